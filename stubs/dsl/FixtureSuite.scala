// A small stand-in for org.scalatest.FixtureSuite, written for this project's tests. Its presence marks
// the dsl layout; nothing else is needed.
package org.scalatest

trait FixtureSuite
