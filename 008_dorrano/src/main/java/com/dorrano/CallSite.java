/*
 * Holds one immutable record of two types, a sequence of type arguments, an optional parent type
 * and a source position, tied to the ComparisonRules instance that created it, in the Scala
 * Product form that the case-class runtime helpers read. hashCode and toString are derived by
 * ScalaRunTime from productPrefix, productArity and productElement. equals checks the same five
 * values itself and also requires the very same owning ComparisonRules instance.
 */
package com.dorrano;

import scala.Option;
import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public class CallSite implements Product, Serializable {
  private final Types.Type lhsType;
  private final Types.Type rhsType;
  private final Seq<Types.Type> typeArgs;
  private final Option<Types.Type> parentOption;
  private final Position position;
  /**
   * Owning ComparisonRules instance; it is not a product element, so it plays no part in hashCode,
   * toString or productIterator, only in equals.
   */
  public final ComparisonRules context;

  public Types.Type lhsType() {
    return this.lhsType;
  }

  public Types.Type rhsType() {
    return this.rhsType;
  }

  public Seq<Types.Type> typeArgs() {
    return this.typeArgs;
  }

  public Option<Types.Type> parentOption() {
    return this.parentOption;
  }

  public Position position() {
    return this.position;
  }

  /**
   * Used by the runtime toString, so an instance prints as LHSStringTypeInfo( followed by its five
   * elements.
   */
  public String productPrefix() {
    return "LHSStringTypeInfo";
  }

  public int productArity() {
    return 5;
  }

  /**
   * Element order matches the constructor's field order after context, from 0 for lhsType to 4 for
   * position; any other index, such as 5, throws IndexOutOfBoundsException with the index as its
   * message.
   */
  public Object productElement(final int index) {
    switch(index) {
    case 0:
      return lhsType();
    case 1:
      return rhsType();
    case 2:
      return typeArgs();
    case 3:
      return parentOption();
    case 4:
      return position();
    default:
      throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(index).toString());
    }
  }

  public Iterator<Object> productIterator() {
    return ScalaRunTime$.MODULE$.typedProductIterator(this);
  }

  public boolean canEqual(final Object other) {
    return other instanceof CallSite;
  }

  /**
   * Hashes only the prefix and the five elements, so sites from different owners can share a hash
   * while equals still tells them apart.
   */
  public int hashCode() {
    return ScalaRunTime$.MODULE$._hashCode(this);
  }

  public String toString() {
    return ScalaRunTime$.MODULE$._toString(this);
  }

  public boolean equals(final Object other) {
    if (this != other) {
      // Owners are compared by reference, so sites with equal fields but different ComparisonRules
      // instances are unequal.
      if ((other instanceof CallSite && ((CallSite)other).owner() == this.owner())) {
        boolean equal = false;
        // Each field is compared null-safely: two nulls match, otherwise equals decides; the first
        // mismatch leaves the block with equal still false.
        compare: {
          CallSite that = (CallSite)other;
          Types.Type thisType = this.lhsType();
          Types.Type thatType = that.lhsType();
          if (thisType == null) {
            if (thatType != null) {
              break compare;
            }
          } else if (!thisType.equals(thatType)) {
            break compare;
          }

          thisType = this.rhsType();
          Types.Type thatRhsType = that.rhsType();
          if (thisType == null) {
            if (thatRhsType != null) {
              break compare;
            }
          } else if (!thisType.equals(thatRhsType)) {
            break compare;
          }

          Seq thisArgs = this.typeArgs();
          Seq thatArgs = that.typeArgs();
          if (thisArgs == null) {
            if (thatArgs != null) {
              break compare;
            }
          } else if (!thisArgs.equals(thatArgs)) {
            break compare;
          }

          Option thisParent = this.parentOption();
          Option thatParent = that.parentOption();
          if (thisParent == null) {
            if (thatParent != null) {
              break compare;
            }
          } else if (!thisParent.equals(thatParent)) {
            break compare;
          }

          Position thisPosition = this.position();
          Position thatPosition = that.position();
          if (thisPosition == null) {
            if (thatPosition != null) {
              break compare;
            }
          } else if (!thisPosition.equals(thatPosition)) {
            break compare;
          }

          // The last check lets the other object refuse the comparison, which keeps equals
          // symmetric.
          if (that.canEqual(this)) {
            equal = true;
          }
        }

        if (equal) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public ComparisonRules owner() {
    return this.context;
  }

  public CallSite(final ComparisonRules context, final Types.Type lhsType, final Types.Type rhsType, final Seq<Types.Type> typeArgs, final Option<Types.Type> parentOption, final Position position) {
    this.lhsType = lhsType;
    this.rhsType = rhsType;
    this.typeArgs = typeArgs;
    this.parentOption = parentOption;
    this.position = position;
    // A null owner makes throw null raise a NullPointerException after the other fields are set;
    // Product.$init$ runs only with a valid owner.
    if (context == null) {
      throw null;
    } else {
      this.context = context;
      Product.$init$(this);
    }
  }
}
