/*
 * Holds, as an immutable Scala product value, what EqualsCheckRule.bothGenSeqTypeInfo gathers
 * about a call where both the receiver and the first argument have an element type. That is the
 * two types, their two element types, the base-type lists of all four, and the two source
 * positions. The Product members expose the ten fields by index, so the Scala runtime can build
 * toString, hashCode and the element iterator from them. equals compares the same fields and also
 * requires the same owning rule instance. All fields are final and are only set by the
 * constructor.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Product;
import scala.collection.Iterator;
import scala.collection.immutable.Seq;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

public class BothGenSeqTypeInfo implements Product, Serializable {
  /**
   * Receiver type as the builder passed it; bothGenSeqTypeInfo hands in cleanType's result here,
   * while the base-type lists below were computed from the type before that step.
   */
  private final Types$Type              lhsType;
  private final Types$Type              rhsType;
  /**
   * Element type taken from the first base type that has one; bothGenSeqTypeInfo only builds an
   * instance when both sides have one.
   */
  private final Types$Type              lhsElType;
  private final Types$Type              rhsElType;
  /**
   * One entry per base class of the receiver type, each being the receiver's own view as that base
   * (baseType), in the order baseClasses gives.
   */
  private final Seq<Types$Type>         lhsBaseClasses;
  private final Seq<Types$Type>         lhsElBaseClasses;
  private final Seq<Types$Type>         rhsBaseClasses;
  private final Seq<Types$Type>         rhsElBaseClasses;
  /**
   * Source positions of the receiver expression and of the first call argument.
   */
  private final Position                lhsPos;
  private final Position                rhsPos;

  @Override
  public Iterator<String> productElementNames() {
    return Product.productElementNames$(this);
  }

  /**
   * Leading name that the runtime toString prints before the element list.
   */
  @Override
  public String productPrefix() {
    return "BothGenSeqTypeInfo";
  }

  /**
   * Must stay in step with productElement and productElementName, because the runtime's toString,
   * hashCode and iterator walk indices 0 up to this count.
   */
  @Override
  public int productArity() {
    return 10;
  }

  /**
   * Index order follows the constructor's field order after owner; any index outside 0 to 9 goes
   * to Statics.ioobe, which throws IndexOutOfBoundsException instead of returning.
   */
  @Override
  public Object productElement(int n) {
    Object localEl = null;
    switch (n) {
      case 0: localEl = lhsType(); break;
      case 1: localEl = rhsType(); break;
      case 2: localEl = lhsElType(); break;
      case 3: localEl = rhsElType(); break;
      case 4: localEl = lhsBaseClasses(); break;
      case 5: localEl = lhsElBaseClasses(); break;
      case 6: localEl = rhsBaseClasses(); break;
      case 7: localEl = rhsElBaseClasses(); break;
      case 8: localEl = lhsPos(); break;
      case 9: localEl = rhsPos(); break;
      default: localEl = Statics.ioobe(n);
    }
    return localEl;
  }

  /**
   * Walks productElement from 0 to productArity - 1.
   */
  @Override
  public Iterator<Object> productIterator() {
    return ScalaRunTime$.MODULE$.typedProductIterator(this);
  }

  @Override
  public boolean canEqual(Object that) {
    return (that instanceof BothGenSeqTypeInfo);
  }

  @Override
  public String productElementName(int n) {
    String localEl = null;
    switch (n) {
      case 0: localEl = "lhsType"; break;
      case 1: localEl = "rhsType"; break;
      case 2: localEl = "lhsElType"; break;
      case 3: localEl = "rhsElType"; break;
      case 4: localEl = "lhsBaseClasses"; break;
      case 5: localEl = "lhsElBaseClasses"; break;
      case 6: localEl = "rhsBaseClasses"; break;
      case 7: localEl = "rhsElBaseClasses"; break;
      case 8: localEl = "lhsPos"; break;
      case 9: localEl = "rhsPos"; break;
      default: localEl = (String)Statics.ioobe(n);
    }
    return localEl;
  }

  /**
   * Hashes the ten product elements through the Scala runtime, so owner is not part of the hash;
   * this agrees with equals, which only adds the owner check on top.
   */
  @Override
  public int hashCode() {
    return ScalaRunTime$.MODULE$._hashCode(this);
  }

  /**
   * Renders the prefix followed by the ten elements in parentheses, each by its own toString, e.g.
   * BothGenSeqTypeInfo(lhsType, …, rhsPos).
   */
  @Override
  public String toString() {
    return ScalaRunTime$.MODULE$._toString(this);
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    // Owner is compared by reference, so two infos with equal fields that come from different rule
    // instances are unequal.
    if (!(that instanceof BothGenSeqTypeInfo && ((BothGenSeqTypeInfo)that).owner() == owner())) {
      return false;
    }
    BothGenSeqTypeInfo other = (BothGenSeqTypeInfo) that;
    Types$Type thisLhsType = lhsType();
    Types$Type otherLhsType = other.lhsType();
    // Each field is compared null-safely in product order, and the walk falls through to false at
    // the first mismatch; for example, differing lhsPos values stop it before rhsPos is read.
    if (
      thisLhsType == null ?
        otherLhsType == null :
        thisLhsType.equals(otherLhsType)
    ) {

      Types$Type thisRhsType  = rhsType();
      Types$Type otherRhsType = other.rhsType();

      if (
        thisRhsType == null ?
          otherRhsType == null :
          thisRhsType.equals(otherRhsType)
      ) {

        Types$Type thisLhsElType  = lhsElType();
        Types$Type otherLhsElType = other.lhsElType();
        if (
          thisLhsElType == null ?
            otherLhsElType == null :
            thisLhsElType.equals(otherLhsElType)
        ) {

          Types$Type thisRhsElType  = rhsElType();
          Types$Type otherRhsElType = other.rhsElType();
          if (
            thisRhsElType == null ?
              otherRhsElType == null :
              thisRhsElType.equals(otherRhsElType)
          ) {

            Seq<Types$Type> thisLhsBaseClasses  = lhsBaseClasses();
            Seq<Types$Type> otherLhsBaseClasses = other.lhsBaseClasses();
            if (
              thisLhsBaseClasses == null ?
                otherLhsBaseClasses == null :
                thisLhsBaseClasses.equals(otherLhsBaseClasses)
            ) {

              Seq<Types$Type> thisLhsElBaseClasses  = lhsElBaseClasses();
              Seq<Types$Type> otherLhsElBaseClasses = other.lhsElBaseClasses();
              if (
                thisLhsElBaseClasses == null ?
                  otherLhsElBaseClasses == null :
                  thisLhsElBaseClasses.equals(otherLhsElBaseClasses)
              ) {

                Seq<Types$Type> thisRhsBaseClasses  = rhsBaseClasses();
                Seq<Types$Type> otherRhsBaseClasses = other.rhsBaseClasses();
                if (
                  thisRhsBaseClasses == null ?
                    otherRhsBaseClasses == null :
                    thisRhsBaseClasses.equals(otherRhsBaseClasses)
                ) {

                  Seq<Types$Type> thisRhsElBaseClasses  = rhsElBaseClasses();
                  Seq<Types$Type> otherRhsElBaseClasses = other.rhsElBaseClasses();
                  if (
                    thisRhsElBaseClasses == null ?
                      otherRhsElBaseClasses == null :
                      thisRhsElBaseClasses.equals(otherRhsElBaseClasses)
                  ) {

                    Position thisLhsPos  = lhsPos();
                    Position otherLhsPos = other.lhsPos();
                    if (
                      thisLhsPos == null ?
                        otherLhsPos == null :
                        thisLhsPos.equals(otherLhsPos)
                    ) {

                      Position thisRhsPos  = rhsPos();
                      Position otherRhsPos = other.rhsPos();
                      if (
                        thisRhsPos == null ?
                          otherRhsPos == null :
                          thisRhsPos.equals(otherRhsPos)
                      ) {
                        // Asks the other object as well, so a subclass that overrides canEqual can
                        // refuse the match.
                        return other.canEqual(this);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Rule instance that produced this value; the constructor rejects null for it, and equals
   * compares it by identity.
   */
  public final EqualsCheckRule owner;
  public EqualsCheckRule owner() { return owner; }

  public Types$Type lhsType() {
    return lhsType;
  }

  public Types$Type rhsType() {
    return rhsType;
  }

  public Types$Type lhsElType() {
    return lhsElType;
  }

  public Types$Type rhsElType() {
    return rhsElType;
  }

  public Seq<Types$Type> lhsBaseClasses() {
    return lhsBaseClasses;
  }

  public Seq<Types$Type> lhsElBaseClasses() {
    return lhsElBaseClasses;
  }

  public Seq<Types$Type> rhsBaseClasses() {
    return rhsBaseClasses;
  }

  public Seq<Types$Type> rhsElBaseClasses() {
    return rhsElBaseClasses;
  }

  public Position lhsPos() {
    return lhsPos;
  }

  public Position rhsPos() {
    return rhsPos;
  }

  /**
   * The given references are stored as they are, with no copying of the lists or types.
   */
  public BothGenSeqTypeInfo(
    EqualsCheckRule owner,
    Types$Type lhsType,
    Types$Type rhsType,
    Types$Type lhsElType,
    Types$Type rhsElType,
    Seq<Types$Type> lhsBaseClasses,
    Seq<Types$Type> lhsElBaseClasses,
    Seq<Types$Type> rhsBaseClasses,
    Seq<Types$Type> rhsElBaseClasses,
    Position lhsPos,
    Position rhsPos
  ) {
    this.lhsType = lhsType;
    this.rhsType = rhsType;
    this.lhsElType = lhsElType;
    this.rhsElType = rhsElType;
    this.lhsBaseClasses = lhsBaseClasses;
    this.lhsElBaseClasses = lhsElBaseClasses;
    this.rhsBaseClasses = rhsBaseClasses;
    this.rhsElBaseClasses = rhsElBaseClasses;
    this.lhsPos = lhsPos;
    this.rhsPos = rhsPos;
    // throw null raises a NullPointerException, so a missing owner fails construction even though
    // the other fields were already assigned.
    if(owner == null) throw null;
    this.owner = owner;
    // Runs Product's trait initialization once every field is set.
    Product.$init$(this);
  }
}
