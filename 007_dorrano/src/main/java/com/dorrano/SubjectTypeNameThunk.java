/*
 * Defers a call to the differ's cachedSubjectTypeName as a Scala Function0. Unlike the sibling
 * thunks, it carries no type of its own and hands over only the holder and flag byte.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class SubjectTypeNameThunk extends AbstractFunction0 implements Serializable {
  private final ApplyChecker2 differ;
  private final ObjectRef nameRef;
  private final VolatileByteRef flagRef;

  public final String resolveSubjectTypeName() {
    // Nothing runs until apply is invoked, and the holder and flag byte passed here are the
    // creator's own references.
    return this.differ.cachedSubjectTypeName(this.nameRef, this.flagRef);
  }

  @Override
  public final Object apply() {
    return this.resolveSubjectTypeName();
  }

  public SubjectTypeNameThunk(final ApplyChecker2 differ, final ObjectRef nameRef, final VolatileByteRef flagRef) {
    super();
    this.differ = differ;
    this.nameRef = nameRef;
    this.flagRef = flagRef;
  }
}
