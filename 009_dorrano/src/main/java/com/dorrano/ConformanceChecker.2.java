/*
 * Checks, while a Scala program is being compiled, that both sides of an assertion-style matcher
 * expression have compatible types, passing each chosen pair of types to checkTypePair.
 * forwardOperandPair and checkOperatorMatcher each take one (operator, argument tree) tuple and
 * first pass the argument's tree type through resolveType. checkOperatorMatcher then picks which
 * types to compare from the operator word: the element type for contain and the collection words,
 * the first or second type argument for key and value, and the whole types otherwise. Type
 * descriptions for messages are passed as thunks over per-call LazyRef cells, so describeType runs
 * at most once per cell, and only if a thunk is forced.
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
import scala.collection.SeqFactory$UnapplySeqWrapper;
import scala.collection.SeqFactory$UnapplySeqWrapper$;
import scala.collection.SeqOps;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Holds the compiler instance that the type checks run against; the static methods take the
 * instance explicitly as $this.
 */
public class ConformanceChecker implements MatcherRewriter {
    /**
     * Compiler instance given at construction; resolveStringTypeName reaches the String class type
     * through global().
     */
    private final Global global;
    private String firstSetting;
    private String secondSetting;
    private String thirdSetting;
    private String fourthSetting;
    private String fifthSetting;
    private String sixthSetting;

    public ConformanceChecker(Global global) {
        this.global = global;
    }

    // Each cached* method returns the lazily computed description of a type, computing it once under a lock.

    private final String cachedTypeName(LazyRef<String> typeName, Types$Type type) {
        // The fast path reads the cell without locking; only a caller that finds it uninitialized
        // goes on to resolveTypeName, which checks again under the cell's monitor before
        // computing.
        return typeName.initialized() ? (String) typeName.value() : resolveTypeName(typeName, type);
    }

    private final String cachedOperandName(LazyRef<String> operandName, Types$Type type) {
        return operandName.initialized() ? (String) operandName.value() : resolveOperandName(operandName, type);
    }

    private final String cachedLeftName(LazyRef<String> leftName, Types$Type type) {
        return leftName.initialized() ? (String) leftName.value() : resolveLeftName(leftName, type);
    }

    private final String cachedRightName(LazyRef<String> rightName, Types$Type type) {
        return rightName.initialized() ? (String) rightName.value() : resolveRightName(rightName, type);
    }

    private final String cachedElementName(LazyRef<String> elementName, Types$Type type) {
        return elementName.initialized() ? (String) elementName.value() : resolveElementName(elementName, type);
    }

    private final String cachedActualName(LazyRef<String> actualName, Types$Type type) {
        return actualName.initialized() ? (String) actualName.value() : resolveActualName(actualName, type);
    }

    private final String cachedExpectedName(LazyRef<String> expectedName, Types$Type type) {
        return expectedName.initialized() ? (String) expectedName.value() : resolveExpectedName(expectedName, type);
    }

    private final String cachedContainerName(LazyRef<String> containerName, Types$Type type) {
        return containerName.initialized() ? (String) containerName.value() : resolveContainerName(containerName, type);
    }

    private final String cachedElementsName(LazyRef<String> elementsName, Types$Type type) {
        return elementsName.initialized() ? (String) elementsName.value() : resolveElementsName(elementsName, type);
    }

    private final String cachedKeyName(LazyRef<String> keyName, Types$Type type) {
        return keyName.initialized() ? (String) keyName.value() : resolveKeyName(keyName, type);
    }

    private final String cachedValueName(LazyRef<String> valueName, Types$Type type) {
        return valueName.initialized() ? (String) valueName.value() : resolveValueName(valueName, type);
    }

    /**
     * Used only by the "value" branch, where it describes the whole left-hand type rather than the
     * extracted value type.
     */
    private final String cachedSymbolName(LazyRef<String> symbolName, Types$Type type) {
        return symbolName.initialized() ? (String) symbolName.value() : resolveSymbolName(symbolName, type);
    }

    private final String cachedOwnerName(LazyRef<String> ownerName, Types$Type type) {
        return ownerName.initialized() ? (String) ownerName.value() : resolveOwnerName(ownerName, type);
    }

