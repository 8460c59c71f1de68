/*
 * Empty marker interface implemented by the rule types, so rule lists can hold them under one
 * type.
 */
package com.dorrano;

public interface Rule {
}
