/*
 * Reports an equality comparison between a fixed type and the element type found inside the type
 * of each tree it is applied to, as a Function1 over trees. checkTree takes the underlying type of
 * the checked tree and asks AssertionRewriter.findElementType for an element type. Only when one
 * is found does it call reportComparison with that type, passing two name suppliers. The suppliers
 * are given per-call holders and a byte bitmap that typeName and erasedName use to compute each
 * display name at most once per call, under a lock on this.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

@SuppressWarnings("BoundedWildcard")
public final class OptionEqualityReportFunction extends AbstractFunction1<Trees$Tree, BoxedUnit> implements Serializable {

  private final AssertionRewriter typeHelper;
  private final Trees$Apply apply;
  private final CheckerConfig config;
  private final ErrorReporter context;
  private final AtomicReference<CheckerConfig> reference;
  private final Trees$Tree tree;
  private final Names$Name name;
  private final Types$Type type;
  private final Types$Type otherType;

  public OptionEqualityReportFunction(final AssertionRewriter typeHelper, final Trees$Apply apply, final CheckerConfig config, final ErrorReporter context, final AtomicReference<CheckerConfig> reference, final Trees$Tree tree, final Names$Name name, final Types$Type type, final Types$Type otherType) {
    super();
    if (typeHelper == null) {
      throw new NullPointerException();
    }

    this.typeHelper = typeHelper;
    this.apply = apply;
    this.config = config;
    this.context = context;
    this.reference = reference;
    this.tree = tree;
    this.name = name;
    this.type = type;
    this.otherType = otherType;
  }

  @Override
  public final BoxedUnit apply(final Trees$Tree v1) {
    checkTree(((Trees$Tree)v1));
    return BoxedUnit.UNIT;
  }

  public final void checkTree(final Trees$Tree checkedTree) {
    // The bitmap is made before the element-type lookup, and the holders only when an element type
    // exists. All are new on each call, so nothing is cached across trees.
    final VolatileByteRef bitmap = new VolatileByteRef((byte)0);
    final Types$Type underlyingCheckedType = this.typeHelper.underlyingType(checkedTree.tpe());
    // findElementType returns a Scala Option; any result other than Some, None included, ends the
    // call with no report.
    final Option elementType = this.typeHelper.findElementType(underlyingCheckedType);
    if(elementType instanceof Some) {
      final Types$Type et = (Types$Type)((Some)elementType).x();
      final ObjectRef typeNameHolder = new ObjectRef(null);
      final ObjectRef erasedNameHolder = new ObjectRef(null);
      // The comparison uses the element type et, but the erased-name supplier is built from the
      // full underlying type, so that name is the containing type's and not et's.
      this.typeHelper.reportComparison(this.otherType, et, false, true, this.tree, checkedTree, "should", this.name.decoded(), new OptionTypeNameSupplier(this, typeNameHolder, bitmap), new OptionErasedNameSupplier(this, underlyingCheckedType, erasedNameHolder, bitmap), this.apply, this.config, this.context, this.reference);
      BoxedUnit unit = BoxedUnit.UNIT;
    } else {
      BoxedUnit boxedUnit = BoxedUnit.UNIT;
    }
  }

  // Lazily computes the type name once; bit 1 of the bitmap marks it as done.
  private final String computeTypeName(final ObjectRef typeNameHolder, final VolatileByteRef bitmap) {
    // Test bit 1 again under the lock so only one caller computes the name. The holder is set
    // before the bit, so a reader that sees the bit finds the name.
    synchronized(this) {
      if((((byte)(((int)bitmap.elem) & 1)) == 0)) {
        typeNameHolder.elem = this.typeHelper.typeName(this.type);
        bitmap.elem = ((byte)(((int)bitmap.elem) | 1));
        BoxedUnit unit = BoxedUnit.UNIT;
      } else {
        BoxedUnit boxedUnit = BoxedUnit.UNIT;
      }
    }

    return (String)typeNameHolder.elem;
  }

  public final String typeName(final ObjectRef typeNameHolder, final VolatileByteRef bitmap) {
    // The fast path reads the volatile bitmap without locking. Example: from bitmap 0 the first
    // call computes the name and sets 1; after erasedName runs the bitmap is 3, and both names are
    // then read straight from their holders.
    return (((((byte)(((int)bitmap.elem) & 1)) == 0) ? computeTypeName(typeNameHolder, bitmap) : (String)typeNameHolder.elem));
  }

  // Lazily computes the checked type's name once; bit 2 of the bitmap marks it as done.
  private final String computeErasedName(final Types$Type underlyingCheckedType, final ObjectRef erasedNameHolder, final VolatileByteRef bitmap) {
    synchronized(this) {
      if((((byte)(((int)bitmap.elem) & 2)) == 0)) {
        erasedNameHolder.elem = this.typeHelper.typeName(underlyingCheckedType);
        bitmap.elem = ((byte)(((int)bitmap.elem) | 2));
        BoxedUnit unit = BoxedUnit.UNIT;
      } else {
        BoxedUnit boxedUnit = BoxedUnit.UNIT;
      }
    }

    return (String)erasedNameHolder.elem;
  }

  public final String erasedName(final Types$Type underlyingCheckedType, final ObjectRef erasedNameHolder, final VolatileByteRef bitmap) {
    // Same pattern as typeName on bit 2, over the checked tree's full underlying type.
    return (((((byte)(((int)bitmap.elem) & 2)) == 0) ? computeErasedName(underlyingCheckedType, erasedNameHolder, bitmap) : (String)erasedNameHolder.elem));
  }
}
