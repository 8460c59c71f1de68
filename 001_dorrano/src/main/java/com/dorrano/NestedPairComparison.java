/*
 * Compares one pair of corresponding type arguments as a step of a recursive comparison:
 * NotEqualsChecker.compareTypes builds one instance and hands it to foreach over the zipped
 * argument lists. Each pair is widened to its upper bounds and fed back into compareTypes with
 * nested set to true. The original trees, source types, lazily filled name cells, shared visited
 * set and name flags are carried along unchanged, so reports about inner arguments still quote the
 * outermost comparison.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees.Apply;
import scala.reflect.internal.Trees.Tree;
import scala.reflect.internal.Types.Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedPairComparison extends AbstractFunction1 implements Serializable {
   private final NotEqualsChecker checker;
   private final Apply apply;
   private final ComparisonSettings settings;
   private final ErrorReporter reporter;
   private final Tree leftTree;
   private final Tree rightTree;
   private final Type leftSource;
   private final Type rightSource;
   private final ObjectRef leftName;
   private final ObjectRef rightName;
   private final AtomicReference visited;
   private final Type leftType;
   private final VolatileByteRef nameFlag;

   public final void compareTypePair(Tuple2 typePair) {
      Tuple2 matched = typePair;
      if(matched != null) {
         Type leftArg = (Type)matched._1();
         Type rightArg = (Type)matched._2();
         // preventTypePairs is passed as true unless existsArgMatching accepts the widened outer
         // left type with the widened left argument under the configured argument matchers; when
         // it is false, compareTypes turns a subtype-argument relation into a cooperative error
         // instead of excusing the pair.
         this.checker.compareTypes(this.checker.upperBoundWiden(leftArg), this.checker.upperBoundWiden(rightArg), true, !this.checker.existsArgMatching(this.settings.getArgMatchers(), this.checker.upperBoundWiden(this.leftType), this.checker.upperBoundWiden(leftArg)), this.apply, this.settings, this.reporter, this.leftTree, this.rightTree, this.leftSource, this.rightSource, this.leftName, this.rightName, this.visited, this.nameFlag);
      } else {
         // A null tuple cannot be destructured, so it fails with MatchError just as the equivalent
         // Scala pattern match would.
         throw new MatchError(matched);
      }
   }

   @Override
   public final Object apply(Object value) {
      // As a Function1 this must return an Object; the work is done through the reporter, so the
      // unit value is returned.
      this.compareTypePair((Tuple2)value);
      return BoxedUnit.UNIT;
   }

   public NestedPairComparison(NotEqualsChecker checker, Apply apply, ComparisonSettings settings, ErrorReporter reporter, Tree leftTree, Tree rightTree, Type leftSource, Type rightSource, ObjectRef leftName, ObjectRef rightName, AtomicReference visited, Type leftType, VolatileByteRef nameFlag) {
      super();
      // A null checker is rejected at construction because compareTypePair calls it for every
      // pair.
      if(checker == null) {
         throw new NullPointerException();
      } else {
         this.checker = checker;
         this.apply = apply;
         this.settings = settings;
         this.reporter = reporter;
         this.leftTree = leftTree;
         this.rightTree = rightTree;
         this.leftSource = leftSource;
         this.rightSource = rightSource;
         this.leftName = leftName;
         this.rightName = rightName;
         this.visited = visited;
         this.leftType = leftType;
         this.nameFlag = nameFlag;
      }
   }
}
