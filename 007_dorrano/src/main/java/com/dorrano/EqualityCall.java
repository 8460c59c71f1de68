/*
 * Holds eight facts about the two sides of a comparison: both types, the left element type, both
 * sides' type arguments, the left type parameters and two source positions, plus an owning
 * TypeCheckContext. It behaves as a Scala case-class value. productPrefix, productArity and
 * productElement expose the eight fields in a fixed order, and ScalaRunTime builds hashCode,
 * toString and iteration from them. equals also requires the very same owner instance, which is
 * not a product element.
 */
package com.dorrano;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public class EqualityCall implements Product, Serializable {
   private final Types.Type lhsType;
   private final Types.Type rhsType;
   private final Types.Type lhsElemType;
   private final Seq lhsTypeArgs;
   private final Seq rhsTypeArgs;
   private final Seq lhsTypeParams;
   private final Position lhsPos;
   /**
    * Filled from the constructor's rhsPos argument and read back through getRhsPos.
    */
   private final Position rhsPos2;
   /**
    * Not one of the product elements, so it does not affect hashCode or toString, but equals
    * compares it by reference.
    */
   public final TypeCheckContext owner;

   public Types.Type getLhsType() {
      return this.lhsType;
   }

   public Types.Type getRhsType() {
      return this.rhsType;
   }

   public Types.Type getLhsElemType() {
      return this.lhsElemType;
   }

   public Seq getLhsTypeArgs() {
      return this.lhsTypeArgs;
   }

   public Seq getRhsTypeArgs() {
      return this.rhsTypeArgs;
   }

   public Seq getLhsTypeParams() {
      return this.lhsTypeParams;
   }

   public Position getLhsPos() {
      return this.lhsPos;
   }

   public Position getRhsPos() {
      return this.rhsPos2;
   }

   public String productPrefix() {
      // The toString output starts with this prefix, not the class name, so an instance prints as
      // LHSGenSeqTypeInfo followed by the eight elements in parentheses.
      return "LHSGenSeqTypeInfo";
   }

   public int productArity() {
      // Counts only the eight data fields and leaves owner out, so valid element indices run from
      // 0 to 7.
      return 8;
   }

   public Object productElement(final int index) {
      Object element;
      // Indices follow constructor order after owner. For example, index 2 yields the left element
      // type and index 7 the right position.
      switch (index) {
         case 0:
            element = this.getLhsType();
            break;
         case 1:
            element = this.getRhsType();
            break;
         case 2:
            element = this.getLhsElemType();
            break;
         case 3:
            element = this.getLhsTypeArgs();
            break;
         case 4:
            element = this.getRhsTypeArgs();
            break;
         case 5:
            element = this.getLhsTypeParams();
            break;
         case 6:
            element = this.getLhsPos();
            break;
         case 7:
            element = this.getRhsPos();
            break;
         default:
            // An index outside 0..7, such as 8 or -1, throws with the index as the message.
            throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(index).toString());
      }

      return element;
   }

   public Iterator productIterator() {
      // Walks productElement from 0 to productArity - 1.
      return ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   public boolean canEqual(final Object other) {
      return other instanceof EqualityCall;
   }

   @Override
   public int hashCode() {
      // Computed from the eight product elements only. Equal instances have equal elements, so
      // they hash alike even though owner is left out.
      return ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public String toString() {
      return ScalaRunTime$.MODULE$._toString(this);
   }

   @Override
   public boolean equals(final Object other) {
      // The same reference is equal at once, and no fields are compared.
      if (this != other) {
         boolean sameOwner;
         // Owners are compared by reference, so instances with identical fields but different
         // owners are unequal.
         if (other instanceof EqualityCall && ((EqualityCall)other).getOwner() == this.getOwner()) {
            sameOwner = true;
         } else {
            sameOwner = false;
         }

         if (sameOwner) {
            // Fields are compared null-safely in product order; the first mismatch breaks out of
            // this block and the method returns false.
            compare: {
               EqualityCall that = (EqualityCall)other;
               Types.Type thisType = this.getLhsType();
               Types.Type thatLhsType = that.getLhsType();
               if (thisType == null) {
                  if (thatLhsType != null) {
                     break compare;
                  }
               } else if (!thisType.equals(thatLhsType)) {
                  break compare;
               }

               thisType = this.getRhsType();
               Types.Type thatRhsType = that.getRhsType();
               if (thisType == null) {
                  if (thatRhsType != null) {
                     break compare;
                  }
               } else if (!thisType.equals(thatRhsType)) {
                  break compare;
               }

               thisType = this.getLhsElemType();
               Types.Type thatLhsElemType = that.getLhsElemType();
               if (thisType == null) {
                  if (thatLhsElemType != null) {
                     break compare;
                  }
               } else if (!thisType.equals(thatLhsElemType)) {
                  break compare;
               }

               // Scala Seq equality compares elements in order across Seq kinds, so List(a, b)
               // equals Vector(a, b) but not List(b, a).
               Seq thisSeq = this.getLhsTypeArgs();
               Seq thatLhsTypeArgs = that.getLhsTypeArgs();
               if (thisSeq == null) {
                  if (thatLhsTypeArgs != null) {
                     break compare;
                  }
               } else if (!thisSeq.equals(thatLhsTypeArgs)) {
                  break compare;
               }

               thisSeq = this.getRhsTypeArgs();
               Seq thatRhsTypeArgs = that.getRhsTypeArgs();
               if (thisSeq == null) {
                  if (thatRhsTypeArgs != null) {
                     break compare;
                  }
               } else if (!thisSeq.equals(thatRhsTypeArgs)) {
                  break compare;
               }

               thisSeq = this.getLhsTypeParams();
               Seq thatLhsTypeParams = that.getLhsTypeParams();
               if (thisSeq == null) {
                  if (thatLhsTypeParams != null) {
                     break compare;
                  }
               } else if (!thisSeq.equals(thatLhsTypeParams)) {
                  break compare;
               }

               // Positions take part in equality, so the same types found at different source
               // positions give unequal values.
               Position thisPos = this.getLhsPos();
               Position thatLhsPos = that.getLhsPos();
               if (thisPos == null) {
                  if (thatLhsPos != null) {
                     break compare;
                  }
               } else if (!thisPos.equals(thatLhsPos)) {
                  break compare;
               }

               thisPos = this.getRhsPos();
               Position thatRhsPos = that.getRhsPos();
               if (thisPos == null) {
                  if (thatRhsPos != null) {
                     break compare;
                  }
               } else if (!thisPos.equals(thatRhsPos)) {
                  break compare;
               }

               // The final symmetry check lets a subclass that overrides canEqual refuse equality
               // even when every field matches.
               if (that.canEqual(this)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public TypeCheckContext getOwner() {
      return this.owner;
   }

   public EqualityCall(final TypeCheckContext owner, final Types.Type lhsType, final Types.Type rhsType, final Types.Type lhsElemType, final Seq lhsTypeArgs, final Seq rhsTypeArgs, final Seq lhsTypeParams, final Position lhsPos, final Position rhsPos) {
      // Fields are assigned before owner is checked. A null owner still raises
      // NullPointerException, so construction never completes.
      this.lhsType = lhsType;
      this.rhsType = rhsType;
      this.lhsElemType = lhsElemType;
      this.lhsTypeArgs = lhsTypeArgs;
      this.rhsTypeArgs = rhsTypeArgs;
      this.lhsTypeParams = lhsTypeParams;
      this.lhsPos = lhsPos;
      this.rhsPos2 = rhsPos;
      if (owner == null) {
         throw null;
      } else {
         this.owner = owner;
         // Runs Product's trait initialization once owner is set.
         Product$class.$init$(this);
      }
   }
}
