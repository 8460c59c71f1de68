/*
 * Checks the types on the two sides of ScalaTest-style matcher calls in Scala compiler trees and
 * passes each chosen pair to reportComparison. The matcher word in a (name, tree) Tuple2 decides
 * the pair: raw types, element types from optionalBaseType, or one entry of a two-element
 * baseClassList. Both static entry points take the instance explicitly as $this and dealias the
 * right tree's type before choosing. Display names for the two sides are passed as serializable
 * Function0 lambdas over fresh LazyRef cells, so typeName runs only if a lambda is invoked, and at
 * most once per cell. Each such name is backed by a pair of methods: an unlocked check, then a
 * synchronized compute that checks again before storing.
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
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class MatcherRewriter implements EqualityTypeRules {
    private final Global global;

    public MatcherRewriter(Global global) {
        this.global = global;
    }

    private String cachedName;
    private String rhsName;
    private String lhsType;
    private String fourthOperatorName;
    private String fifthOperatorName;
    private String label;

    /**
     * Entry for a matcher word whose right side is compared whole against lhsType: rhsType comes
     * from the pair's tree after dealias, and neither side is unwrapped. The decoded operator
     * name, the word, both trees, boolOpt, ec, fb and parent are passed on to reportComparison
     * unchanged.
     */
    public static final void rewriteMatcherCall(MatcherRewriter $this, Types$Type lhsType, Trees$Tree qualifierTree, Names$Name op, AtomicReference boolOpt, ErrorContext ec, Fallback fb, Trees$Apply parent, Tuple2 qualifierNameAndQualifierTreeTuple) {
        // A null tuple cannot be unpacked, so it fails the way a Scala pattern match on a tuple
        // fails, with scala.MatchError holding the null.
        if (qualifierNameAndQualifierTreeTuple == null) {
            throw new MatchError(qualifierNameAndQualifierTreeTuple);
        }
        String qualifierName = (String) qualifierNameAndQualifierTreeTuple._1();
        Trees$Tree qualifierTree1 = (Trees$Tree) qualifierNameAndQualifierTreeTuple._2();
        // These cells are new on every call, so a cached name is never shared between calls;
        // within one call each name is computed at most once.
        LazyRef targetName$lzy7 = new LazyRef();
        LazyRef subjectName$lzy7 = new LazyRef();
        Types$Type rhsType = $this.dealias(qualifierTree1.tpe());
        // The names are passed as lambdas rather than strings, so typeName runs only if
        // reportComparison calls them; the intersection cast with Serializable makes each lambda
        // serializable.
        $this.reportComparison(
                lhsType,
                rhsType,
                false,
                true,
                qualifierTree,
                qualifierTree1,
                op.decoded(),
                qualifierName,
                (Function0<String> & Serializable & scala.Serializable) () -> $this.targetName(targetName$lzy7, lhsType),
                (Function0<String> & Serializable & scala.Serializable) () -> $this.subjectName(subjectName$lzy7, rhsType),
                boolOpt,
                ec,
                fb,
                parent
        );
    }

    // Each compute/lookup pair below lazily caches the display name of a type in the given LazyRef.
    private final String computeTargetName(LazyRef targetName$lzy, Types$Type lhsType) {
        // The lock on the cell and the second initialized() check matter when two threads pass the
        // unlocked check together: only the first to take the lock runs typeName, and both then
        // return the same stored string.
        synchronized (targetName$lzy) {
            if (targetName$lzy.initialized())
                return (String) targetName$lzy.value();
            else {
                String targetName = typeName(lhsType);
                // initialize stores the string and returns it, so the first caller gets the value
                // that every later caller reads back from the cell.
                return (String) targetName$lzy.initialize(targetName);
            }
        }
    }
    /**
     * Fast path without a lock. The type is read only on the first call for a cell: after a call
     * stores typeName(lhsType), a later call with the same cell returns that string even if it
     * passes a different type.
     */
    private final String targetName(LazyRef targetName$lzy, Types$Type lhsType) {
        if (targetName$lzy.initialized())
            return (String) targetName$lzy.value();
        else
            return computeTargetName(targetName$lzy, lhsType);
    }

    /**
     * Same locked recheck as computeTargetName, here naming the dealiased right-hand type from
     * rewriteMatcherCall.
     */
    private final String computeSubjectName(LazyRef subjectName$lzy, Types$Type rhsType) {
        synchronized (subjectName$lzy) {
            if (subjectName$lzy.initialized())
                return (String) subjectName$lzy.value();
            else {
                String subjectName = typeName(rhsType);
                return (String) subjectName$lzy.initialize(subjectName);
            }
        }
    }
    private final String subjectName(LazyRef subjectName$lzy, Types$Type rhsType) {
        if (subjectName$lzy.initialized())
            return (String) subjectName$lzy.value();
        else
            return computeSubjectName(subjectName$lzy, rhsType);
    }

    /**
     * Locked recheck for the right-hand name that rewriteMatcherCallWithBe uses in two places.
     */
    private final String computeItemName(LazyRef itemName$lzy2, Types$Type rhsType) {
        synchronized (itemName$lzy2) {
            if (itemName$lzy2.initialized())
                return (String) itemName$lzy2.value();
            else {
                String itemName = typeName(rhsType);
                return (String) itemName$lzy2.initialize(itemName);
            }
        }
    }
    /**
     * Called with the one cell expectedName$lzy1 from both the non-Spread contain path and the
     * final fallback of rewriteMatcherCallWithBe. Only one of those branches runs per call, so the
     * cell is filled once at most.
     */
    private final String itemName(LazyRef itemName$lzy2, Types$Type rhsType) {
        if (itemName$lzy2.initialized())
            return (String) itemName$lzy2.value();
        else
            return computeItemName(itemName$lzy2, rhsType);
    }

    private final String computeCollectionName(LazyRef collectionName$lzy1, Types$Type rhsType) {
        synchronized (collectionName$lzy1) {
            if (collectionName$lzy1.initialized())
                return (String) collectionName$lzy1.value();
            else {
                String collectionName = typeName(rhsType);
                return (String) collectionName$lzy1.initialize(collectionName);
            }
        }
    }
    /**
     * Names the whole left type rather than its element type on both contain paths. The message
     * can then show the collection even though reportComparison gets the element type.
     */
    private final String collectionName(LazyRef collectionName$lzy1, Types$Type rhsType) {
        if (collectionName$lzy1.initialized())
            return (String) collectionName$lzy1.value();
        else
            return computeCollectionName(collectionName$lzy1, rhsType);
    }

    private final String computeContainerName(LazyRef containerName$lzy, Types$Type lhsType) {
        synchronized (containerName$lzy) {
            if (containerName$lzy.initialized())
                return (String) containerName$lzy.value();
            else {
                String containerName = typeName(lhsType);
                return (String) containerName$lzy.initialize(containerName);
            }
        }
    }
    /**
     * In the Spread branch this names spreadClassType, not a left type, despite the parameter
     * name; it uses its own fresh cell.
     */
    private final String containerName(LazyRef containerName$lzy, Types$Type lhsType) {
        if (containerName$lzy.initialized())
            return (String) containerName$lzy.value();
        else
            return computeContainerName(containerName$lzy, lhsType);
    }


    private final String computeSpreadName(LazyRef expectedName$lzy, Types$Type spreadClassType) {
        synchronized (expectedName$lzy) {
            if (expectedName$lzy.initialized())
                return (String) expectedName$lzy.value();
            else {
                String expectedName = typeName(spreadClassType);
                return (String) expectedName$lzy.initialize(expectedName);
            }
        }
    }
    /**
     * Names the whole left type for the element-list words, while the comparison itself gets the
     * left element type.
     */
    private final String spreadName(LazyRef expectedName$lzy, Types$Type spreadClassType) {
        if (expectedName$lzy.initialized())
            return (String) expectedName$lzy.value();
        else
            return computeSpreadName(expectedName$lzy, spreadClassType);
    }

    private final String computeValueName(LazyRef targetName$lzy, Types$Type tripleEqualsAInnerType) {
        synchronized (targetName$lzy) {
            if (targetName$lzy.initialized())
                return (String) targetName$lzy.value();
            else {
                String targetName = typeName(tripleEqualsAInnerType);
                return (String) targetName$lzy.initialize(targetName);
            }
        }
    }
    /**
     * Names the whole right type for the element-list words; the comparison gets its element type.
     */
    private final String valueName(LazyRef targetName$lzy, Types$Type tripleEqualsAInnerType) {
        if (targetName$lzy.initialized())
            return (String) targetName$lzy.value();
        else
            return computeValueName(targetName$lzy, tripleEqualsAInnerType);
    }

    private final String computeKeyName(LazyRef targetName$lzy, Types$Type keyType) {
        synchronized (targetName$lzy) {
            if (targetName$lzy.initialized())
                return (String) targetName$lzy.value();
            else {
                String targetName = typeName(keyType);
                return (String) targetName$lzy.initialize(targetName);
            }
        }
    }
    /**
     * Names the whole left type for the one-of words (only, allOf, oneOf and the rest), whose
     * comparison uses the left element type.
     */
    private final String keyName(LazyRef targetName$lzy, Types$Type keyType) {
        if (targetName$lzy.initialized())
            return (String) targetName$lzy.value();
        else
            return computeKeyName(targetName$lzy, keyType);
    }

    private final String computeSizeName(LazyRef subjectName$lzy, Types$Type sizeType) {
        synchronized (subjectName$lzy) {
            if (subjectName$lzy.initialized())
                return (String) subjectName$lzy.value();
            else {
                String subjectName = typeName(sizeType);
                return (String) subjectName$lzy.initialize(subjectName);
            }
        }
    }
    /**
     * Names the right type for the one-of words, where the comparison also uses that type whole.
     */
    private final String sizeName(LazyRef subjectName$lzy, Types$Type sizeType) {
        if (subjectName$lzy.initialized())
            return (String) subjectName$lzy.value();
        else
            return computeSizeName(subjectName$lzy, sizeType);
    }

    private final String computeLengthName(LazyRef subjectName$lzy, Types$Type lengthType) {
        synchronized (subjectName$lzy) {
            if (subjectName$lzy.initialized())
                return (String) subjectName$lzy.value();
            else {
                String subjectName = typeName(lengthType);
                return (String) subjectName$lzy.initialize(subjectName);
            }
        }
    }

    /**
     * Names the whole left type in the key branch, although the comparison uses only entry 0 of
     * its base class list.
     */
    private final String lengthName(LazyRef subjectName$lzy, Types$Type lengthType) {
        if (subjectName$lzy.initialized())
            return (String) subjectName$lzy.value();
        else
            return computeLengthName(subjectName$lzy, lengthType);
    }

    private final String computeHeadName(LazyRef subjectName$lzy, Types$Type headType) {
        synchronized (subjectName$lzy) {
            if (subjectName$lzy.initialized())
                return (String) subjectName$lzy.value();
            else {
                String subjectName = typeName(headType);
                return (String) subjectName$lzy.initialize(subjectName);
            }
        }
    }

    /**
     * Names the right type in the key branch.
     */
    private final String headName(LazyRef subjectName$lzy, Types$Type headType) {
        if (subjectName$lzy.initialized())
            return (String) subjectName$lzy.value();
        else
            return computeHeadName(subjectName$lzy, headType);
    }

    private final String computeTailName(LazyRef subjectName$lzy, Types$Type tailType) {
        synchronized (subjectName$lzy) {
            if (subjectName$lzy.initialized())
                return (String) subjectName$lzy.value();
            else {
                String subjectName = typeName(tailType);
                return (String) subjectName$lzy.initialize(subjectName);
            }
        }
    }

    /**
     * Names the whole left type in the value branch, although the comparison uses entry 1 of its
     * base class list.
     */
    private final String tailName(LazyRef subjectName$lzy, Types$Type tailType) {
        if (subjectName$lzy.initialized())
            return (String) subjectName$lzy.value();
        else
            return computeTailName(subjectName$lzy, tailType);
    }

    private final String computeSourceName(LazyRef subjectName$lzy, Types$Type sourceType) {
        synchronized (subjectName$lzy) {
            if (subjectName$lzy.initialized())
                return (String) subjectName$lzy.value();
            else {
                String subjectName = typeName(sourceType);
                return (String) subjectName$lzy.initialize(subjectName);
            }
        }
    }

    /**
     * Names the right type in the value branch.
     */
    private final String sourceName(LazyRef subjectName$lzy, Types$Type sourceType) {
        if (subjectName$lzy.initialized())
            return (String) subjectName$lzy.value();
        else
            return computeSourceName(subjectName$lzy, sourceType);
    }
    /**
     * Chooses the pair of types to compare from the matcher word: element types for contain and
     * for the element-list words; the left element type against the whole right type for the
     * one-of words; one entry of a two-element base class list for key and value; and the raw
     * types otherwise. Each branch gives reportComparison lambdas that name the whole, unwrapped
     * types. A branch whose unwrapping fails reports nothing and returns.
     */
    public static final void rewriteMatcherCallWithBe(MatcherRewriter $this, Types$Type lhsType, Trees$Tree qualifierTree, Names$Name op, Fallback fb, Trees$Apply tree, AtomicReference boolOpt, ErrorContext ec, Trees$Apply parent, Tuple2 tuple2) {
        // A null tuple fails with scala.MatchError, as in rewriteMatcherCall.
        if (tuple2 == null) {
            throw new MatchError(tuple2);
        }
        String qualifierName = (String) tuple2._1();
        Trees$Tree qualifierTree1 = (Trees$Tree) tuple2._2();
        Types$Type rhsType = $this.dealias(qualifierTree1.tpe());
        // This check runs before every branch. A be whose right type passes isTypeParam is dropped
        // here, so the triple-equals check further down never sees it.
        if ("be".equals(qualifierName) && $this.isTypeParam(rhsType)) {
            return;
        }
        // Declared outside the branches because both the contain default path and the final
        // fallback use it for the right-hand name.
        LazyRef expectedName$lzy1 = new LazyRef();
        if ("contain".equals(qualifierName)) {
            // When optionalBaseType gives None for the left side, the contain branch reports
            // nothing.
            Option baseType$1 = $this.optionalBaseType(lhsType);
            if (baseType$1 instanceof Some) {
                Types$Type lhsInnerType = (Types$Type) ((Some) baseType$1).value();
                LazyRef targetName$lzy4 = new LazyRef();
                // The right type is recognised by the full name of its symbol. A Scalactic Spread
                // is unwrapped to its own base type, so the left element type is compared with the
                // spread's inner type rather than with Spread itself.
                String rhsTypeName = rhsType.typeSymbol().fullNameString();
                if ("org.scalactic.TripleEqualsSupport.Spread".equals(rhsTypeName)) {
                    Option baseType$2 = $this.optionalBaseType(rhsType);
                    if (baseType$2 instanceof Some) {
                        Types$Type spreadClassType = (Types$Type) ((Some) baseType$2).value();
                        LazyRef expectedName$lzy = new LazyRef();
                        $this.reportComparison(lhsInnerType, spreadClassType, false, true, qualifierTree, qualifierTree1, op.decoded(), qualifierName, (Function0<String> & Serializable & scala.Serializable) () -> $this.collectionName(targetName$lzy4, lhsType), (Function0<String> & Serializable & scala.Serializable) () -> $this.containerName(expectedName$lzy, spreadClassType), boolOpt, ec, fb, parent);
                    } else {
                        // None skips the report; an Option that is neither Some nor None throws
                        // MatchError.
                        if (!(None$.MODULE$.equals(baseType$2))) throw new MatchError(baseType$2);
                    }
                } else {
                    // Non-Spread right side: the left element type is compared with the whole
                    // right type. For example, if optionalBaseType gives Int for the left side and
                    // rhsType is String, then Int and String are compared.
                    $this.reportComparison(lhsInnerType, rhsType, false, true, qualifierTree, qualifierTree1, op.decoded(), qualifierName, (Function0<String> & Serializable & scala.Serializable) () -> $this.collectionName(targetName$lzy4, lhsType), (Function0<String> & Serializable & scala.Serializable) () -> $this.itemName(expectedName$lzy1, rhsType), boolOpt, ec, fb, parent);
                }
            } else {
                if (!(None$.MODULE$.equals(baseType$1))) throw new MatchError(baseType$1);
            }
        } else if ("theSameElementsAs".equals(qualifierName)
                || "theSameElementsInOrderAs".equals(qualifierName)
                || "allElementsOf".equals(qualifierName)
                || "atMostOneElementOf".equals(qualifierName)
                || "atLeastOneElementOf".equals(qualifierName)
                || "inOrderElementsOf".equals(qualifierName)
                || "noElementsOf".equals(qualifierName)
                || "oneElementOf".equals(qualifierName)) {
            // Both sides are compared by their element types
            Option baseType$1 = $this.optionalBaseType(lhsType);
            // Both sides must give a base type. If either one is None, nothing is reported.
            if (baseType$1 instanceof Some) {
                Types$Type lhsInnerType = (Types$Type) ((Some) baseType$1).value();
                LazyRef spreadName$lzy = new LazyRef();
                Option baseType$2 = $this.optionalBaseType(rhsType);
                if (baseType$2 instanceof Some) {
                    Types$Type rhsInnerType = (Types$Type) ((Some) baseType$2).value();
                    LazyRef valueName$lzy = new LazyRef();
                    // For example, if the left side unwraps to Int and the right side to Long, Int
                    // and Long are compared, while the lambdas name the two whole collection
                    // types.
                    $this.reportComparison(lhsInnerType, rhsInnerType, false, true, qualifierTree, qualifierTree1, op.decoded(), qualifierName, (Function0<String> & Serializable & scala.Serializable) () -> $this.spreadName(spreadName$lzy, lhsType), (Function0<String> & Serializable & scala.Serializable) () -> $this.valueName(valueName$lzy, rhsType), boolOpt, ec, fb, parent);
                } else {
                    if (!(None$.MODULE$.equals(baseType$2))) throw new MatchError(baseType$2);
                }
            } else {
                if (!(None$.MODULE$.equals(baseType$1))) throw new MatchError(baseType$1);
            }
        } else if ("only".equals(qualifierName)
                || "allOf".equals(qualifierName)
                || "inOrderOnly".equals(qualifierName)
                || "noneOf".equals(qualifierName)
                || "atLeastOneOf".equals(qualifierName)
                || "atMostOneOf".equals(qualifierName)
                || "inOrder".equals(qualifierName)
                || "oneOf".equals(qualifierName)) {
            // The left element type is compared with the right-hand type as a whole
            Option baseType$1 = $this.optionalBaseType(lhsType);
            // Only the left side is unwrapped; rhsType goes to reportComparison as it is.
            if (baseType$1 instanceof Some) {
                Types$Type lhsInnerType = (Types$Type) ((Some) baseType$1).value();
                LazyRef keyName$lzy = new LazyRef();
                LazyRef sizeName$lzy = new LazyRef();
                $this.reportComparison(lhsInnerType, rhsType, false, true, qualifierTree, qualifierTree1, op.decoded(), qualifierName, (Function0<String> & Serializable & scala.Serializable) () -> $this.keyName(keyName$lzy, lhsType), (Function0<String> & Serializable & scala.Serializable) () -> $this.sizeName(sizeName$lzy, rhsType), boolOpt, ec, fb, parent);
            } else {
                if (!(None$.MODULE$.equals(baseType$1))) throw new MatchError(baseType$1);
            }
        } else if ("key".equals(qualifierName)) {
            // A map's first type argument is its key type
            List list = $this.baseClassList(lhsType);
            // The branch runs only when lengthCompare(2) == 0, that is, when the list has exactly
            // two entries. For any other length the else-if chain ends here and nothing is
            // reported.
            Some typeArgs = List$.MODULE$.unapplySeq(list);
            if (!typeArgs.isEmpty() &&
                    typeArgs.get() != null &&
                    ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
                // Entry 0 is compared. For example, a list [String, Int] compares String with
                // rhsType.
                Types$Type mapType = (Types$Type) ((LinearSeqOptimized) typeArgs.get()).apply(0);
                LazyRef expectedName$lzy2 = new LazyRef();
                LazyRef targetName$lzy5 = new LazyRef();
                $this.reportComparison(mapType, rhsType, false, true, qualifierTree, qualifierTree1, op.decoded(), qualifierName, (Function0<String> & Serializable & scala.Serializable) () -> $this.lengthName(expectedName$lzy2, lhsType), (Function0<String> & Serializable & scala.Serializable) () -> $this.headName(targetName$lzy5, rhsType), boolOpt, ec, fb, parent);
            }
        } else if ("value".equals(qualifierName)) {
            // A map's second type argument is its value type
            List list = $this.baseClassList(lhsType);
            Some typeArgs = List$.MODULE$.unapplySeq(list);
            if (!typeArgs.isEmpty() &&
                    typeArgs.get() != null &&
                    ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
                // Entry 1 is compared. For example, a list [String, Int] compares Int with
                // rhsType.
                Types$Type mapType = (Types$Type) ((LinearSeqOptimized) typeArgs.get()).apply(1);
                LazyRef expectedName$lzy2 = new LazyRef();
                LazyRef targetName$lzy5 = new LazyRef();
                $this.reportComparison(mapType, rhsType, false, true, qualifierTree, qualifierTree1, op.decoded(), qualifierName, (Function0<String> & Serializable & scala.Serializable) () -> $this.tailName(expectedName$lzy2, lhsType), (Function0<String> & Serializable & scala.Serializable) () -> $this.sourceName(targetName$lzy5, rhsType), boolOpt, ec, fb, parent);
            }
        } else {
            // Only be gets the triple-equals check; any other word not matched above goes straight
            // to the raw-type comparison.
            if ("be".equals(qualifierName)) {
                String rhsTypeName = rhsType.typeSymbol().fullNameString();
                if ("org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rhsTypeName)) {
                    // The decoded name of the right tree's symbol chooses the message key: === and
                    // !== each have their own, and any other operator throws MatchError.
                    String operatorString = qualifierTree1.symbol().decodedName();
                    if ("===".equals(operatorString)) {
                        // Reported at the position of tree's function, with the message looked up
                        // by key and the flag true. The method then returns without calling
                        // reportComparison.
                        fb.report(tree.fun().pos(), Messages.INSTANCE.message("scalatestBeTripleEqualError"), true);
                    } else {
                        if (!("!==".equals(operatorString))) throw new MatchError(operatorString);
                        fb.report(tree.fun().pos(), Messages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                    }
                    return;
                }
            }
            // Fallback for be without TripleEqualsInvocation and for any word not listed above. It
            // compares lhsType exactly as passed in with the dealiased rhsType.
            LazyRef targetName$lzy6 = new LazyRef();
            $this.reportComparison(lhsType, rhsType, false, true, qualifierTree, qualifierTree1, op.decoded(), qualifierName, (Function0<String> & Serializable & scala.Serializable) () -> $this.altName(targetName$lzy6, lhsType), (Function0<String> & Serializable & scala.Serializable) () -> $this.itemName(expectedName$lzy1, rhsType), boolOpt, ec, fb, parent);
        }
    }

    /**
     * Locked recheck naming the left type for the fallback comparison.
     */
    private final String computeAltName(LazyRef altName$lzy, Types$Type lhsSnd) {
        synchronized (altName$lzy) {
            if (altName$lzy.initialized())
                return (String) altName$lzy.value();
            else {
                String altName = typeName(lhsSnd);
                return (String) altName$lzy.initialize(altName);
            }
        }
    }
    /**
     * The fallback's left-hand name; its cell is created just before the lambda that reads it.
     */
    private final String altName(LazyRef altName$lzy, Types$Type lhsSnd) {
        if (altName$lzy.initialized())
            return (String) altName$lzy.value();
        else
            return computeAltName(altName$lzy, lhsSnd);
    }

    /**
     * Same locked recheck, naming whatever type is passed as lhsType into the given cell.
     */
    private final String computeOtherName(LazyRef otherName$lzy, Types$Type lhsType) {
        synchronized (otherName$lzy) {
            if (otherName$lzy.initialized())
                return (String) otherName$lzy.value();
            else {
                String otherName = typeName(lhsType);
                return (String) otherName$lzy.initialize(otherName);
            }
        }
    }
    /**
     * Unlocked fast path in front of computeOtherName.
     */
    private final String otherName(LazyRef otherName$lzy, Types$Type lhsType) {
        if (otherName$lzy.initialized())
            return (String) otherName$lzy.value();
        else
            return computeOtherName(otherName$lzy, lhsType);
    }

    /**
     * Same locked recheck, naming the type passed as mapType.
     */
    private final String computeBoundName(LazyRef boundName$lzy1, Types$Type mapType) {
        synchronized (boundName$lzy1) {
            if (boundName$lzy1.initialized())
                return (String) boundName$lzy1.value();
            else {
                String boundName = typeName(mapType);
                return (String) boundName$lzy1.initialize(boundName);
            }
        }
    }
    /**
     * Unlocked fast path in front of computeBoundName.
     */
    private final String boundName(LazyRef boundName$lzy1, Types$Type mapType) {
        if (boundName$lzy1.initialized())
            return (String) boundName$lzy1.value();
        else
            return computeBoundName(boundName$lzy1, mapType);
    }

    /**
     * Takes no type. The name is typeName of the compiler's String class type, reached through
     * global().definitions(), so every call on one cell returns that same string.
     */
    private final String computeStringClassName(LazyRef containerName$lzy) {
        synchronized (containerName$lzy) {
            if (containerName$lzy.initialized())
                return (String) containerName$lzy.value();
            else {
                String stringClassName = typeName(global().definitions().StringClass().tpe());
                return (String) containerName$lzy.initialize(stringClassName);
            }
        }
    }
    /**
     * Unlocked fast path in front of computeStringClassName; typeName and the global() lookup run
     * only on a cell's first call.
     */
    private final String stringClassName(LazyRef containerName$lzy) {
        if (containerName$lzy.initialized())
            return (String) containerName$lzy.value();
        else
            return computeStringClassName(containerName$lzy);
    }

    /**
     * Same locked recheck, naming the type passed as rhsSnd.
     */
    private final String computeGroupName(LazyRef expectedName$lzy1, Types$Type rhsSnd) {
        synchronized (expectedName$lzy1) {
            if (expectedName$lzy1.initialized())
                return (String) expectedName$lzy1.value();
            else {
                String expectedName = typeName(rhsSnd);
                return (String) expectedName$lzy1.initialize(expectedName);
            }
        }
    }
    /**
     * Unlocked fast path in front of computeGroupName.
     */
    private final String groupName(LazyRef expectedName$lzy1, Types$Type rhsSnd) {
        if (expectedName$lzy1.initialized())
            return (String) expectedName$lzy1.value();
        else
            return computeGroupName(expectedName$lzy1, rhsSnd);
    }

    /**
     * Same locked recheck, naming the type passed as lhsFst.
     */
    private final String computeOwnerName(LazyRef targetName$lzy5, Types$Type lhsFst) {
        synchronized (targetName$lzy5) {
            if (targetName$lzy5.initialized())
                return (String) targetName$lzy5.value();
            else {
                String targetName = typeName(lhsFst);
                return (String) targetName$lzy5.initialize(targetName);
            }
        }
    }
    /**
     * Unlocked fast path in front of computeOwnerName. As with every pair here, a second call on a
     * filled cell ignores its type argument.
     */
    private final String ownerName(LazyRef targetName$lzy5, Types$Type lhsFst) {
        if (targetName$lzy5.initialized())
            return (String) targetName$lzy5.value();
        else
            return computeOwnerName(targetName$lzy5, lhsFst);
    }
}
