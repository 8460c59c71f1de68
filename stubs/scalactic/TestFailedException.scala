// A small stand-in for org.scalatest.exceptions.TestFailedException, written for this project's tests.
package org.scalatest.exceptions

/** Thrown by a matcher expression whose expectation does not hold. */
class TestFailedException(message: String) extends RuntimeException(message)
