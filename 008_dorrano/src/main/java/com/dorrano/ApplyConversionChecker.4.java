/*
 * Inspects compiler trees for ScalaTest and Scalactic matcher expressions and passes pairs of
 * types to a shared comparison routine. checkMatcherCall receives the left operand, the invoked
 * name and the right operand of one Apply node, switches on the decoded name, and for each
 * recognized matcher word tests the fully qualified names of the widened left and right types
 * before picking the two types to compare. Each comparison goes through checkTypePair along with
 * two deferred thunks that render the left and right type texts, the whole tree, the settings, the
 * error reporter and the AtomicReference of allowed types. The should, shouldNot, must and mustNot
 * words leave the switch and reach a final section that splits an applied matcher into pairs and
 * checks each one against the left operand's type. The be-with-triple-equals case reports to the
 * error sink itself instead of comparing types.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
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
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Implements ApplyCheckHandler; its private checkMatcherCall decides, for each matcher word, which
 * two types must be compared and with which texts.
 */
public class ApplyConversionChecker implements ApplyCheckHandler {

  /**
   * Compiler instance supplied at construction.
   */
  private final Global global;
  private String label;
  private String detail;
  private String note;

  public ApplyConversionChecker(Global global) {
    this.global = global;
  }

  /**
   * Checks the types on both sides of a ScalaTest matcher invocation, picked by the invoked method name.
   */
  private final void checkMatcherCall(
      Trees.Tree leftTree,
      Names.Name methodName,
      Trees.Tree rightTree,
      Trees.Apply tree,
      CheckerSettings settings,
      ErrorReporter errorSink,
      AtomicReference allowedTypes) {
    // The switch uses the decoded name, so symbolic names are matched in source form. The four
    // should/must words break out to the code after the switch. Every other case ends inside the
    // switch by returning or raising MatchError, and unknown names return through default.
    switch (methodName.decoded()) {
      case "should":
      case "shouldNot":
      case "must":
      case "mustNot":
        break;
      // Handles contain key: only a ResultOfContainWord on the left is examined, and the first of
      // its bound type's two type arguments is compared with the right side's widened type.
      case "key":
        Types.Type leftType18 = widenBounds(leftTree.tpe());
        if (leftType18.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfContainWord")) {
          // getUpperBound yields an Option. Some gives the type to inspect, None skips the check,
          // and the else branch mirrors an exhaustive match by raising MatchError for anything
          // else.
          Option<Types.Type> leftUpperBound18 = getUpperBound(leftType18);
          if (leftUpperBound18 instanceof Some) {
            Types.Type leftTypeArg = ((Some<Types.Type>) leftUpperBound18).value();
            Types.Type rightType18 = widenBounds(rightTree.tpe());
            String rightTypeFullName18 = rightType18.typeSymbol().fullNameString();
            // A right side typed as the KeyMapping enabler is skipped; only other right-hand types
            // are compared.
            if (! rightTypeFullName18.equals("org.scalatest.enablers.KeyMapping")) {
              // The LazyRef holders reach the rendering helpers only inside Function0 thunks, so
              // no type text is produced unless checkTypePair invokes a thunk.
              LazyRef<String> leftStr18 = new LazyRef<>();
              LazyRef<String> rightStr18 = new LazyRef<>();
              List<Types.Type> leftTypeArgs18 = getTypeArgs(leftTypeArg);
              // unapplySeq wraps the argument list. lengthCompare(2) == 0 accepts exactly two
              // arguments without walking a longer list, so a bound type with one or three
              // arguments is not checked.
              final Some keyValueArgs = List$.MODULE$.unapplySeq(leftTypeArgs18);
              // the map's key type is the first of its two type arguments
              if (!keyValueArgs.isEmpty() && keyValueArgs.get() != null && ((LinearSeqOptimized) keyValueArgs.get()).lengthCompare(2) == 0) {
                // Example: for type arguments [String, Int], index 0 selects String, which is then
                // compared with the right side's widened type.
                Types.Type leftTpe1 = (Types.Type) ((LinearSeqOptimized) keyValueArgs.get()).apply(0);
                // The comparison uses the key type, but the left text is rendered from the whole
                // bound type. The verb passed is "should" and the word is the decoded method name.
                checkTypePair(
                    leftTpe1,
                    rightType18,
                    false,
                    true,
                    leftTree,
                    rightTree,
                    "should",
                    methodName.decoded(),
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringRetrieve(leftTypeArg, leftStr18);
                    },
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringPick(rightType18, rightStr18);
                    },
                    tree,
                    settings,
                    errorSink,
                    allowedTypes);
              }
            }
          } else {
            if (!None$.MODULE$.equals(leftUpperBound18)) {
              throw new MatchError(leftUpperBound18);
            }
          }
          widenBounds(rightTree.tpe());
        }
        return;
      // Same shape as the key case but for contain value: the ValueMapping enabler is skipped and
      // the second type argument is compared instead of the first.
      case "value":
        Types.Type leftType17 = widenBounds(leftTree.tpe());
        if (leftType17.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfContainWord")) {
          Option<Types.Type> leftUpperBound17 = getUpperBound(leftType17);
          if (leftUpperBound17 instanceof Some) {
            Types.Type leftTypeArg = ((Some<Types.Type>) leftUpperBound17).value();
            Types.Type rightType17 = widenBounds(rightTree.tpe());
            String rightTypeFullName17 = rightType17.typeSymbol().fullNameString();
            if (! rightTypeFullName17.equals("org.scalatest.enablers.ValueMapping")) {
              LazyRef<String> leftStr17 = new LazyRef<>();
              LazyRef<String> rightStr17 = new LazyRef<>();
              List<Types.Type> leftTypeArgs17 = getTypeArgs(leftTypeArg);
              final Some keyValueArgs17 = List$.MODULE$.unapplySeq(leftTypeArgs17);
              // the map's value type is the second of its two type arguments
              if (!keyValueArgs17.isEmpty() && keyValueArgs17.get() != null && ((LinearSeqOptimized) keyValueArgs17.get()).lengthCompare(2) == 0) {
                // Example: for type arguments [String, Int], index 1 selects Int as the type the
                // right side must match.
                Types.Type rightTpe = (Types.Type) ((LinearSeqOptimized) keyValueArgs17.get()).apply(1);
                checkTypePair(
                    rightTpe,
                    rightType17,
                    false,
                    true,
                    leftTree,
                    rightTree,
                    "should",
                    methodName.decoded(),
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringSnapshot(leftTypeArg, leftStr17);
                    },
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringYield(rightType17, rightStr17);
                    },
                    tree,
                    settings,
                    errorSink,
                    allowedTypes);
              }
            }
          } else {
            if (!None$.MODULE$.equals(leftUpperBound17)) {
              throw new MatchError(leftUpperBound17);
            }
          }
          widenBounds(rightTree.tpe());
        }
        return;
      // Handles contain after not: the left must be ResultOfNotWordForAny or the Matchers
      // ResultOfNotWordForCollectedAny, otherwise the case returns at once.
      case "contain":
        Types.Type leftType16 = widenBounds(leftTree.tpe());
        if (!leftType16.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfNotWordForAny") && !leftType16.typeSymbol().fullNameString().equals("org.scalatest.Matchers.ResultOfNotWordForCollectedAny")) {
          return;
        }
        // Two bounds are taken in turn: the left word's bound, then that type's own bound, which
        // is the element type used in both comparisons below.
        Option<Types.Type> leftUpperBound7 = getUpperBound(leftType16);
        if (leftUpperBound7 instanceof Some) {
          Types.Type leftTypeArg = ((Some<Types.Type>) leftUpperBound7).value();
          Types.Type rightType16 = widenBounds(rightTree.tpe());
          // The Containing, Aggregating and Sequencing enablers are skipped. A None at either
          // bound also ends the case quietly; this case raises no MatchError.
          if (!rightType16.typeSymbol().fullNameString().equals("org.scalatest.enablers.Containing") && !rightType16.typeSymbol().fullNameString().equals("org.scalatest.enablers.Aggregating") && !rightType16.typeSymbol().fullNameString().equals("org.scalatest.enablers.Sequencing")) {
            Option<Types.Type> leftUpperBound71 = getUpperBound(leftTypeArg);
            if (leftUpperBound71 instanceof Some) {
              Types.Type elementType = ((Some<Types.Type>) leftUpperBound71).value();
              LazyRef<String> leftStr16 = new LazyRef<>();
              String rightTypeFullName162 = rightType16.typeSymbol().fullNameString();
              // A right type outside this list is compared directly with the element type. Right
              // types in the list, the results of words such as oneOf or theSameElementsAs plus
              // Spread, are never compared as a whole and go to the branch below.
              if (!(rightTypeFullName162.equals("org.scalatest.words.ResultOfOneOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfTheSameElementsAsApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfAllOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfAllElementsOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfAtMostOneElementOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfAtLeastOneElementOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfInOrderElementsOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfOneElementOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfInOrderApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfOnlyApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfInOrderOnlyApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfNoneOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfNoElementsOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfAtLeastOneOfApplication") || rightTypeFullName162.equals("org.scalatest.words.ResultOfAtMostOneOfApplication") || rightTypeFullName162.equals("org.scalactic.TripleEqualsSupport.Spread"))) {
                LazyRef<String> rightStr16 = new LazyRef<>();
                checkTypePair(
                    elementType,
                    rightType16,
                    false,
                    true,
                    leftTree,
                    rightTree,
                    "should",
                    methodName.decoded(),
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringHook(leftTypeArg, leftStr16);
                    },
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringFinish(rightType16, rightStr16);
                    },
                    tree,
                    settings,
                    errorSink,
                    allowedTypes);
              } else if (rightTree instanceof Trees.Apply) {
                // an application such as oneOf(...): check against the type of its single argument
                Trees.Apply rightApply16 = (Trees.Apply) rightTree;
                Trees.Tree fun16 = rightApply16.fun();
                List<Trees.Tree> args151 = rightApply16.args();
                // Only a Select function with exactly one argument is examined. The selected name,
                // not the outer method name, is passed to checkTypePair as the word.
                if (fun16 instanceof Trees.Select) {
                  Names.Name name151 = ((Trees.Select) fun16).name();
                  final Some singleArg = List$.MODULE$.unapplySeq(args151);
                  if (!singleArg.isEmpty() && singleArg.get() != null && ((LinearSeqOptimized) singleArg.get()).lengthCompare(1) == 0) {
                    Trees.Tree argTree = (Trees.Tree) ((LinearSeqOptimized) singleArg.get()).apply(0);
                    // The argument's type is not widened first; its bound is what gets compared
                    // with the element type, and a None bound skips the check.
                    Option<Types.Type> rightUpperBound151 = getUpperBound(argTree.tpe());
                    if (rightUpperBound151 instanceof Some) {
                      Types.Type rightTypeArgUpper151 = ((Some<Types.Type>) rightUpperBound151).value();
                      LazyRef<String> rightStr151 = new LazyRef<String>();
                      checkTypePair(
                          elementType,
                          rightTypeArgUpper151,
                          false,
                          true,
                          leftTree,
                          rightTree,
                          "should",
                          name151.decoded(),
                          (Function0 & Serializable & scala.Serializable)() -> {
                            // Reuses leftStr16 from the enclosing branch, so both paths share one
                            // holder for the left text.
                            return this.lazyTypeStringHook(leftTypeArg, leftStr16);
                          },
                          (Function0 & Serializable & scala.Serializable)() -> {
                            return this.lazyTreeTypeString(argTree, rightStr151);
                          },
                          tree,
                          settings,
                          errorSink,
                          allowedTypes);
                    }
                  }
                }
              }
            }
          }
        }
        return;
      // Handles contain followed by words such as inOrder, allOf or only: the left must be
      // ResultOfContainWord and the right must not be one of the Aggregating, Sequencing or
      // Containing enablers.
      case "inOrder":
      case "atLeastOneOf":
      case "atMostOneOf":
      case "inOrderOnly":
      case "noneOf":
      case "allOf":
      case "only":
        Types.Type leftType15 = widenBounds(leftTree.tpe());
        if (leftType15.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfContainWord")) {
          Option<Types.Type> leftUpperBound6 = getUpperBound(leftType15);
          if (leftUpperBound6 instanceof Some) {
            Types.Type leftTypeArg = ((Some<Types.Type>) leftUpperBound6).value();
            Types.Type rightType15 = widenBounds(rightTree.tpe());
            String rightTypeFullName15 = rightType15.typeSymbol().fullNameString();
            if (! rightTypeFullName15.equals("org.scalatest.enablers.Aggregating") && !rightType15.typeSymbol().fullNameString().equals("org.scalatest.enablers.Sequencing") && !rightType15.typeSymbol().fullNameString().equals("org.scalatest.enablers.Containing")) {
              LazyRef<String> leftStr6 = new LazyRef<>();
              LazyRef<String> containTypeStr = new LazyRef<>();
              // The element type is the bound of the left word's bound. It is compared with the
              // right side's whole widened type, unlike the elements-of case below, which takes
              // the right side's bound. A None here skips quietly, while a None for the outer
              // bound reaches the empty branch.
              Option<Types.Type> elementUpperBound6 = getUpperBound(leftTypeArg);
              if (elementUpperBound6 instanceof Some) {
                checkTypePair(
                    ((Some<Types.Type>) elementUpperBound6).value(),
                    rightType15,
                    false,
                    true,
                    leftTree,
                    rightTree,
                    "should",
                    methodName.decoded(),
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringCapture(leftTypeArg, leftStr6);
                    },
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.containNameOrCache(rightType15, containTypeStr);
                    },
                    tree,
                    settings,
                    errorSink,
                    allowedTypes);
              }
            }
          } else if (None$.MODULE$.equals(leftUpperBound6)) {
          } else {
            throw new MatchError(leftUpperBound6);
          }
          widenBounds(rightTree.tpe());
        }
        return;
      // Handles contain followed by collection-argument words such as theSameElementsAs or
      // oneElementOf. The left test uses fullName() rather than fullNameString() and also admits
      // the Matchers ResultOfContainWordForCollectedAny.
      case "theSameElementsAs":
      case "theSameElementsInOrderAs":
      case "allElementsOf":
      case "atMostOneElementOf":
      case "atLeastOneElementOf":
      case "inOrderElementsOf":
      case "noElementsOf":
      case "oneElementOf": {
        Types.Type leftType14 = widenBounds(leftTree.tpe());
        if (!leftType14.typeSymbol().fullName().equals("org.scalatest.words.ResultOfContainWord") && !leftType14.typeSymbol().fullName().equals("org.scalatest.Matchers.ResultOfContainWordForCollectedAny")) {
          return;
        }
        Option<Types.Type> leftUpperBound14 = getUpperBound(leftType14);
        if (leftUpperBound14 instanceof Some) {
          Types.Type leftTypeArg = ((Some<Types.Type>) leftUpperBound14).value();
          Types.Type rightType14 = widenBounds(rightTree.tpe());
          if (!rightType14.typeSymbol().fullNameString().equals("org.scalatest.enablers.Aggregating") && !rightType14.typeSymbol().fullNameString().equals("org.scalatest.enablers.Sequencing") && !rightType14.typeSymbol().fullNameString().equals("org.scalatest.enablers.Containing")) {
            Option<Types.Type> elementUpperBound14 = getUpperBound(leftTypeArg);
            Option<Types.Type> rightUpperBound14 = getUpperBound(rightType14);
            // Both bounds must be present, otherwise nothing is compared. The left element type is
            // checked against the right type's bound, not against the right type itself.
            if (elementUpperBound14 instanceof Some && rightUpperBound14 instanceof Some) {
              Types.Type elementType14 = ((Some<Types.Type>) elementUpperBound14).value();
              Types.Type rightTypeArg14 = ((Some<Types.Type>) rightUpperBound14).value();
              LazyRef<String> leftStr14 = new LazyRef<>();
              LazyRef<String> rightStr14 = new LazyRef<>();
              checkTypePair(
                  elementType14,
                  rightTypeArg14,
                  false,
                  true,
                  leftTree,
                  rightTree,
                  "should",
                  methodName.decoded(),
                  (Function0 & Serializable & scala.Serializable)() -> {
                    return this.lazyTypeStringFetch(leftTypeArg, leftStr14);
                  },
                  (Function0 & Serializable & scala.Serializable)() -> {
                    return this.lazyTypeStringRead(rightType14, rightStr14);
                  },
                  tree,
                  settings,
                  errorSink,
                  allowedTypes);
            }
          }
          // Returns after the enabler test whether or not a comparison ran; only a None or other
          // outer bound reaches the tests below.
          return;
        }
        if (None$.MODULE$.equals(leftUpperBound14)) {
          return;
        }
        throw new MatchError(leftUpperBound14);
      }
      // Handles the direct equality words shouldEqual, shouldBe, mustEqual and mustBe, with three
      // paths: Spread on the right, a non-string wrapper on the left, or a string wrapper on the
      // left.
      case "shouldEqual":
      case "shouldBe":
      case "mustEqual":
      case "mustBe": {
        Types.Type leftType13 = widenBounds(leftTree.tpe());
        Types.Type rightType13 = widenBounds(rightTree.tpe());
        // The guard drops right sides that are symbols, the configured evidence type, excluded
        // types, thrownBy and a/an symbol results, and the empty, defined, readable, sorted and
        // writable words together with any type having the matching enabler base class. For those,
        // nothing is compared.
        if (!isSymbolType(rightType13)
            && !rightType13.typeSymbol().fullNameString().equals(EvidenceNames.instance.getEvidenceName())
            && !isExcludedType(rightType13)
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfThrownByApplication")
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfAWordToSymbolApplication")
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfAnWordToSymbolApplication")
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.EmptyWord")
            && !hasBaseClassNamed(rightType13, "org.scalatest.enablers.Emptiness")
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.DefinedWord")
            && !hasBaseClassNamed(rightType13, "org.scalatest.enablers.Definition")
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.ReadableWord")
            && !hasBaseClassNamed(rightType13, "org.scalatest.enablers.Readability")
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.SortedWord")
            && !hasBaseClassNamed(rightType13, "org.scalatest.enablers.Sortable")
            && !rightType13.typeSymbol().fullNameString().equals("org.scalatest.words.WritableWord")
            && !hasBaseClassNamed(rightType13, "org.scalatest.enablers.Writability")) {
          // For a tolerance spread, the left bound is compared with the spread's own bound rather
          // than with the Spread type. A None at either bound returns without a check.
          if (rightType13.typeSymbol().fullNameString().equals("org.scalactic.TripleEqualsSupport.Spread")) {
            Option<Types.Type> leftUpperBound13 = getUpperBound(leftType13);
            if (leftUpperBound13 instanceof Some) {
              Types.Type leftTypeArg13 = ((Some<Types.Type>) leftUpperBound13).value();
              LazyRef<String> leftStr13 = new LazyRef<>();
              Option<Types.Type> spreadUpperBound = getUpperBound(rightType13);
              if (spreadUpperBound instanceof Some) {
                Types.Type spreadType = ((Some<Types.Type>) spreadUpperBound).value();
                LazyRef<String> rightStr13 = new LazyRef<>();
                // These equality checks pass an empty verb, where the contain cases pass "should".
                checkTypePair(
                    leftTypeArg13,
                    spreadType,
                    false,
                    true,
                    leftTree,
                    rightTree,
                    "",
                    methodName.decoded(),
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringResolve(leftTypeArg13, leftStr13);
                    },
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringRender(spreadType, rightStr13);
                    },
                    tree,
                    settings,
                    errorSink,
                    allowedTypes);
              } else if (!None$.MODULE$.equals(spreadUpperBound)) {
                throw new MatchError(spreadUpperBound);
              }
              return;
            }
            if (None$.MODULE$.equals(leftUpperBound13)) {
              return;
            }
            throw new MatchError(leftUpperBound13);
          }
          // Non-string wrappers supply their bound as the left type; a None bound returns quietly.
          if (!leftType13.typeSymbol().fullNameString().equals("org.scalatest.Matchers.StringShouldWrapper") && !leftType13.typeSymbol().fullNameString().equals("org.scalatest.MustMatchers.StringMustWrapper")) {
            Option<Types.Type> leftUpperBound12 = getUpperBound(leftType13);
            if (leftUpperBound12 instanceof Some) {
              Types.Type leftTypeArg12 = ((Some<Types.Type>) leftUpperBound12).value();
              LazyRef<String> leftStr12 = new LazyRef<>();
              LazyRef<String> rightStr12 = new LazyRef<>();
              checkTypePair(
                  leftTypeArg12,
                  rightType13,
                  false,
                  true,
                  leftTree,
                  rightTree,
                  "",
                  methodName.decoded(),
                  (Function0 & Serializable & scala.Serializable)() -> {
                    return this.lazyTypeStringFormat(leftTypeArg12, leftStr12);
                  },
                  (Function0 & Serializable & scala.Serializable)() -> {
                    return this.lazyTypeStringPrint(rightType13, rightStr12);
                  },
                  tree,
                  settings,
                  errorSink,
                  allowedTypes);
              return;
            }
            if (None$.MODULE$.equals(leftUpperBound12)) {
              return;
            }
            throw new MatchError(leftUpperBound12);
          }
          // a string wrapper on the left is checked as String
          LazyRef<String> stringStr = new LazyRef<>();
          LazyRef<String> rightStr11 = new LazyRef<>();
          // String wrappers use the compiler's String type on the left. The left text comes from
          // lazyStringClassName, which takes only its holder and no type.
          checkTypePair(
              global().definitions().StringClass().tpe(),
              rightType13,
              false,
              true,
              leftTree,
              rightTree,
              "",
              methodName.decoded(),
              (Function0 & Serializable & scala.Serializable)() -> {
                return this.lazyStringClassName(stringStr);
              },
              (Function0 & Serializable & scala.Serializable)() -> {
                return this.lazyTypeStringShow(rightType13, rightStr11);
              },
              tree,
              settings,
              errorSink,
              allowedTypes);
        }
        return;
      }
      // Handles equal and be only when the left's described type text starts with
      // ResultOfNotWordForAny, so any description with that prefix qualifies. The right must not
      // be a symbol, the evidence type, an excluded type, or an a/an matcher result.
      case "equal":
      case "be":
        Types.Type leftType = widenBounds(leftTree.tpe());
        Types.Type rightType = widenBounds(rightTree.tpe());
        if (describeType(leftType).startsWith("org.scalatest.words.ResultOfNotWordForAny") && !isSymbolType(rightType) && !rightType.typeSymbol().fullNameString().equals(EvidenceNames.instance.getEvidenceName()) && !isExcludedType(rightType) && !rightType.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfAWordToAMatcherApplication") && !rightType.typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfAnWordToAnMatcherApplication")) {
          // For be with a TripleEqualsInvocation on the right, the right tree's symbol name picks
          // a fixed error. === and !== each report their own message at the right tree's position,
          // passing true, and any other name returns with no report.
          if (methodName.decoded().equals("be") && rightType.typeSymbol().fullNameString().equals("org.scalactic.TripleEqualsSupport.TripleEqualsInvocation")) {
            switch (rightTree.symbol().decodedName()) {
              case "===":
                errorSink.report(rightTree.pos(), Messages.instance.getMessage("scalatestBeTripleEqualError"), true);
                return;
              case "!==":
                errorSink.report(rightTree.pos(), Messages.instance.getMessage("scalatestBeNotTripleEqualError"), true);
                return;
              default:
                return;
            }
          } else if (!methodName.decoded().equals("be") || !rightType.typeSymbol().fullNameString().equals("org.scalatest.words.EmptyWord") && !hasBaseClassNamed(rightType, "org.scalatest.enablers.Emptiness") && !rightType.typeSymbol().fullNameString().equals("org.scalatest.words.DefinedWord") && !hasBaseClassNamed(rightType, "org.scalatest.enablers.Definition") && !rightType.typeSymbol().fullNameString().equals("org.scalatest.words.ReadableWord") && !hasBaseClassNamed(rightType, "org.scalatest.enablers.Readability") && !rightType.typeSymbol().fullNameString().equals("org.scalatest.words.WritableWord") && !hasBaseClassNamed(rightType, "org.scalatest.enablers.Writability") && !rightType.typeSymbol().fullNameString().equals("org.scalatest.words.SortedWord")) {
            if (!hasBaseClassNamed(rightType, "org.scalatest.enablers.Sortable")) {
              Option<Types.Type> leftUpperBound =  getUpperBound(leftType);
              if (leftUpperBound instanceof Some) {
                Types.Type leftTypeArg = ((Some<Types.Type>) leftUpperBound).value();
                LazyRef<String> leftStr = new LazyRef<>();
                LazyRef<String> rightStr = new LazyRef<>();
                // The word passed is prefixed with not, so for be it reads "not be" and for equal
                // "not equal".
                this.checkTypePair(
                    leftTypeArg, rightType, false, true, leftTree, rightTree, "should", "not " + methodName.decoded(),
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringGet(leftTypeArg, leftStr);
                    },
                    (Function0 & Serializable & scala.Serializable)() -> {
                      return this.lazyTypeStringPeek(rightType, rightStr);
                    },
                    tree, settings, errorSink, allowedTypes);
              } else{
                if (!None$.MODULE$.equals(leftUpperBound)) {
                  throw new MatchError(leftUpperBound);
                }
              }
            }
          }
        }
        return;
      // Names not listed above need no check.
      default:
        return;
    }

    // Only the should, shouldNot, must and mustNot words reach this point, after their break.
    Types.Type leftType2 = widenBounds(leftTree.tpe());
    Types.Type rightType2 = widenBounds(rightTree.tpe());
    String leftTypeFullName2 = leftType2.typeSymbol().fullNameString();
    String rightTypeFullName2 = rightType2.typeSymbol().fullNameString();
    // The left must be an Any or String wrapper, or a ResultOfCollectedAny, from Matchers or
    // MustMatchers; any other left type is not checked.
    if (!leftTypeFullName2.equals("org.scalatest.Matchers.AnyShouldWrapper") && !leftTypeFullName2.equals("org.scalatest.MustMatchers.AnyMustWrapper") && !leftTypeFullName2.equals("org.scalatest.Matchers.ResultOfCollectedAny") && !leftTypeFullName2.equals("org.scalatest.MustMatchers.ResultOfCollectedAny") && !leftTypeFullName2.equals("org.scalatest.Matchers.StringShouldWrapper") && !leftTypeFullName2.equals("org.scalatest.MustMatchers.StringMustWrapper")) {
      return;
    }
    // The right must be a Matcher, a MustMatcher, a TripleEqualsInvocation, or a type whose name
    // starts with the MatcherFactory prefix, so numbered factories such as MatcherFactory1 also
    // pass.
    if (!rightTypeFullName2.startsWith("org.scalatest.matchers.MatcherFactory") && !rightTypeFullName2.equals("org.scalatest.matchers.Matcher") && !rightTypeFullName2.equals("org.scalatest.matchers.MustMatcher") && !rightTypeFullName2.equals("org.scalactic.TripleEqualsSupport.TripleEqualsInvocation")) {
      return;
    }
    // A right side that is not an Apply passes the type tests but is not checked further.
    if (rightTree instanceof Trees.Apply) {
      Trees.Apply rightApply = (Trees.Apply)rightTree;
      // splitMatcherApply, given the error sink, turns the applied matcher into a list of pairs.
      // Each pair is then handed to a per-pair checker together with the left type.
      List list = splitMatcherApply(rightApply, errorSink);
      // Non-string wrappers use the bound of the left wrapper type; a None bound skips every pair.
      if (!leftTypeFullName2.equals("org.scalatest.Matchers.StringShouldWrapper") && !leftTypeFullName2.equals("org.scalatest.MustMatchers.StringMustWrapper")) {
        Option<Types.Type> leftUpperBound = getUpperBound(leftType2);
        if (leftUpperBound instanceof Some) {
          Types.Type leftTypeArg = ((Some<Types.Type>) leftUpperBound).value();
          list.foreach((Function1 & Serializable & scala.Serializable) element -> {
            checkMatcherArgument(this, tree, settings, errorSink, allowedTypes, leftTree, methodName, leftTypeArg, rightApply, (Tuple2) element);
            return BoxedUnit.UNIT;
          });
        } else if (!None$.MODULE$.equals(leftUpperBound)) {
          throw new MatchError(leftUpperBound);
        }
        return;
      }

      // String wrappers check every pair against the compiler's String type through the string
      // variant of the per-pair checker, which takes no rightApply.
      Types.Type strType = global().definitions().StringClass().tpe();
      list.foreach((Function1 & Serializable & scala.Serializable) element -> {
        checkStringMatcherArgument(this, tree, settings, errorSink, allowedTypes, leftTree, methodName, strType, (Tuple2) element);
        return BoxedUnit.UNIT;
      });
    }
  }
}
