/*
 * A one-argument function that runs an equality check on a pair of types, using context captured
 * when it was built. Both types of the pair are normalized through EqualityCheckerImpl, and the
 * restriction's type rules decide one flag. Everything then goes, with the captured trees, types
 * and shared name refs, to the checker's checkEquals. It returns Unit, so it is used only for that
 * effect.
 */
package com.dorrano;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypePairCheckAction extends scala.runtime.AbstractFunction1 implements Serializable {
     /**
      * The checker that performs the comparison; it is also passed to the static
      * EqualityCheckerImpl helpers as their context.
      */
     private final EqualsChecker context;
     private final Trees.Apply applyTree;
     /**
      * Supplies the type rules consulted in apply, and is forwarded to checkEquals.
      */
     private final Restrictions symbolContext;
     private final ErrorReporter site;
     private final Trees.Tree funTree;
     private final Trees.Tree argTree;
     private final Types.Type funType;
     private final Types.Type argType;
     /**
      * The two name refs and flagsRef back the lazily computed names. Because the same refs are
      * passed on every apply, a name computed for one pair is seen by later ones.
      */
     private final ObjectRef leftRef;
     private final ObjectRef rightRef;
     /**
      * The type tested against the type rules, together with the first type of each pair.
      */
     private final Types.Type resultType;
     private final VolatileByteRef flagsRef;

    @Override
    public final Object apply(Object value) {
        Tuple2 tuple2 = (Tuple2) value;
        TypePairCheckAction self = this;
        // Only a non-null tuple is accepted; null throws a MatchError carrying the null.
        if (tuple2 != null) {
            Types.Type ty = (Types.Type) tuple2._1();
            Types.Type otherTy = (Types.Type) tuple2._2();
            // The third argument is always true. The fourth is true only when no type rule matches
            // the normalized result type with the normalized first type of the pair; for example,
            // if a rule does match, it is false.
            this.context.checkEquals(EqualityCheckerImpl.normalizeType(this.context, ty), EqualityCheckerImpl.normalizeType(this.context, otherTy), true, !EqualityCheckerImpl.matchesTypeRule(this.context, this.symbolContext.getTypeRules(), EqualityCheckerImpl.normalizeType(this.context, this.resultType), EqualityCheckerImpl.normalizeType(this.context, ty)), this.applyTree, this.symbolContext, this.site, this.funTree, this.argTree, this.funType, this.argType, this.leftRef, this.rightRef, this.flagsRef);
            BoxedUnit boxedUnit = BoxedUnit.UNIT;
            return BoxedUnit.UNIT;
        } else {
            throw new MatchError(tuple2);
        }
    }

    public TypePairCheckAction(EqualsChecker context, Trees.Apply applyTree, Restrictions symbolContext, ErrorReporter site, Trees.Tree funTree, Trees.Tree argTree, Types.Type funType, Types.Type argType, ObjectRef leftRef, ObjectRef rightRef, Types.Type resultType, VolatileByteRef flagsRef) {
        // Only the checker is null-checked; every other captured value is stored as given.
        if (context == null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.applyTree = applyTree;
        this.symbolContext = symbolContext;
        this.site = site;
        this.funTree = funTree;
        this.argTree = argTree;
        this.funType = funType;
        this.argType = argType;
        this.leftRef = leftRef;
        this.rightRef = rightRef;
        this.resultType = resultType;
        this.flagsRef = flagsRef;
    }
}
