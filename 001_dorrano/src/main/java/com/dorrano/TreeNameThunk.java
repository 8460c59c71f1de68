/*
 * Captures a compiler tree together with shared name and flag boxes. When applied, it asks the
 * owning NameResolver's treeTypeString for a string; the tree is held as given, and the call is
 * repeated on each apply.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TreeNameThunk extends AbstractFunction0 implements Serializable {
  private final NameResolver owner;
  private final Trees.Tree tree;
  private final ObjectRef nameRef;
  private final VolatileByteRef flagsRef;
  public final String computeName() {
    return this.owner.treeTypeString(this.tree, this.nameRef, this.flagsRef);
  }
  @Override
  public final Object apply() {
    return this.computeName();
  }

  public TreeNameThunk(final NameResolver owner, final Trees.Tree tree, final ObjectRef nameRef, final VolatileByteRef flagsRef) {
    super();
    // Only the owner is null-checked; a null tree reaches treeTypeString unchanged.
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.tree = tree;
    this.nameRef = nameRef;
    this.flagsRef = flagsRef;
  }
}
