/*
 * Hands the types of the two sides of a ScalaTest-style matcher expression to checkComparison,
 * using the Scala compiler's nsc Global and its type and tree model. Two static entry points take
 * the left operand's type and tree plus an (operator text, right tree) tuple. They normalize the
 * right type, pick which part of each type to compare based on the operator word, and pass both to
 * checkComparison with the error context, fallback reporter and side-effect holder. Type names for
 * messages are not built up front: each call makes LazyRef cells and passes lambdas that fill them
 * only when checkComparison asks for a name.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class MatcherArgExtractor implements EqualityTypeRules {

    private String assertionName;

    private String leftName;

    private String operatorText;

    private String argText;

    private String lastName;

    private String messageSuffix;

    /**
     * Compiler instance supplied at construction and never reassigned.
     */
    private final Global global;

    public MatcherArgExtractor(Global global) {
        this.global = global;
    }

    // Each compute/...NameOf pair lazily computes the type name of a type and caches it in the given LazyRef.
    private final String computeTypeName$1(LazyRef bitmap$1, Types.Type leftType$1) {
        // Slow path: locking on the cell and re-checking initialized means typeName runs at most
        // once per cell, even if two threads miss the unlocked check together. LazyRef.initialize
        // stores the value and returns it, so the first caller gets the result directly.
        synchronized(bitmap$1) {
            return bitmap$1.initialized() ? (String)bitmap$1.value() : (String)bitmap$1.initialize(this.typeName(leftType$1));
        }
    }

    /**
     * Fast path reads the cell without locking; only an uninitialized cell goes through
     * computeTypeName$1. Every other name/compute pair below follows this same two-step scheme.
     */
    private final String typeNameOf$1(LazyRef bitmap$1, Types.Type leftType$1) {
        return bitmap$1.initialized() ? (String)bitmap$1.value() : computeTypeName$1(bitmap$1, leftType$1);
    }

    /**
     * Same lock-and-recheck as computeTypeName$1, applied to the normalized right-hand type in
     * applyMatcherRule.
     */
    private final String computeRightName$1(LazyRef bitmap$2, Types.Type rightType$1) {
        synchronized(bitmap$2) {
            return bitmap$2.initialized() ? (String)bitmap$2.value() : (String)bitmap$2.initialize(this.typeName(rightType$1));
        }
    }

    private final String rightNameOf$1(LazyRef bitmap$2, Types.Type rightType$1) {
        return bitmap$2.initialized() ? (String)bitmap$2.value() : computeRightName$1(bitmap$2, rightType$1);
    }

    // Checks the comparison between the left type and the type of a matcher argument.
    public static final void applyMatcherRule(MatcherArgExtractor $this, Types.Type leftType, Trees.Tree left, Names.Name op, final AtomicReference sideEffects, ErrorContext errorContext, Fallback fallback, Trees.Apply applied, Tuple2 tuple) {
        String operatorText;
        // A null tuple is the only case that escapes as MatchError; any non-null tuple is taken
        // apart as (operator text, right-hand tree).
        if (tuple != null) {
            operatorText = (String)tuple._1();
            Trees.Tree right = (Trees.Tree)tuple._2();
            // Fresh cells on every call, so a name cached during one invocation never carries over
            // to the next; each lambda captures its own cell and its own type.
            LazyRef bitmap$1 = new LazyRef();
            LazyRef bitmap$2 = new LazyRef();
            // Only the right type is normalized here; the left type is used exactly as the caller
            // passed it.
            Types.Type rightType = $this.normalizeType(right.tpe());
            // This path and every checkComparison call in applyContainRule pass the same flag
            // pair: equality operator true, simple equality false.
            boolean isEqualityOperator = true;
            boolean isSimpleEquality = false;
            // op.decoded() gives the operator in source form. The lambdas are cast to an
            // intersection with Serializable so they are serializable, and typeName runs only if
            // checkComparison invokes one of them.
            $this.checkComparison(leftType, rightType, isSimpleEquality, isEqualityOperator, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.typeNameOf$1(bitmap$1, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.rightNameOf$1(bitmap$2, rightType), sideEffects, errorContext, fallback, applied);
        } else {
            throw new MatchError(tuple);
        }
    }

    private final String computeRhsName$1(LazyRef bitmap$3, Types.Type rhsType$1) {
        synchronized(bitmap$3) {
            return bitmap$3.initialized() ? (String)bitmap$3.value() : (String)bitmap$3.initialize(this.typeName(rhsType$1));
        }
    }

    private final String rhsNameOf$1(LazyRef bitmap$3, Types.Type rhsType$1) {
        return bitmap$3.initialized() ? (String)bitmap$3.value() : computeRhsName$1(bitmap$3, rhsType$1);
    }

    private final String computeOperandName$1(LazyRef bitmap$4, Types.Type leftType$3) {
        synchronized(bitmap$4) {
            return bitmap$4.initialized() ? (String)bitmap$4.value() : (String)bitmap$4.initialize(this.typeName(leftType$3));
        }
    }

    private final String operandNameOf$1(LazyRef bitmap$4, Types.Type leftType$3) {
        return bitmap$4.initialized() ? (String)bitmap$4.value() : computeOperandName$1(bitmap$4, leftType$3);
    }

    private final String computeElementName$1(LazyRef bitmap$4, Types.Type rightElementType$1) {
        synchronized(bitmap$4) {
            return bitmap$4.initialized() ? (String)bitmap$4.value() : (String)bitmap$4.initialize(this.typeName(rightElementType$1));
        }
    }

    private final String elementNameOf$1(LazyRef bitmap$4, Types.Type rightElementType$1) {
        return bitmap$4.initialized() ? (String)bitmap$4.value() : computeElementName$1(bitmap$4, rightElementType$1);
    }

    private final String computeSeqName$1(LazyRef bitmap$20, Types.Type leftType$5) {
        synchronized(bitmap$20) {
            return bitmap$20.initialized() ? (String)bitmap$20.value() : (String)bitmap$20.initialize(this.typeName(leftType$5));
        }
    }

    private final String seqNameOf$1(LazyRef bitmap$20, Types.Type leftType$5) {
        return bitmap$20.initialized() ? (String)bitmap$20.value() : computeSeqName$1(bitmap$20, leftType$5);
    }

    private final String computeListName$1(LazyRef bitmap$24, Types.Type rightType$6) {
        synchronized(bitmap$24) {
            return bitmap$24.initialized() ? (String)bitmap$24.value() : (String)bitmap$24.initialize(this.typeName(rightType$6));
        }
    }

    private final String listNameOf$1(LazyRef bitmap$24, Types.Type rightType$6) {
        return bitmap$24.initialized() ? (String)bitmap$24.value() : computeListName$1(bitmap$24, rightType$6);
    }

    private final String computeOrderName$1(LazyRef bitmap$29, Types.Type leftType$7) {
        synchronized(bitmap$29) {
            return bitmap$29.initialized() ? (String)bitmap$29.value() : (String)bitmap$29.initialize(this.typeName(leftType$7));
        }
    }

    private final String orderNameOf$1(LazyRef bitmap$29, Types.Type leftType$7) {
        return bitmap$29.initialized() ? (String)bitmap$29.value() : computeOrderName$1(bitmap$29, leftType$7);
    }

    private final String computeOnlyArgName$1(LazyRef bitmap$30, Types.Type rightType$7) {
        synchronized(bitmap$30) {
            return bitmap$30.initialized() ? (String)bitmap$30.value() : (String)bitmap$30.initialize(this.typeName(rightType$7));
        }
    }

    private final String onlyArgNameOf$1(LazyRef bitmap$30, Types.Type rightType$7) {
        return bitmap$30.initialized() ? (String)bitmap$30.value() : computeOnlyArgName$1(bitmap$30, rightType$7);
    }

    private final String computeKeyName$1(LazyRef bitmap$4, Types.Type leftType$3) {
        synchronized(bitmap$4) {
            return bitmap$4.initialized() ? (String)bitmap$4.value() : (String)bitmap$4.initialize(this.typeName(leftType$3));
        }
    }

    private final String keyNameOf$1(LazyRef bitmap$4, Types.Type leftType$3) {
        return bitmap$4.initialized() ? (String)bitmap$4.value() : computeKeyName$1(bitmap$4, leftType$3);
    }

    private final String computeKeyArgName$1(LazyRef bitmap$5, Types.Type rightType$3) {
        synchronized(bitmap$5) {
            return bitmap$5.initialized() ? (String)bitmap$5.value() : (String)bitmap$5.initialize(this.typeName(rightType$3));
        }
    }

    private final String keyArgNameOf$1(LazyRef bitmap$5, Types.Type rightType$3) {
        return bitmap$5.initialized() ? (String)bitmap$5.value() : computeKeyArgName$1(bitmap$5, rightType$3);
    }

    private final String computeValueName$1(LazyRef bitmap$4, Types.Type leftType$3) {
        synchronized(bitmap$4) {
            return bitmap$4.initialized() ? (String)bitmap$4.value() : (String)bitmap$4.initialize(this.typeName(leftType$3));
        }
    }

    private final String valueNameOf$1(LazyRef bitmap$4, Types.Type leftType$3) {
        return bitmap$4.initialized() ? (String)bitmap$4.value() : computeValueName$1(bitmap$4, leftType$3);
    }

    private final String computeValueArgName$1(LazyRef bitmap$5, Types.Type rightType$3) {
        synchronized(bitmap$5) {
            return bitmap$5.initialized() ? (String)bitmap$5.value() : (String)bitmap$5.initialize(this.typeName(rightType$3));
        }
    }

    private final String valueArgNameOf$1(LazyRef bitmap$5, Types.Type rightType$3) {
        return bitmap$5.initialized() ? (String)bitmap$5.value() : computeValueArgName$1(bitmap$5, rightType$3);
    }

    private final String computeBoundName$1(LazyRef bitmap$29, Types.Type leftType$7) {
        synchronized(bitmap$29) {
            return bitmap$29.initialized() ? (String)bitmap$29.value() : (String)bitmap$29.initialize(this.typeName(leftType$7));
        }
    }

    private final String boundNameOf$1(LazyRef bitmap$29, Types.Type leftType$7) {
        return bitmap$29.initialized() ? (String)bitmap$29.value() : computeBoundName$1(bitmap$29, leftType$7);
    }

    // Checks the comparison for a matcher word such as contain, key, value, be or a collection matcher.
    public static final void applyContainRule(MatcherArgExtractor $this, Types.Type leftType, Trees.Tree left, Names.Name op, Fallback fallback, Trees.Apply applied, final AtomicReference sideEffects, ErrorContext errorContext, Trees.Apply applyToContainMethod, Tuple2 tuple) {
        // Same null-tuple rule as applyMatcherRule: null raises MatchError before any type work is
        // done.
        if (tuple == null) {
            throw new MatchError(tuple);
        }
        String operatorText = (String)tuple._1();
        Trees.Tree right = (Trees.Tree)tuple._2();
        // The right type is normalized once here and reused by every branch below, including the
        // name lambdas.
        Types.Type rhsType = $this.normalizeType(right.tpe());
        // "be" against a refinement type returns with no check at all. Because this test comes
        // first, such a call never reaches the TripleEqualsInvocation branch or the final
        // fallback.
        if ("be".equals(operatorText) && $this.isRefinementType(rhsType)) {
            return;
        }
        // Shared by the non-Spread contain branch and the final fallback branch. Only one branch
        // runs per call, so this cell is filled at most once.
        LazyRef bitmap$5 = new LazyRef();
        // contain compares the element type of the left side, not the left type itself. For a left
        // type whose underlying type is Int, Int is checked against the right type, but the
        // left-name lambda still reports the whole left type.
        if ("contain".equals(operatorText)) {
            Option leftOption = $this.underlyingTypeOption(leftType);
            if (leftOption instanceof Some) {
                Types.Type elementType = (Types.Type)((Some)leftOption).value();
                LazyRef bitmap$10 = new LazyRef();
                // A Spread argument is recognised by its fully qualified symbol name. Its own
                // underlying type, rather than the Spread wrapper, is then compared with the
                // element type.
                if ("org.scalactic.TripleEqualsSupport.Spread".equals(rhsType.typeSymbol().fullNameString())) {
                    Option spreadOption = $this.underlyingTypeOption(rhsType);
                    if (spreadOption instanceof Some) {
                        Types.Type rightSpreadValueType = (Types.Type)((Some)spreadOption).value();
                        LazyRef bitmap$11 = new LazyRef();
                        $this.checkComparison(elementType, rightSpreadValueType, false, true, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.operandNameOf$1(bitmap$10, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.elementNameOf$1(bitmap$11, rightSpreadValueType), sideEffects, errorContext, fallback, applyToContainMethod);
                    } else if (!None$.MODULE$.equals(spreadOption)) {
                        throw new MatchError(spreadOption);
                    }
                } else {
                    // Plain contain argument: element type against the normalized right type, with
                    // message names taken from the full left and right types.
                    $this.checkComparison(elementType, rhsType, false, true, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.operandNameOf$1(bitmap$10, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.rhsNameOf$1(bitmap$5, rhsType), sideEffects, errorContext, fallback, applyToContainMethod);
                }
            } else if (!None$.MODULE$.equals(leftOption)) {
                throw new MatchError(leftOption);
            }
        } else if ("theSameElementsAs".equals(operatorText)
                || "theSameElementsInOrderAs".equals(operatorText)
                || "allElementsOf".equals(operatorText)
                || "atMostOneElementOf".equals(operatorText)
                || "atLeastOneElementOf".equals(operatorText)
                || "inOrderElementsOf".equals(operatorText)
                || "noElementsOf".equals(operatorText)
                || "oneElementOf".equals(operatorText)) {
            Option leftOption = $this.underlyingTypeOption(leftType);
            if (leftOption instanceof Some) {
                Types.Type underlyingLeftType = (Types.Type)((Some)leftOption).value();
                LazyRef bitmap$20 = new LazyRef();
                // Both sides must unwrap. If either gives None, nothing is checked and no message
                // is produced.
                Option rightOption = $this.underlyingTypeOption(rhsType);
                if (rightOption instanceof Some) {
                    Types.Type underlyingRightType = (Types.Type)((Some)rightOption).value();
                    LazyRef bitmap$24 = new LazyRef();
                    // The comparison uses the unwrapped types, but the name lambdas receive
                    // leftType and rhsType, so messages name the whole collections.
                    $this.checkComparison(underlyingLeftType, underlyingRightType, false, true, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.seqNameOf$1(bitmap$20, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.listNameOf$1(bitmap$24, rhsType), sideEffects, errorContext, fallback, applyToContainMethod);
                } else if (!None$.MODULE$.equals(rightOption)) {
                    throw new MatchError(rightOption);
                }
            } else if (!None$.MODULE$.equals(leftOption)) {
                throw new MatchError(leftOption);
            }
        } else if ("only".equals(operatorText)
                || "allOf".equals(operatorText)
                || "inOrderOnly".equals(operatorText)
                || "noneOf".equals(operatorText)
                || "atLeastOneOf".equals(operatorText)
                || "atMostOneOf".equals(operatorText)
                || "inOrder".equals(operatorText)
                || "oneOf".equals(operatorText)) {
            Option leftOption = $this.underlyingTypeOption(leftType);
            if (leftOption instanceof Some) {
                Types.Type underlyingLeftType = (Types.Type)((Some)leftOption).value();
                LazyRef bitmap$29 = new LazyRef();
                LazyRef bitmap$30 = new LazyRef();
                $this.checkComparison(underlyingLeftType, rhsType, false, true, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.orderNameOf$1(bitmap$29, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.onlyArgNameOf$1(bitmap$30, rhsType), sideEffects, errorContext, fallback, applyToContainMethod);
            } else if (!None$.MODULE$.equals(leftOption)) {
                throw new MatchError(leftOption);
            }
        } else if ("key".equals(operatorText)) {
            List typeArgs = $this.typeArguments(leftType);
            Some typeArgsMatch = List$.MODULE$.unapplySeq(typeArgs);
            if (!typeArgsMatch.isEmpty() && typeArgsMatch.get() != null
                    && ((LinearSeqOptimized)typeArgsMatch.get()).lengthCompare(2) == 0) {
                Types.Type keyType = (Types.Type)((LinearSeqOptimized)typeArgsMatch.get()).apply(0);
                LazyRef bitmap$12 = new LazyRef();
                LazyRef bitmap$13 = new LazyRef();
                $this.checkComparison(keyType, rhsType, false, true, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.keyNameOf$1(bitmap$12, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.keyArgNameOf$1(bitmap$13, rhsType), sideEffects, errorContext, fallback, applyToContainMethod);
            }
        } else if ("value".equals(operatorText)) {
            List typeArgs = $this.typeArguments(leftType);
            Some typeArgsMatch = List$.MODULE$.unapplySeq(typeArgs);
            if (!typeArgsMatch.isEmpty() && typeArgsMatch.get() != null
                    && ((LinearSeqOptimized)typeArgsMatch.get()).lengthCompare(2) == 0) {
                Types.Type valueType = (Types.Type)((LinearSeqOptimized)typeArgsMatch.get()).apply(1);
                LazyRef bitmap$14 = new LazyRef();
                LazyRef bitmap$15 = new LazyRef();
                $this.checkComparison(valueType, rhsType, false, true, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.valueNameOf$1(bitmap$14, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.valueArgNameOf$1(bitmap$15, rhsType), sideEffects, errorContext, fallback, applyToContainMethod);
            }
        } else if ("be".equals(operatorText)
                && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rhsType.typeSymbol().fullNameString())) {
            String tripleEqualsName = right.symbol().decodedName();
            if ("===".equals(tripleEqualsName)) {
                // The report is placed at the position of applied's function, not at
                // applyToContainMethod. The message text is looked up by key from
                // Messages.INSTANCE.
                fallback.report(applied.fun().pos(), Messages.INSTANCE.get("scalatestBeTripleEqualError"), true);
            } else if ("!==".equals(tripleEqualsName)) {
                fallback.report(applied.fun().pos(), Messages.INSTANCE.get("scalatestBeNotTripleEqualError"), true);
            } else {
                // Only === and !== are accepted here; any other symbol name on a
                // TripleEqualsInvocation raises MatchError.
                throw new MatchError(tripleEqualsName);
            }
        } else {
            // Everything else, including "be" with any other right type and any unrecognised word,
            // compares the whole left type with the normalized right type. The right name reuses
            // the shared bitmap$5 cell.
            LazyRef bitmap$31 = new LazyRef();
            $this.checkComparison(leftType, rhsType, false, true, left, right, op.decoded(), operatorText, (Function0 & Serializable & scala.Serializable)() -> $this.boundNameOf$1(bitmap$31, leftType), (Function0 & Serializable & scala.Serializable)() -> $this.rhsNameOf$1(bitmap$5, rhsType), sideEffects, errorContext, fallback, applyToContainMethod);
        }
    }

    /**
     * Lazy name for a spread class type, using the same lock-and-recheck scheme. The cell
     * parameter is supplied by the caller, so the cache lasts only as long as the caller keeps
     * that LazyRef.
     */
    private final String computeSpreadName$1(LazyRef bitmap$4, Types.Type leftSpreadClassType$1) {
        synchronized(bitmap$4) {
            return bitmap$4.initialized() ? (String)bitmap$4.value() : (String)bitmap$4.initialize(this.typeName(leftSpreadClassType$1));
        }
    }

    private final String spreadNameOf$1(LazyRef bitmap$4, Types.Type leftSpreadClassType$1) {
        return bitmap$4.initialized() ? (String)bitmap$4.value() : computeSpreadName$1(bitmap$4, leftSpreadClassType$1);
    }

    /**
     * Lazy name for a left type, cached in the cell the caller passes in.
     */
    private final String computeSizeName$1(LazyRef bitmap$4, Types.Type leftType$3) {
        synchronized(bitmap$4) {
            return bitmap$4.initialized() ? (String)bitmap$4.value() : (String)bitmap$4.initialize(this.typeName(leftType$3));
        }
    }

    private final String sizeNameOf$1(LazyRef bitmap$4, Types.Type leftType$3) {
        return bitmap$4.initialized() ? (String)bitmap$4.value() : computeSizeName$1(bitmap$4, leftType$3);
    }

    /**
     * Unlike the other pairs, this takes no type argument. It names the String class type from the
     * compiler's definitions, reached through getGlobal(), and still caches the result per cell.
     */
    private final String computeStringName$1(LazyRef bitmap$23) {
        synchronized(bitmap$23) {
            return bitmap$23.initialized() ? (String)bitmap$23.value() : (String)bitmap$23.initialize(this.typeName(this.getGlobal().definitions().StringClass().tpe()));
        }
    }

    /**
     * Unlocked fast path for the String type name; a miss goes to computeStringName$1.
     */
    private final String stringNameOf$1(LazyRef bitmap$23) {
        return bitmap$23.initialized() ? (String)bitmap$23.value() : computeStringName$1(bitmap$23);
    }

    /**
     * Lazy name for a left type, cached per caller-supplied cell with the same double check.
     */
    private final String computeLeftName$1(LazyRef bitmap$25, Types.Type leftType$8) {
        synchronized(bitmap$25) {
            return bitmap$25.initialized() ? (String)bitmap$25.value() : (String)bitmap$25.initialize(this.typeName(leftType$8));
        }
    }

    private final String leftNameOf$1(LazyRef bitmap$25, Types.Type leftType$8) {
        return bitmap$25.initialized() ? (String)bitmap$25.value() : computeLeftName$1(bitmap$25, leftType$8);
    }

    /**
     * Lazy name for an argument type. A second call with the same cell returns the stored name
     * even if a different type is passed, because only the cell is consulted once it is
     * initialized.
     */
    private final String computeArgName$1(LazyRef bitmap$26, Types.Type argType$1) {
        synchronized(bitmap$26) {
            return bitmap$26.initialized() ? (String)bitmap$26.value() : (String)bitmap$26.initialize(this.typeName(argType$1));
        }
    }

    /**
     * Fast path for the argument type name; the type parameter is read only on the first, uncached
     * call.
     */
    private final String argNameOf$1(LazyRef bitmap$26, Types.Type argType$1) {
        return bitmap$26.initialized() ? (String)bitmap$26.value() : computeArgName$1(bitmap$26, argType$1);
    }
}
