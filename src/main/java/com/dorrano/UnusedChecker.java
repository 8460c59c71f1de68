/*
 * Checks Scala compiler Apply trees for the !== operator called on a scalactic
 * TripleEqualsSupport.Equalizer, and reports comparisons that the RuleSet forbids or that pair
 * unrelated types. check recognises two call shapes and hands the receiver, the operand and the
 * call to checkBeWordMatch. checkBeWordMatch takes the left type from findBeWordResult and starts
 * checkNestedTypes. When a pair passes the rule checks, checkNestedTypes pairs up the type
 * arguments and recurses into each pair through the static checkTypeArgPair. One walk shares a set
 * of already checked keys and two LazyRefs, so each outer type name is built at most once and only
 * when a message needs it. Most type predicates wrap default methods of ApplyTypeChecker under
 * different names.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

public class UnusedChecker implements ApplyTypeChecker {

    /**
     * This method and the next two wrap the interface defaults extractLhsInfo, extractBothInfo and
     * extractRhsInfo. Each passes the Apply through and returns the default's Option unchanged.
     */
    public Option findApplyOption(Trees.Apply apply) {
        return ApplyTypeChecker.super.extractLhsInfo(apply);
    }

    public Option unwrapApply(Trees.Apply tree) {
        return ApplyTypeChecker.super.extractBothInfo(tree);
    }

    public Option unwrapApplyArgs(Trees.Apply tree) {
        return ApplyTypeChecker.super.extractRhsInfo(tree);
    }

    /**
     * Forwards all eleven arguments, in the same order, to the interface default checkTypes and
     * adds no behaviour of its own.
     */
    public void reportMismatch(ErrorReporter errorReporter, Types.Type leftType, Types.Type rightType, Position leftPos, Position rightPos, RuleSet ruleSet, boolean actualExpected, Function0 toStringLeft, Function2 toReport, boolean didReject, AtomicReference checkedTypes2) {
        ApplyTypeChecker.super.checkTypes(errorReporter, leftType, rightType, leftPos, rightPos, ruleSet, actualExpected, toStringLeft, toReport, didReject, checkedTypes2);
    }

    /**
     * Returns the result of the interface default matchesGenTraversable for the type and the
     * target sequence.
     */
    public boolean isSubtypeOfAny(Types.Type tpe, Seq targets) {
        return ApplyTypeChecker.super.matchesGenTraversable(tpe, targets);
    }

    /**
     * Delegates to matchesSeqType. checkNestedTypes uses this with the other side's base list to
     * detect an array compared against a collection.
     */
    public boolean isCollectionLike(Types.Type tpe, Seq baseClasses) {
        return ApplyTypeChecker.super.matchesSeqType(tpe, baseClasses);
    }

    /**
     * Delegates to matchesSetType. In checkNestedTypes, a pair where both sides pass this test is
     * never reported as unrelated.
     */
    public boolean hasSeqBase(Types.Type tpe, Seq baseClasses) {
        return ApplyTypeChecker.super.matchesSetType(tpe, baseClasses);
    }

    /**
     * Delegates to matchesMapType. As with hasSeqBase, a pair where both sides pass is exempt from
     * the unrelated-type report.
     */
    public boolean isArrayLike(Types.Type tpe, Seq baseClasses) {
        return ApplyTypeChecker.super.matchesMapType(tpe, baseClasses);
    }

    /**
     * Delegates to matchesAnyValType. checkNestedTypes reports a type that passes this test when
     * it is compared against the null type, on either side.
     */
    public boolean isMapLike(Types.Type tpe, Seq baseClasses) {
        return ApplyTypeChecker.super.matchesAnyValType(tpe, baseClasses);
    }

    /**
     * Returns the interface default matchesOptionType for the type and its base list.
     */
    public boolean isOptionLike(Types.Type tpe, Seq baseClasses) {
        return ApplyTypeChecker.super.matchesOptionType(tpe, baseClasses);
    }

    /**
     * Returns the interface default isNoneType for the type.
     */
    public boolean isPrimitiveValue(Types.Type tpe) {
        return ApplyTypeChecker.super.isNoneType(tpe);
    }

    /**
     * Delegates to matchesAnyGroupPair with a single rule list.
     */
    public boolean sameTypeArgs(Types.Type tpe1, Types.Type tpe2, List rules) {
        return ApplyTypeChecker.super.matchesAnyGroupPair(tpe1, tpe2, rules);
    }

    /**
     * Delegates to matchesGroupOrMember. checkNestedTypes passes it the types of the two type
     * symbols together with the cooperative and scalactic rule lists.
     */
    public boolean sameTypeArgsPair(Types.Type tpe1, Types.Type tpe2, List cooperativeRules, List strictRules) {
        return ApplyTypeChecker.super.matchesGroupOrMember(tpe1, tpe2, cooperativeRules, strictRules);
    }

    /**
     * Calls the interface default directly. checkNestedTypes uses it on both sides for the nested
     * array rules.
     */
    @Override
    public boolean isArrayType(Types.Type tpe) {
        return ApplyTypeChecker.super.isArrayType(tpe);
    }

    /**
     * Delegates to isNothingOrNullType. Either side passing exempts a pair from the unrelated-type
     * report and from the type-argument count check.
     */
    public boolean isSeqType(Types.Type tpe) {
        return ApplyTypeChecker.super.isNothingOrNullType(tpe);
    }

    /**
     * Calls the interface default. In checkNestedTypes, the null type on one side and a type
     * passing isMapLike on the other gives a report.
     */
    @Override
    public boolean isNullType(Types.Type tpe) {
        return ApplyTypeChecker.super.isNullType(tpe);
    }

    /**
     * The next five wrappers map one to one onto the defaults isStringLikeType,
     * isStringBuilderType, isCharSequenceType, isCharLikeType and isIntLikeType.
     */
    public boolean isAnyValType(Types.Type tpe) {
        return ApplyTypeChecker.super.isStringLikeType(tpe);
    }

    public boolean isOptionType(Types.Type tpe) {
        return ApplyTypeChecker.super.isStringBuilderType(tpe);
    }

    public boolean isCollectionType(Types.Type tpe) {
        return ApplyTypeChecker.super.isCharSequenceType(tpe);
    }

    public boolean isMapType(Types.Type tpe) {
        return ApplyTypeChecker.super.isCharLikeType(tpe);
    }

    public boolean isFunctionType(Types.Type tpe) {
        return ApplyTypeChecker.super.isIntLikeType(tpe);
    }

    /**
     * Delegates to isStringOrSeqLike. Both sides passing exempts a pair from the unrelated-type
     * report, and also from the check that the two type-argument counts match.
     */
    public boolean hasCollectionBase(Types.Type tpe, Seq baseClasses) {
        return ApplyTypeChecker.super.isStringOrSeqLike(tpe, baseClasses);
    }

    /**
     * Delegates to describeType. It supplies every type name placed in error messages, including
     * the lazily cached outer names.
     */
    public String typeName(Types.Type tpe) {
        return ApplyTypeChecker.super.describeType(tpe);
    }

    /**
     * Returns the interface default unwrapRefinement for the type.
     */
    public Types.Type normalizeType(Types.Type tpe) {
        return ApplyTypeChecker.super.unwrapRefinement(tpe);
    }

    /**
     * Returns the list from the interface default typeArguments.
     */
    public List baseClassList(Types.Type tpe) {
        return ApplyTypeChecker.super.typeArguments(tpe);
    }

    /**
     * Delegates to singleTypeArgUpperBound. In checkBeWordMatch, Some supplies the left type to
     * compare, and None ends the check with no report.
     */
    public Option findBeWordResult(Types.Type tpe) {
        return ApplyTypeChecker.super.singleTypeArgUpperBound(tpe);
    }

    /**
     * Delegates to pairTypeArguments. It returns two lists of type arguments that checkNestedTypes
     * compares by length and then zips.
     */
    public Tuple2 alignTypeArgs(Types.Type leftType, List leftArgs, Types.Type rightType, List rightArgs) {
        return ApplyTypeChecker.super.pairTypeArguments(leftType, leftArgs, rightType, rightArgs);
    }

    /**
     * Returns the result of the interface default pairTypeArgumentsAlt for the same four inputs.
     */
    public Tuple2 alignBaseArgs(Types.Type leftType, List leftArgs, Types.Type rightType, List rightArgs) {
        return ApplyTypeChecker.super.pairTypeArgumentsAlt(leftType, leftArgs, rightType, rightArgs);
    }

    /**
     * Delegates to anyArgMatches. checkTypeArgPair passes it the nested-expansion rules, the outer
     * left type and one left type argument.
     */
    public boolean hasMatchingArgs(List rules, Types.Type leftType, Types.Type rightType) {
        return ApplyTypeChecker.super.anyArgMatches(rules, leftType, rightType);
    }

    /**
     * Returns the interface default hasMemberOwnedBy for the type and the two strings.
     */
    public boolean isNamedPair(Types.Type tpe, String left, String right) {
        return ApplyTypeChecker.super.hasMemberOwnedBy(tpe, left, right);
    }

    /**
     * Returns the interface default isCaseClassApply for the call.
     */
    public boolean isNotEqualsCall(Trees.Apply tree) {
        return ApplyTypeChecker.super.isCaseClassApply(tree);
    }

    /**
     * Delegates to sharesBaseType. A true result lets a pair skip the unrelated-type report,
     * whatever the other exemptions say.
     */
    public boolean haveCompatibleArgs(Types.Type leftType, Seq leftBaseClasses, Types.Type rightType, Seq rightBaseClasses) {
        return ApplyTypeChecker.super.sharesBaseType(leftType, leftBaseClasses, rightType, rightBaseClasses);
    }

    /**
     * Delegates to dealiasedUpperBound. It is applied to the operand's type and to each type
     * argument before they are compared.
     */
    public Types.Type widenType(Types.Type tpe) {
        return ApplyTypeChecker.super.dealiasedUpperBound(tpe);
    }

    /**
     * The next six wrappers map one to one onto findSelect, isScalacticEquality, isSymbolType,
     * isScalacticEvery, isBeWordApply and hasBaseNamed.
     */
    public Option findTreeOption(Trees.Tree tree) {
        return ApplyTypeChecker.super.findSelect(tree);
    }

    public boolean isTupleType(Types.Type tpe) {
        return ApplyTypeChecker.super.isScalacticEquality(tpe);
    }

    public boolean isUnitType(Types.Type tpe) {
        return ApplyTypeChecker.super.isSymbolType(tpe);
    }

    public boolean isNothingType(Types.Type tpe) {
        return ApplyTypeChecker.super.isScalacticEvery(tpe);
    }

    public boolean isNullLiteral(Trees.Tree tree) {
        return ApplyTypeChecker.super.isBeWordApply(tree);
    }

    public boolean hasTypeName(Types.Type tpe, String target) {
        return ApplyTypeChecker.super.hasBaseNamed(tpe, target);
    }

    /**
     * The five getters and six setters below only read and write the private string fields.
     * Nothing else in this class reads those fields.
     */
    @Override
    public String getSeqName() {
        return seqName;
    }

    @Override
    public String getSetName() {
        return setName;
    }

    @Override
    public String getMapName() {
        return mapName;
    }

    @Override
    public String getArrayOpsName() {
        return arrayOpsName;
    }

    @Override
    public String getStringOpsName() {
        return stringOpsName;
    }

    @Override
    public void setLineSeparator(String value) {
        lineSeparator = value;
    }

    @Override
    public void setSeqName(String value) {
        seqName = value;
    }

    @Override
    public void setSetName(String value) {
        setName = value;
    }

    @Override
    public void setMapName(String value) {
        mapName = value;
    }

    @Override
    public void setArrayOpsName(String value) {
        arrayOpsName = value;
    }

    @Override
    public void setStringOpsName(String value) {
        stringOpsName = value;
    }

    /**
     * Returns the compiler instance given to the constructor. The field is final, so it never
     * changes afterwards.
     */
    @Override
    public Global getGlobal() {
        return global;
    }

    /**
     * Returns "!==" once construction has finished. The prevent-comparison and cooperative
     * messages put this value into their text.
     */
    @Override
    public String comparisonMethodName() {
        return notEqualsSymbol;
    }

    /**
     * Tries two tree shapes in turn: Apply(Apply(Select(lhs, !==), List(rhs)), List(x)), then
     * Apply(Select(lhs, !==), List(rhs)). In both, the Select's qualifier must be typed as an
     * Equalizer. For a ScalaTest-style `a !== (b)`, lhs is the Equalizer wrapping a and rhs is b.
     * Only the first shape can add the be-word report. Either shape then runs checkBeWordMatch
     * once and returns. A null tree or any other shape does nothing.
     */
    public void check(CompilationUnits.CompilationUnit unit, Trees.Apply tree, RuleSet ruleSet, ErrorReporter errorReporter) {
        // lhs !== (rhs) followed by a second, single-argument list
        if (tree != null) {
            Trees.Tree fun = tree.fun();
            List args = tree.args();
            // The outer call's function must itself be a call, which is what makes the shape two
            // argument lists.
            if (fun instanceof Trees.Apply) {
                Trees.Apply innerApply = (Trees.Apply) fun;
                Trees.Tree innerFun = innerApply.fun();
                List innerArgs = innerApply.args();
                if (innerFun instanceof Trees.Select) {
                    Trees.Select select = (Trees.Select) innerFun;
                    Trees.Tree lhs = select.qualifier();
                    Names.Name method = select.name();
                    // unapplySeq on a List yields the list itself. lengthCompare(1) == 0 then
                    // accepts exactly one argument, so (b) matches but () or (b, c) do not.
                    Some innerArgsMatch = List$.MODULE$.unapplySeq(innerArgs);
                    if (!innerArgsMatch.isEmpty() && innerArgsMatch.get() != null
                            && ((LinearSeqOptimized) innerArgsMatch.get()).lengthCompare(1) == 0) {
                        Trees.Tree rhs = (Trees.Tree) ((LinearSeqOptimized) innerArgsMatch.get()).apply(0);
                        // The outer argument list must also hold exactly one tree. That tree is
                        // not inspected any further.
                        Some argsMatch = List$.MODULE$.unapplySeq(args);
                        if (!argsMatch.isEmpty() && argsMatch.get() != null
                                && ((LinearSeqOptimized) argsMatch.get()).lengthCompare(1) == 0) {
                            // The ternary gives a null-safe equality. A null full name yields
                            // false, because the literal is never null.
                            String fn = lhs.tpe().typeSymbol().fullNameString();
                            String s = "org.scalactic.TripleEqualsSupport.Equalizer";
                            if (fn == null ? s == null : fn.equals(s)) {
                                // decoded turns the encoded operator name back into its source
                                // spelling, so it can be compared with "!==".
                                String n2 = method.decoded();
                                String s2 = "!==";
                                if (n2 == null ? s2 == null : n2.equals(s2)) {
                                    // If the be-word result is one of the four should/must
                                    // ResultOfBeWord types, an extra error is reported at the
                                    // call, and the report ends the checks of this tree.
                                    Option tpe = this.findBeWordResult(lhs.tpe());
                                    // Any other result type, or a None here, adds no report at
                                    // this point. The type checks still run below.
                                    if (tpe instanceof Some) {
                                        Types.Type resultType = (Types.Type) ((Some) tpe).value();
                                        String fn2 = resultType.typeSymbol().fullNameString();
                                        String s3 = "org.scalatest.matchers.should.Matchers.ResultOfBeWordForCollectedAny";
                                        if (fn2 == null ? s3 == null : fn2.equals(s3)) {
                                            errorReporter.report(tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true);
                                        } else {
                                            String fn3 = resultType.typeSymbol().fullNameString();
                                            String s4 = "org.scalatest.matchers.should.Matchers.ResultOfBeWordForAny";
                                            if (fn3 == null ? s4 == null : fn3.equals(s4)) {
                                                errorReporter.report(tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true);
                                            } else {
                                                String fn4 = resultType.typeSymbol().fullNameString();
                                                String s5 = "org.scalatest.matchers.must.Matchers.ResultOfBeWordForCollectedAny";
                                                if (fn4 == null ? s5 == null : fn4.equals(s5)) {
                                                    errorReporter.report(tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true);
                                                } else {
                                                    String fn5 = resultType.typeSymbol().fullNameString();
                                                    String s6 = "org.scalatest.matchers.must.Matchers.ResultOfBeWordForAny";
                                                    if (fn5 == null ? s6 == null : fn5.equals(s6)) {
                                                        errorReporter.report(tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // This runs whether or not a be-word result matched. The
                                    // return ends the method, so the tree is handled only once.
                                    this.checkBeWordMatch(lhs, method, rhs, ruleSet, errorReporter, tree);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // lhs !== (rhs)
        if (tree != null) {
            // The single-argument-list shape. The same Equalizer and operator name tests apply,
            // but no be-word report is made here.
            Trees.Tree fun = tree.fun();
            List args = tree.args();
            if (fun instanceof Trees.Select) {
                Trees.Select select = (Trees.Select) fun;
                Trees.Tree lhs = select.qualifier();
                Names.Name method = select.name();
                // Accepts exactly one argument, as in the first shape.
                Some argsMatch = List$.MODULE$.unapplySeq(args);
                if (!argsMatch.isEmpty() && argsMatch.get() != null
                        && ((LinearSeqOptimized) argsMatch.get()).lengthCompare(1) == 0) {
                    Trees.Tree rhs = (Trees.Tree) ((LinearSeqOptimized) argsMatch.get()).apply(0);
                    String fn6 = lhs.tpe().typeSymbol().fullNameString();
                    String s7 = "org.scalactic.TripleEqualsSupport.Equalizer";
                    if (fn6 == null ? s7 == null : fn6.equals(s7)) {
                        String n3 = method.decoded();
                        String s8 = "!==";
                        if (n3 == null ? s8 == null : n3.equals(s8)) {
                            // The return ends the method. A tree matching neither shape falls
                            // through with no effect.
                            this.checkBeWordMatch(lhs, method, rhs, ruleSet, errorReporter, tree);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Locks on the LazyRef and checks again inside the lock, so typeName runs at most once per
     * ref. initialize stores the computed name and returns it.
     */
    private final String initLazyTypeName(LazyRef nameRef, Types.Type type) {
        synchronized (nameRef) {
            return nameRef.initialized() ? (String) nameRef.value() : (String) nameRef.initialize(this.typeName(type));
        }
    }

    /**
     * Skips the lock once the ref holds a value. Otherwise it defers to the locked initialiser.
     * The messages use this pair for the outer left name.
     */
    private final String cachedTypeName(LazyRef nameRef, Types.Type type) {
        return nameRef.initialized() ? (String) nameRef.value() : this.initLazyTypeName(nameRef, type);
    }

    /**
     * Has the same body as initLazyTypeName. The messages use this pair for the outer right name.
     */
    private final String initLazyTypeNameSync(LazyRef nameRef, Types.Type type) {
        synchronized (nameRef) {
            return nameRef.initialized() ? (String) nameRef.value() : (String) nameRef.initialize(this.typeName(type));
        }
    }

    /**
     * Reads the ref without a lock when it is set, and otherwise defers to initLazyTypeNameSync.
     */
    private final String cachedTypeNameSync(LazyRef nameRef, Types.Type type) {
        return nameRef.initialized() ? (String) nameRef.value() : this.initLazyTypeNameSync(nameRef, type);
    }

    /**
     * Receives one zipped (left, right) type-argument pair from checkNestedTypes. It widens both
     * arguments and checks them again with nested set to true. Cooperative pairs are allowed only
     * when no nested-expansion rule matches the widened outer left type with the widened left
     * argument. The checked set, the trees and the outer lazy names pass through unchanged, so
     * nested messages still name the top-level types. A null pair throws MatchError.
     */
    public static final void checkTypeArgPair(UnusedChecker checker, RuleSet ruleSet, Types.Type outerType, AtomicReference checkedTypes,
            ErrorReporter errorReporter, Trees.Tree rhsTree, Trees.Tree lhsTree, Trees.Apply tree, LazyRef leftLazyName,
            Types.Type outerLeftType, LazyRef rightLazyName, Types.Type outerRightType, Tuple2 pair) {
        if (pair != null) {
            Types.Type leftArg = (Types.Type) pair._1();
            Types.Type rightArg = (Types.Type) pair._2();
            checker.checkNestedTypes(checker.widenType(leftArg), checker.widenType(rightArg), true,
                    !checker.hasMatchingArgs(ruleSet.getNestedExpansions(), checker.widenType(outerType), checker.widenType(leftArg)),
                    checkedTypes, ruleSet, errorReporter, rhsTree, lhsTree, tree, leftLazyName, outerLeftType, rightLazyName, outerRightType);
            return;
        }
        throw new MatchError(pair);
    }

    /**
     * Applies, in order: the dedup key, the nested array rules, the prevent lists, the
     * null-versus-value checks and the unrelated-type test. Then, for types that are not
     * higher-kinded, it recurses into their paired type arguments. Top-level calls use nested
     * false and allowCooperative true. Recursive calls use nested true.
     */
    private final void checkNestedTypes(Types.Type leftType, Types.Type rightType, boolean nested, boolean allowCooperative,
            AtomicReference checkedTypes, RuleSet ruleSet, ErrorReporter errorReporter, Trees.Tree rhsTree, Trees.Tree lhsTree,
            Trees.Apply tree, LazyRef leftLazyName, Types.Type outerLeftType, LazyRef rightLazyName, Types.Type outerRightType) {
        // every combination of types and flags is checked only once
        Tuple4 key = new Tuple4(leftType, rightType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(allowCooperative));
        // Reads one snapshot of the set and tests the key against it. A pair already seen ends
        // here, so recursion that returns to the same pair stops.
        Set checked = (Set) checkedTypes.get();
        if (checked.contains(key)) {
            return;
        }
        // Adds the key only if the reference still holds this snapshot. The check below goes on
        // either way.
        checkedTypes.compareAndSet(checked, (Set) ((scala.collection.GenSetLike) checked).$plus(key));
        // Maps each base class to this type's view as that base, dealiased and widened. For
        // example, a List[Int] yields an entry like Seq[Int] for its Seq base. The predicates
        // below test these lists.
        List leftBases = (List) ((scala.collection.TraversableLike) leftType.baseClasses())
                .map((Function1) symbol -> leftType.baseType((Symbols.Symbol) symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());
        List rightBases = (List) ((scala.collection.TraversableLike) rightType.baseClasses())
                .map((Function1) symbol -> rightType.baseType((Symbols.Symbol) symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());
        // Array checks apply only to nested arguments and only when enabled. Array against array
        // is reported here; the report throws SkipException, so no later check runs.
        if (nested && ruleSet.hasNestedArrayRule()) {
            if (isArrayType(leftType) && isArrayType(rightType)) {
                // This branch takes precedence, so an array against an array never also gets the
                // array-against-collection message.
                errorReporter.report(rhsTree.pos(), MessageBundle.instance.getMessage("arrayNotTripleEqualsArrayError"), true);
            } else if (isArrayType(leftType) && isCollectionLike(rightType, rightBases) || isArrayType(rightType) && isCollectionLike(leftType, leftBases)) {
                String leftTypeName = typeName(leftType);
                String rightTypeName = typeName(rightType);
                // The message key depends on which side is the array. Both keys receive the left
                // name first and the right name second.
                if (isArrayType(leftType)) {
                    errorReporter.report(rhsTree.pos(),
                            MessageBundle.instance.getMessage("arrayNotTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName})),
                            true);
                } else {
                    errorReporter.report(rhsTree.pos(),
                            MessageBundle.instance.getMessage("seqNotTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName})),
                            true);
                }
            }
        }
        // Nested pairs are tested against the strict comparison list, and top-level pairs against
        // the prevent list. In each else-if chain the left type is tried before the right, so one
        // chain reports for at most one side.
        if (nested) {
            if (ruleSet.getStrictComparisonTypes().contains(leftType.typeSymbol().fullNameString())) {
                errorReporter.report(lhsTree.pos(),
                        MessageBundle.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), comparisonMethodName()})),
                        true);
            } else if (ruleSet.getStrictComparisonTypes().contains(rightType.typeSymbol().fullNameString())) {
                errorReporter.report(lhsTree.pos(),
                        MessageBundle.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), comparisonMethodName()})),
                        true);
            }
        } else if (ruleSet.getPreventComparisonTypes().contains(leftType.typeSymbol().fullNameString())) {
            errorReporter.report(lhsTree.pos(),
                    MessageBundle.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), comparisonMethodName()})),
                    true);
        } else if (ruleSet.getPreventComparisonTypes().contains(rightType.typeSymbol().fullNameString())) {
            errorReporter.report(lhsTree.pos(),
                    MessageBundle.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), comparisonMethodName()})),
                    true);
        }
        // A type passing isMapLike on the left with null on the right gets its own message, and
        // the method returns before the unrelated-type test.
        if (isMapLike(leftType, leftBases) && isNullType(rightType)) {
            errorReporter.report(rhsTree.pos(),
                    MessageBundle.instance.getMessage("anyValNotTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType)})), true);
            return;
        }
        // This is the mirror case, with null on the left. It also returns early.
        if (isNullType(leftType) && isMapLike(rightType, rightBases)) {
            errorReporter.report(rhsTree.pos(),
                    MessageBundle.instance.getMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType)})), true);
            return;
        }
        // A pair counts as unrelated only when every test fails. The tests are: no shared base
        // type, neither side isSeqType, the cooperative rules either disallowed or not matching,
        // and not both sides passing hasCollectionBase, hasSeqBase or isArrayLike.
        if (!haveCompatibleArgs(leftType, (Seq) leftBases, rightType, (Seq) rightBases) && !isSeqType(leftType) && !isSeqType(rightType)
                && (!allowCooperative || !sameTypeArgsPair(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules(), ruleSet.getScalacticRules()))
                && (!hasCollectionBase(leftType, leftBases) || !hasCollectionBase(rightType, rightBases))
                && (!hasSeqBase(leftType, leftBases) || !hasSeqBase(rightType, rightBases))
                && (!isArrayLike(leftType, leftBases) || !isArrayLike(rightType, rightBases))) {
            // The symbols match a cooperative rule, but cooperation was turned off for this nested
            // position. The message names the outer left type twice, along with the operator and
            // both inner types.
            if (!allowCooperative && sameTypeArgsPair(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules(), ruleSet.getScalacticRules())) {
                errorReporter.report(tree.pos(),
                        MessageBundle.instance.getMessage("preventNestedCooperativeError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftLazyName, outerLeftType), cachedTypeNameSync(rightLazyName, outerRightType),
                                        comparisonMethodName(), cachedTypeName(leftLazyName, outerLeftType), typeName(leftType), typeName(rightType)})),
                        true);
                return;
            }
            // A nested mismatch names both the outer types and the inner arguments that differ.
            if (nested) {
                String leftTypeName = typeName(leftType);
                String rightTypeName = typeName(rightType);
                errorReporter.report(tree.pos(),
                        MessageBundle.instance.getMessage("nestedTypeNotTripleEqualsUnrelatedTypeError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftLazyName, outerLeftType), cachedTypeNameSync(rightLazyName, outerRightType),
                                        leftTypeName, rightTypeName})),
                        true);
                return;
            }
            // A top-level mismatch names only the outer types. When not nested, those are the very
            // types compared here.
            errorReporter.report(tree.pos(),
                    MessageBundle.instance.getMessage("typeNotTripleEqualsUnrelatedTypeError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftLazyName, outerLeftType), cachedTypeNameSync(rightLazyName, outerRightType)})),
                    true);
            return;
        }
        // When either side is higher-kinded, there are no arguments to pair, and the method ends
        // after the checks above.
        if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
            Tuple2 aligned = alignTypeArgs(leftType.dealiasWiden(), leftBases, rightType.dealiasWiden(), rightBases);
            if (aligned != null) {
                List leftArgs = (List) aligned._1();
                List rightArgs = (List) aligned._2();
                // Differing counts are reported unless an exemption applies. For example, two
                // arguments against one is an error. When exempt, zip truncates to the shorter
                // list, so only one pair is checked.
                if (leftArgs.length() != rightArgs.length() && !isSeqType(leftType) && !isSeqType(rightType)
                        && (!hasCollectionBase(leftType, leftBases) || !hasCollectionBase(rightType, rightBases))) {
                    errorReporter.report(rhsTree.pos(),
                            MessageBundle.instance.getMessage("typeNotTripleEqualsUnrelatedTypeError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftLazyName, outerLeftType), cachedTypeNameSync(rightLazyName, outerRightType)})),
                            true);
                    return;
                }
                ((List) leftArgs.zip(rightArgs, List$.MODULE$.canBuildFrom()))
                        .foreach((Function1) pair -> {
                            checkTypeArgPair(this, ruleSet, leftType, checkedTypes, errorReporter, rhsTree, lhsTree, tree,
                                    leftLazyName, outerLeftType, rightLazyName, outerRightType, (Tuple2) pair);
                            return BoxedUnit.UNIT;
                        });
                return;
            }
            // A null pair of lists throws MatchError.
            throw new MatchError(aligned);
        }
    }

    /**
     * Starts one top-level walk. findBeWordResult on the receiver's type gives the left type, and
     * the widened operand type is the right. The walk then passes to checkNestedTypes.
     */
    private final void checkBeWordMatch(Trees.Tree lhs, Names.Name operatorName, Trees.Tree rhs, RuleSet ruleSet, ErrorReporter errorReporter, Trees.Apply tree) {
        Option option = this.findBeWordResult(lhs.tpe());
        if (option instanceof Some) {
            Types.Type resultType = (Types.Type) ((Some) option).value();
            // Fresh refs for each call mean the outer names are computed at most once per walk,
            // and only when a message asks for them.
            LazyRef leftLazyName = new LazyRef();
            LazyRef rightLazyName = new LazyRef();
            Types.Type rightType = this.widenType(rhs.tpe());
            // The outer types equal the compared types at this level. The checked set starts empty
            // for every call.
            checkNestedTypes(resultType, rightType, false, true, new AtomicReference(Predef$.MODULE$.Set().empty()), ruleSet, errorReporter, rhs, lhs, tree, leftLazyName, resultType, rightLazyName, rightType);
            return;
        }
        // With no result from findBeWordResult, nothing is compared or reported.
        if (None$.MODULE$.equals(option)) {
            return;
        }
        throw new MatchError(option);
    }

    /**
     * The compiler instance is stored before the two setup calls, so getGlobal already returns it
     * while they run. Both calls receive this instance.
     */
    public UnusedChecker(Global global) {
        this.global = global;
        ComparisonInit.configureNames(this);
        CallChecks.init(this);
        // notEqualsSymbol is assigned after both setup calls. Anything those calls do that reads
        // comparisonMethodName sees null.
        this.notEqualsSymbol = "!==";
    }

    private final Global global;
    /**
     * Set once in the constructor to "!==" and returned by comparisonMethodName.
     */
    private final String notEqualsSymbol;
    private String lineSeparator;
    /**
     * Together with the next four fields, written through the setters and read through the
     * getters.
     */
    private String seqName;
    private String setName;
    private String mapName;
    private String arrayOpsName;
    private String stringOpsName;

}