    /**
     * Used by the fallback branch of checkOperatorMatcher to describe the whole left-hand type.
     */
    private final String cachedArgName(LazyRef<String> argName, Types$Type type) {
        return argName.initialized() ? (String) argName.value() : resolveArgName(argName, type);
    }

    private final String cachedName(LazyRef<String> name, Types$Type type) {
        return name.initialized() ? (String) name.value() : resolveName(name, type);
    }

    private final String cachedListName(LazyRef<String> listName, Types$Type type) {
        return listName.initialized() ? (String) listName.value() : resolveListName(listName, type);
    }

    // Checks the left-hand type against one (operator, operand) pair.
    public static final void forwardOperandPair(ConformanceChecker $this, Types$Type lhsTpe, Trees$Tree app, Names$Name appName,
                        AtomicReference warnedInvocations, ComparisonSettings settings, ErrorReporter reporter,
                        Trees$Apply equalsApp, Tuple2 entry) {
        // A null entry cannot be destructured and raises MatchError; otherwise the tuple holds the
        // operator text first and the operand tree second.
        if (entry != null) {
            String op = (String) entry._1();
            Trees$Tree operand = (Trees$Tree) entry._2();
            // The cells are created fresh for each call, so each side's description is computed at
            // most once for this pair and never if checkTypePair does not force the thunk.
            LazyRef leftDisplayRef = new LazyRef();
            LazyRef rightDisplayRef = new LazyRef();
            Types$Type rhsTpe = $this.resolveType(operand.tpe());
            // The lambdas are cast to Function0 & Serializable so they can be passed where a Scala
            // Function0 is expected; they capture the cells and types instead of holding
            // precomputed strings.
            $this.checkTypePair(lhsTpe, rhsTpe, false, true, app, operand, appName.decoded(), op, (Function0<String> & Serializable)
                    () -> $this.cachedTypeName(leftDisplayRef, lhsTpe), (Function0<String> & Serializable)
                    () -> $this.cachedOperandName(rightDisplayRef, rhsTpe), warnedInvocations, settings, reporter, equalsApp);
        } else {
            throw new MatchError(entry);
        }
    }

