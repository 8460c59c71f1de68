/*
 * Holds ten facts about the two sides of a comparison: both types, both element types, both sides'
 * type arguments, both sides' type parameters and both source positions, plus an owning
 * TypeCheckContext. It behaves as a Scala case-class value. productElement exposes the ten fields
 * in constructor order, and ScalaRunTime derives hashCode, toString and iteration from them.
 * equals additionally requires the identical owner instance, which is not a product element.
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

public class TypePair implements Product, Serializable {
   private final Types.Type lhsType;
   private final Types.Type rhsType;
   private final Types.Type lhsElemType;
   private final Types.Type rhsElemType;
   private final Seq lhsTypeArgs;
   private final Seq rhsTypeArgs;
   private final Seq lhsTypeParams;
   private final Seq rhsTypeParams;
   private final Position lhsPos;
   /**
    * Right-side source position, the last product element (index 9).
    */
   private final Position rhsPos;
   /**
    * Not a product element, so it takes no part in hashCode or toString, yet equals requires the
    * same instance by reference.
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

   public Types.Type getRhsElemType() {
      return this.rhsElemType;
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

   public Seq getRhsTypeParams() {
      return this.rhsTypeParams;
   }

   public Position getLhsPos() {
      return this.lhsPos;
   }

   public Position getRhsPos() {
      return this.rhsPos;
   }

   public String productPrefix() {
      // The toString output begins with this prefix rather than the class name, so an instance
      // prints as BothGenSeqTypeInfo followed by its ten elements in parentheses.
      return "BothGenSeqTypeInfo";
   }

   public int productArity() {
      // Counts the ten data fields and excludes owner, so valid element indices are 0 to 9.
      return 10;
   }

   public Object productElement(final int index) {
      Object element;
      // Left and right counterparts sit at adjacent indices. For example, index 2 is the left
      // element type, index 3 the right, and index 6 and 7 are the left and right type parameters.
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
            element = this.getRhsElemType();
            break;
         case 4:
            element = this.getLhsTypeArgs();
            break;
         case 5:
            element = this.getRhsTypeArgs();
            break;
         case 6:
            element = this.getLhsTypeParams();
            break;
         case 7:
            element = this.getRhsTypeParams();
            break;
         case 8:
            element = this.getLhsPos();
            break;
         case 9:
            element = this.getRhsPos();
            break;
         default:
            // An index outside 0..9, such as 10 or -1, throws with the index as the message.
            throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(index).toString());
      }

      return element;
   }

   public Iterator productIterator() {
      // Walks productElement from 0 to productArity - 1.
      return ScalaRunTime$.MODULE$.typedProductIterator(this);
   }

   public boolean canEqual(final Object other) {
      return other instanceof TypePair;
   }

   @Override
   public int hashCode() {
      // Computed from the ten product elements alone. Instances that are equal share the same
      // elements, so they hash alike even though owner is ignored here.
      return ScalaRunTime$.MODULE$._hashCode(this);
   }

   @Override
   public String toString() {
      return ScalaRunTime$.MODULE$._toString(this);
   }

   @Override
   public boolean equals(final Object other) {
      // A reference compared with itself is equal immediately, without field checks.
      if (this != other) {
         boolean sameOwner;
         // Owners are compared by reference, so equal data from two different owners is unequal.
         if (other instanceof TypePair && ((TypePair)other).getOwner() == this.getOwner()) {
            sameOwner = true;
         } else {
            sameOwner = false;
         }

         if (sameOwner) {
            // Each field is compared null-safely in product order, and the first mismatch breaks
            // out and returns false. For example, two instances that differ only in their right
            // type parameters pass the first seven checks and fail at the eighth.
            compare: {
               TypePair that = (TypePair)other;
               Types.Type thisType = this.getLhsType();
               Types.Type thatLhsType = that.getLhsType();
               // A null field equals only a null field; a non-null field uses its own equals
               // against the other value.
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

               thisType = this.getRhsElemType();
               Types.Type thatRhsElemType = that.getRhsElemType();
               if (thisType == null) {
                  if (thatRhsElemType != null) {
                     break compare;
                  }
               } else if (!thisType.equals(thatRhsElemType)) {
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

               thisSeq = this.getRhsTypeParams();
               Seq thatRhsTypeParams = that.getRhsTypeParams();
               if (thisSeq == null) {
                  if (thatRhsTypeParams != null) {
                     break compare;
                  }
               } else if (!thisSeq.equals(thatRhsTypeParams)) {
                  break compare;
               }

               // Positions take part in equality, so the same types found at different source
               // locations give unequal values.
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
               // even when all ten fields match.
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

   public TypePair(final TypeCheckContext owner, final Types.Type lhsType, final Types.Type rhsType, final Types.Type lhsElemType, final Types.Type rhsElemType, final Seq lhsTypeArgs, final Seq rhsTypeArgs, final Seq lhsTypeParams, final Seq rhsTypeParams, final Position lhsPos, final Position rhsPos) {
      // Fields are assigned before owner is checked. A null owner still raises
      // NullPointerException, so construction never completes.
      this.lhsType = lhsType;
      this.rhsType = rhsType;
      this.lhsElemType = lhsElemType;
      this.rhsElemType = rhsElemType;
      this.lhsTypeArgs = lhsTypeArgs;
      this.rhsTypeArgs = rhsTypeArgs;
      this.lhsTypeParams = lhsTypeParams;
      this.rhsTypeParams = rhsTypeParams;
      this.lhsPos = lhsPos;
      this.rhsPos = rhsPos;
      if (owner == null) {
         throw null;
      } else {
         this.owner = owner;
         // Runs Product's trait initialization once owner is set.
         Product$class.$init$(this);
      }
   }
}