    // Checks a matcher word (contain, key, value, be, ...) and its argument against the left-hand type.
    public static final void checkOperatorMatcher(ConformanceChecker $this, Types$Type lhsTpe, Trees$Tree app, Names$Name appName,
                            ErrorReporter reporter, Trees$Apply tree, AtomicReference aliasAppsWarned,
                            ComparisonSettings settings, Trees$Apply matchTree, Tuple2 entry) {
        // The null entry is rejected before any type is resolved, so no cell or type work happens
        // for it.
        if (entry == null) {
            throw new MatchError(entry);
        }
        String op = (String) entry._1();
        Trees$Tree arg = (Trees$Tree) entry._2();
        Types$Type argTpe = $this.resolveType(arg.tpe());
        // A "be" whose argument type isPrimitiveType accepts returns here, before the
        // triple-equals "be" branch below and before the fallback, so it is never checked.
        if ("be".equals(op) && $this.isPrimitiveType(argTpe)) {
            return;
        }

        // Declared ahead of the branches because two separate paths, the plain contain case and
        // the final fallback, describe the argument type through it; at most one of them runs per
        // call.
        LazyRef argTypeName = new LazyRef();
        // For contain the left side must have an element type; when findElementType returns None
        // nothing is checked, and any other Option result raises MatchError.
        if ("contain".equals(op)) {
            Option elementOption = $this.findElementType(lhsTpe);
            if (elementOption instanceof Some) {
                Types$Type elementTpe = (Types$Type) ((Some) elementOption).value();
                LazyRef lhsName = new LazyRef();
                // A Spread argument is compared element to element, using whatever findElementType
                // extracts from the Spread type; if that yields None nothing is checked.
                if ("org.scalactic.TripleEqualsSupport.Spread".equals(argTpe.typeSymbol().fullNameString())) {
                    Option argElementOption = $this.findElementType(argTpe);
                    if (argElementOption instanceof Some) {
                        Types$Type argElementTpe = (Types$Type) ((Some) argElementOption).value();
                        LazyRef argElementName = new LazyRef();
                        $this.checkTypePair(elementTpe, argElementTpe, false, true, app, arg, appName.decoded(), op, (Function0<String> & Serializable)() -> $this.cachedRightName(lhsName, lhsTpe), (Function0<String> & Serializable)() -> $this.cachedElementName(argElementName, argElementTpe), aliasAppsWarned, settings, reporter, matchTree);
                    } else if (!None$.MODULE$.equals(argElementOption)) {
                        throw new MatchError(argElementOption);
                    }
                } else {
                    // Otherwise the element type is compared with the whole argument type; for
                    // example, if findElementType yields Int for a List[Int] and the argument is a
                    // String, checkTypePair receives Int and String.
                    $this.checkTypePair(elementTpe, argTpe, false, true, app, arg, appName.decoded(), op, (Function0<String> & Serializable)() -> $this.cachedRightName(lhsName, lhsTpe), (Function0<String> & Serializable)() -> $this.cachedLeftName(argTypeName, argTpe), aliasAppsWarned, settings, reporter, matchTree);
                }
            } else if (!None$.MODULE$.equals(elementOption)) {
                throw new MatchError(elementOption);
            }
            return;
        }

        // These words take another collection as their argument, so element types from both sides
        // are compared; if either side has no element type, nothing is checked.
        if ("theSameElementsAs".equals(op) || "theSameElementsInOrderAs".equals(op) || "allElementsOf".equals(op)
                || "atMostOneElementOf".equals(op) || "atLeastOneElementOf".equals(op) || "inOrderElementsOf".equals(op)
                || "noElementsOf".equals(op) || "oneElementOf".equals(op)) {
            Option elementOption = $this.findElementType(lhsTpe);
            if (elementOption instanceof Some) {
                Types$Type elementTpe = (Types$Type) ((Some) elementOption).value();
                LazyRef lhsName = new LazyRef();
                Option argElementOption = $this.findElementType(argTpe);
                if (argElementOption instanceof Some) {
                    Types$Type argElementTpe = (Types$Type) ((Some) argElementOption).value();
                    LazyRef argName = new LazyRef();
                    // The messages describe both whole types, through lhsName and argName, even
                    // though the element types are what is compared.
                    $this.checkTypePair(elementTpe, argElementTpe, false, true, app, arg, appName.decoded(), op, (Function0<String> & Serializable)() -> $this.cachedActualName(lhsName, lhsTpe), (Function0<String> & Serializable)() -> $this.cachedExpectedName(argName, argTpe), aliasAppsWarned, settings, reporter, matchTree);
                } else if (!None$.MODULE$.equals(argElementOption)) {
                    throw new MatchError(argElementOption);
                }
            } else if (!None$.MODULE$.equals(elementOption)) {
                throw new MatchError(elementOption);
            }
            return;
        }

        // These words take individual elements as their argument, so the left side's element type
        // is compared with the argument's own type, not with an element type extracted from it.
        if ("only".equals(op) || "allOf".equals(op) || "inOrderOnly".equals(op) || "noneOf".equals(op)
                || "atLeastOneOf".equals(op) || "atMostOneOf".equals(op) || "inOrder".equals(op) || "oneOf".equals(op)) {
            Option elementOption = $this.findElementType(lhsTpe);
            if (elementOption instanceof Some) {
                Types$Type elementTpe = (Types$Type) ((Some) elementOption).value();
                LazyRef lhsName = new LazyRef();
                LazyRef argName = new LazyRef();
                $this.checkTypePair(elementTpe, argTpe, false, true, app, arg, appName.decoded(), op, (Function0<String> & Serializable)() -> $this.cachedContainerName(lhsName, lhsTpe), (Function0<String> & Serializable)() -> $this.cachedElementsName(argName, argTpe), aliasAppsWarned, settings, reporter, matchTree);
            } else if (!None$.MODULE$.equals(elementOption)) {
                throw new MatchError(elementOption);
            }
            return;
        }

        if ("key".equals(op)) {
            // key and value only apply when the left-hand type has exactly two type arguments; a
            // null list, or one with any other length, skips the check silently.
            List typeArgs = $this.typeArguments(lhsTpe);
            if (typeArgs != null) {
                SeqOps typeArgOps = List$.MODULE$.unapplySeq(typeArgs);
                // The three tests together match a list of exactly two entries: a non-empty
                // result, a non-null wrapper, and lengthCompare with 2 returning 0.
                if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(typeArgOps) && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(typeArgOps)) != null && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(typeArgOps), 2) == 0) {
                    // Index 0 is the first type argument; for a Map[String, Int] left side the
                    // argument is compared with String.
                    Types$Type keyTpe = (Types$Type) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(typeArgOps), 0);
                    LazyRef keyName = new LazyRef();
                    LazyRef valueName = new LazyRef();
                    // cachedKeyName describes the whole left-hand type and cachedValueName the
                    // argument type, whatever their names suggest.
                    $this.checkTypePair(keyTpe, argTpe, false, true, app, arg, appName.decoded(), op, (Function0<String> & Serializable)() -> $this.cachedKeyName(keyName, lhsTpe), (Function0<String> & Serializable)() -> $this.cachedValueName(valueName, argTpe), aliasAppsWarned, settings, reporter, matchTree);
                }
            }
            return;
        }

        if ("value".equals(op)) {
            List typeArgs = $this.typeArguments(lhsTpe);
            if (typeArgs != null) {
                SeqOps typeArgOps = List$.MODULE$.unapplySeq(typeArgs);
                if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(typeArgOps) && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(typeArgOps)) != null && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(typeArgOps), 2) == 0) {
                    // Index 1 is the second type argument; for a Map[String, Int] left side the
                    // argument is compared with Int.
                    Types$Type valueTpe = (Types$Type) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(typeArgOps), 1);
                    LazyRef symbolName = new LazyRef();
                    LazyRef ownerName = new LazyRef();
                    $this.checkTypePair(valueTpe, argTpe, false, true, app, arg, appName.decoded(), op, (Function0<String> & Serializable)() -> $this.cachedSymbolName(symbolName, lhsTpe), (Function0<String> & Serializable)() -> $this.cachedOwnerName(ownerName, argTpe), aliasAppsWarned, settings, reporter, matchTree);
                }
            }
            return;
        }

        // "be === x" and "be !== x" are reported as errors instead of being type checked
        if ("be".equals(op) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(argTpe.typeSymbol().fullNameString())) {
            // The operator is read from the argument tree's symbol; both errors are reported at
            // the position of the enclosing apply's function, not at the argument.
            String operator = arg.symbol().decodedName();
            if ("!==".equals(operator)) {
                reporter.report(tree.fun().pos(), Resources.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                return;
            }
            if ("===".equals(operator)) {
                reporter.report(tree.fun().pos(), Resources.INSTANCE.message("scalatestBeTripleEqualError"), true);
                return;
            }
            // Any TripleEqualsInvocation operator other than === or !== is unexpected here and
            // raises MatchError instead of falling through to the general check.
            throw new MatchError(operator);
        }

        // Remaining operators, for example a "be" with a non-primitive argument or any word not
        // matched above, compare the whole left-hand type with the whole argument type.
        LazyRef argName = new LazyRef();
        $this.checkTypePair(lhsTpe, argTpe, false, true, app, arg, appName.decoded(), op, (Function0<String> & Serializable)() -> $this.cachedArgName(argName, lhsTpe), (Function0<String> & Serializable)() -> $this.cachedLeftName(argTypeName, argTpe), aliasAppsWarned, settings, reporter, matchTree);
    }

    private final String resolveTypeName(LazyRef typeName, Types$Type type) {
        // Locking on the cell itself means each cell has its own lock; the second initialized
        // check stops a thread that waited here from computing describeType again after another
        // thread has filled the cell.
        synchronized (typeName) {
            // initialize stores the description and returns it, so the first caller gets the same
            // string that later callers read with value().
            return typeName.initialized() ? (String) typeName.value() : (String) typeName.initialize(describeType(type));
        }
    }

    private final String resolveOperandName(LazyRef operandName, Types$Type type) {
        synchronized (operandName) {
            return operandName.initialized() ? (String) operandName.value() : (String) operandName.initialize(describeType(type));
        }
    }

    private final String resolveLeftName(LazyRef leftName, Types$Type type) {
        synchronized (leftName) {
            return leftName.initialized() ? (String) leftName.value() : (String) leftName.initialize(describeType(type));
        }
    }

    private final String resolveRightName(LazyRef rightName, Types$Type type) {
        synchronized (rightName) {
            return rightName.initialized() ? (String) rightName.value() : (String) rightName.initialize(describeType(type));
        }
    }

    private final String resolveElementName(LazyRef elementName, Types$Type type) {
        synchronized (elementName) {
            return elementName.initialized() ? (String) elementName.value() : (String) elementName.initialize(describeType(type));
        }
    }

    private final String resolveActualName(LazyRef actualName, Types$Type type) {
        synchronized (actualName) {
            return actualName.initialized() ? (String) actualName.value() : (String) actualName.initialize(describeType(type));
        }
    }

    private final String resolveExpectedName(LazyRef expectedName, Types$Type type) {
        synchronized (expectedName) {
            return expectedName.initialized() ? (String) expectedName.value() : (String) expectedName.initialize(describeType(type));
        }
    }

    private final String resolveContainerName(LazyRef containerName, Types$Type type) {
        synchronized (containerName) {
            return containerName.initialized() ? (String) containerName.value() : (String) containerName.initialize(describeType(type));
        }
    }

    private final String resolveElementsName(LazyRef elementsName, Types$Type type) {
        synchronized (elementsName) {
            return elementsName.initialized() ? (String) elementsName.value() : (String) elementsName.initialize(describeType(type));
        }
    }

    private final String resolveKeyName(LazyRef keyName, Types$Type type) {
        synchronized (keyName) {
            return keyName.initialized() ? (String) keyName.value() : (String) keyName.initialize(describeType(type));
        }
    }

    private final String resolveValueName(LazyRef valueName, Types$Type type) {
        synchronized (valueName) {
            return valueName.initialized() ? (String) valueName.value() : (String) valueName.initialize(describeType(type));
        }
    }

    private final String resolveSymbolName(LazyRef symbolName, Types$Type type) {
        synchronized (symbolName) {
            return symbolName.initialized() ? (String) symbolName.value() : (String) symbolName.initialize(describeType(type));
        }
    }

    private final String resolveOwnerName(LazyRef ownerName, Types$Type type) {
        synchronized (ownerName) {
            return ownerName.initialized() ? (String) ownerName.value() : (String) ownerName.initialize(describeType(type));
        }
    }

    private final String resolveArgName(LazyRef argName, Types$Type type) {
        synchronized (argName) {
            return argName.initialized() ? (String) argName.value() : (String) argName.initialize(describeType(type));
        }
    }

    private final String resolveName(LazyRef name, Types$Type type) {
        synchronized (name) {
            return name.initialized() ? (String) name.value() : (String) name.initialize(describeType(type));
        }
    }

    private final String resolveListName(LazyRef listName, Types$Type type) {
        synchronized (listName) {
            return listName.initialized() ? (String) listName.value() : (String) listName.initialize(describeType(type));
        }
    }

    /**
     * Unlike the other resolve methods, this one takes no type argument: it always describes the
     * String class type taken from the compiler's definitions.
     */
    private final String resolveStringTypeName(LazyRef stringTypeName) {
        synchronized (stringTypeName) {
            return stringTypeName.initialized() ? (String) stringTypeName.value() : (String) stringTypeName.initialize(describeType(global().definitions().StringClass().tpe()));
        }
    }

    /**
     * Same fast path as the cached* methods above, falling back to resolveStringTypeName only
     * while the cell is still empty.
     */
    private final String cachedStringTypeName(LazyRef stringTypeName) {
        return stringTypeName.initialized() ? (String) stringTypeName.value() : resolveStringTypeName(stringTypeName);
    }
}
