/*
 * Checks ScalaTest and Scalactic assertion trees while Scala code is being compiled. It works out
 * which two types an assertion compares and passes each pair to reportComparison, together with
 * the trees, a verb and a description. checkShouldExpression picks a branch from the decoded name
 * of the word applied to the left side. Each branch then filters on the fully qualified type names
 * of both sides and returns quietly when the shape does not fit. Element types come from
 * findElementType and baseClassList, and each report gets two closures holding ObjectRef name
 * cells and a shared byte bitmap. The constructor stores the Global and then registers the
 * instance with TypeRelations.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;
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
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.Global;

/**
 * Carries the compiler instance that the type queries below run against; the comparison rules
 * themselves come through the ComparisonRules interface.
 */
public class AssertionRewriter implements ComparisonRules {

  /**
   * Global given at construction; both String branches read the String type from
   * getCompiler().definitions() rather than from this field directly.
   */
  private final Global compiler;

  /**
   * leftTree is the receiver, rightTreeName the applied word, rightTree its argument and original
   * the whole application; the last three parameters are only forwarded. Nothing is returned: a
   * match ends in reportComparison, a closure run over matcher arguments, or a direct
   * errorReporter call. A mismatch falls through silently. An Option that is neither Some nor None
   * raises MatchError, in the same way as a Scala pattern match.
   */
  private final void checkShouldExpression(Trees$Tree leftTree,
                                           Names$Name rightTreeName,
                                           Trees$Tree rightTree,
                                           Trees$Apply original,
                                           CheckerConfig checker,
                                           ErrorReporter errorReporter,
                                           AtomicReference potentialCheckerCrash) {
    // lazy-initialisation bitmaps shared by the reporter closures of each branch
    VolatileByteRef bitmap = new VolatileByteRef((byte) 0);
    // equalityBitmap is shared by the shouldEqual and not-equal closures, containBitmap by the
    // not-contain closures, and bitmap by the element-word, key and value closures.
    VolatileByteRef equalityBitmap = new VolatileByteRef((byte) 0);
    VolatileByteRef containBitmap = new VolatileByteRef((byte) 0);
    // fail stays false and afterWord stays true; both are handed unchanged to every
    // reportComparison call below.
    boolean fail = false;
    boolean afterWord = true;
    // The decoded form is the name as written in source, so the plain string literals in the tests
    // below match it.
    String rightTreeNameStr = rightTreeName.decoded();
    // Handles the should, shouldNot, must and mustNot forms, where the argument is a matcher whose
    // own arguments are checked one by one.
    if ("should".equals(rightTreeNameStr) || "shouldNot".equals(rightTreeNameStr) || "must".equals(rightTreeNameStr) || "mustNot".equals(rightTreeNameStr)) {
      // a matcher applied with should/must: every argument of the matcher is checked against the left side
      Types$Type leftType = this.underlyingType(leftTree.tpe());
      Types$Type rightType = this.underlyingType(rightTree.tpe());
      String leftTypeFullName = leftType.typeSymbol().fullNameString();
      String rightTypeFullName = rightType.typeSymbol().fullNameString();
      // The left side must be one of the six listed wrappers; any other receiver type ends the
      // check with nothing reported.
      if (!"org.scalatest.Matchers.AnyShouldWrapper".equals(leftTypeFullName)
          && !"org.scalatest.MustMatchers.AnyMustWrapper".equals(leftTypeFullName)
          && !"org.scalatest.Matchers.ResultOfCollectedAny".equals(leftTypeFullName)
          && !"org.scalatest.MustMatchers.ResultOfCollectedAny".equals(leftTypeFullName)
          && !"org.scalatest.Matchers.StringShouldWrapper".equals(leftTypeFullName)
          && !"org.scalatest.MustMatchers.StringMustWrapper".equals(leftTypeFullName)) {
        return;
      }
      // startsWith accepts every MatcherFactory name with a suffix, for example MatcherFactory1 or
      // MatcherFactory2; the other three right types must match exactly.
      if (!rightTypeFullName.startsWith("org.scalatest.matchers.MatcherFactory")
          && !"org.scalatest.matchers.Matcher".equals(rightTypeFullName)
          && !"org.scalatest.matchers.MustMatcher".equals(rightTypeFullName)
          && !"org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightTypeFullName)) {
        return;
      }
      // Only an applied matcher has arguments to collect; a right tree that is a bare reference is
      // skipped.
      if (rightTree instanceof Trees$Apply) {
        Trees$Apply shouldTree = (Trees$Apply) rightTree;
        // Each collected argument is given to the closure below, which carries the original tree
        // and the reporter so it can make its own comparison.
        List matcherArgs = this.collectMatcherArgs(shouldTree, errorReporter);
        // Non-string wrappers check matcher arguments against the wrapper's element type. If
        // findElementType yields None, nothing is checked.
        if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftTypeFullName)
            && !"org.scalatest.MustMatchers.StringMustWrapper".equals(leftTypeFullName)) {
          Option leftElementOption = this.findElementType(leftType);
          if (leftElementOption instanceof Some) {
            Types$Type elementType = (Types$Type) ((Some) leftElementOption).x();
            matcherArgs.foreach(new MatcherArgClosure(this, original, checker, errorReporter, potentialCheckerCrash, leftTree, rightTreeName, elementType, shouldTree));
          } else if (!None$.MODULE$.equals(leftElementOption)) {
            // Reached only for an Option subclass other than Some or None; it mirrors the
            // exhaustive match and stops processing with an exception.
            throw new MatchError(leftElementOption);
          }
        } else {
          // The string wrappers have no element type to extract, so their matcher arguments are
          // checked against String itself.
          Types$Type stringType = this.getCompiler().definitions().StringClass().tpe();
          matcherArgs.foreach(new StringMatcherArgClosure(this, original, checker, errorReporter, potentialCheckerCrash, leftTree, rightTreeName, stringType));
        }
      }
    } else if ("shouldEqual".equals(rightTreeNameStr) || "shouldBe".equals(rightTreeNameStr) || "mustEqual".equals(rightTreeNameStr) || "mustBe".equals(rightTreeNameStr)) {
      // Handles direct equality: shouldEqual, shouldBe, mustEqual and mustBe.
      Types$Type leftType1 = this.underlyingType(leftTree.tpe());
      Types$Type rightType = this.underlyingType(rightTree.tpe());
      // Any of these right types ends the check without a report. These are numbers, primitives,
      // <:< evidence, thrownBy and a/an symbol results, and the empty, defined, readable, sorted
      // and writable words or their enabler evidence.
      if (this.isNumericType(rightType)
          || "scala.Predef.<:<".equals(rightType.typeSymbol().fullNameString())
          || this.isPrimitiveType(rightType)
          || "org.scalatest.words.ResultOfThrownByApplication".equals(rightType.typeSymbol().fullNameString())
          || "org.scalatest.words.ResultOfAWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())
          || "org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())
          || "org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
          || hasMember(rightType, "org.scalatest.enablers.Emptiness")
          || "org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
          || hasMember(rightType, "org.scalatest.enablers.Definition")
          || "org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
          || hasMember(rightType, "org.scalatest.enablers.Readability")
          || "org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString())
          || hasMember(rightType, "org.scalatest.enablers.Sortable")
          || "org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
          || hasMember(rightType, "org.scalatest.enablers.Writability")) {
        return;
      }
      Option leftElementOption2;
      // For a Spread, such as a value with a tolerance, the comparison is between the wrapper's
      // element type and the Spread's own element type. Example: a wrapper over Double compared
      // with a Spread over Int compares Double against Int.
      if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
        leftElementOption2 = this.findElementType(leftType1);
        if (leftElementOption2 instanceof Some) {
          Types$Type elementType2 = (Types$Type) ((Some) leftElementOption2).x();
          ObjectRef leftName2 = new ObjectRef((String) null);
          Option spreadElementOption = this.findElementType(rightType);
          if (spreadElementOption instanceof Some) {
            Types$Type innerType = (Types$Type) ((Some) spreadElementOption).x();
            ObjectRef rightName3 = new ObjectRef((String) null);
            // The verb string is empty here and the description is the decoded word, for example
            // shouldEqual.
            this.reportComparison(elementType2, innerType, fail, afterWord, leftTree, rightTree, "", rightTreeName.decoded(), new SpreadLeftClosure(this, elementType2, leftName2, equalityBitmap), new SpreadValueRightClosure(this, innerType, rightName3, equalityBitmap), original, checker, errorReporter, potentialCheckerCrash);
          } else if (!None$.MODULE$.equals(spreadElementOption)) {
            throw new MatchError(spreadElementOption);
          }
          // Returns whether or not the Spread yielded an element type, so the branches below never
          // also run for a Spread.
          return;
        }
        if (!None$.MODULE$.equals(leftElementOption2)) {
          throw new MatchError(leftElementOption2);
        }
        return;
      }
      // A non-string wrapper whose element type is found is compared with the whole right type. If
      // the element type is missing, the method returns with nothing reported.
      if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftType1.typeSymbol().fullNameString())
          && !"org.scalatest.MustMatchers.StringMustWrapper".equals(leftType1.typeSymbol().fullNameString())) {
        leftElementOption2 = this.findElementType(leftType1);
        if (leftElementOption2 instanceof Some) {
          Types$Type elementType4 = (Types$Type) ((Some) leftElementOption2).x();
          ObjectRef leftName5 = new ObjectRef((String) null);
          ObjectRef rightName4 = new ObjectRef((String) null);
          this.reportComparison(elementType4, rightType, fail, afterWord, leftTree, rightTree, "", rightTreeName.decoded(), new WrapperLeftClosure(this, elementType4, leftName5, equalityBitmap), new WrapperRightClosure(this, rightType, rightName4, equalityBitmap), original, checker, errorReporter, potentialCheckerCrash);
          return;
        }
        if (!None$.MODULE$.equals(leftElementOption2)) {
          throw new MatchError(leftElementOption2);
        }
        return;
      }
      // string wrappers are compared as String
      ObjectRef leftName4 = new ObjectRef((String) null);
      ObjectRef readableRightName2 = new ObjectRef((String) null);
      // For string wrappers the left side is taken to be String, so no element lookup is needed
      // before comparing it with the right type.
      this.reportComparison(this.getCompiler().definitions().StringClass().tpe(), rightType, fail, afterWord, leftTree, rightTree, "", rightTreeName.decoded(), new StringClassLeftClosure(this, leftName4, equalityBitmap), new StringClassRightClosure(this, rightType, readableRightName2, equalityBitmap), original, checker, errorReporter, potentialCheckerCrash);
    } else if ("equal".equals(rightTreeNameStr) || "be".equals(rightTreeNameStr)) {
      // Handles equal and be, but only after a not word, as in a should-not-equal assertion.
      Types$Type leftType = this.underlyingType(leftTree.tpe());
      Types$Type rightType = this.underlyingType(rightTree.tpe());
      // The prefix test on the left type name accepts any ResultOfNotWordForAny variant. Numbers,
      // primitives, <:< evidence and a/an matcher applications on the right end the check.
      if (!typeName(leftType).startsWith("org.scalatest.words.ResultOfNotWordForAny")
          || isNumericType(rightType)
          || "scala.Predef.<:<".equals(rightType.typeSymbol().fullNameString())
          || isPrimitiveType(rightType)
          || "org.scalatest.words.ResultOfAWordToAMatcherApplication".equals(rightType.typeSymbol().fullNameString())
          || "org.scalatest.words.ResultOfAnWordToAnMatcherApplication".equals(rightType.typeSymbol().fullNameString())) {
        return;
      }
      // "not be" with a triple-equals invocation gets a direct error instead of a type comparison.
      // === and !== each have their own message key, and any other operator just returns.
      if ("be".equals(rightTreeNameStr) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightType.typeSymbol().fullNameString())) {
        String operatorName = rightTree.symbol().decodedName();
        if ("===".equals(operatorName)) {
          errorReporter.report(rightTree.pos(), ErrorMessages.INSTANCE.message("scalatestBeTripleEqualError"), true);
        } else if ("!==".equals(operatorName)) {
          errorReporter.report(rightTree.pos(), ErrorMessages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
        }
        return;
      }
      // These words and enablers end the check only for be; with equal, the same right types go on
      // to the comparison below.
      if ("be".equals(rightTreeNameStr)
          && ("org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
              || hasMember(rightType, "org.scalatest.enablers.Emptiness")
              || "org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
              || hasMember(rightType, "org.scalatest.enablers.Definition")
              || "org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
              || hasMember(rightType, "org.scalatest.enablers.Readability")
              || "org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
              || hasMember(rightType, "org.scalatest.enablers.Writability")
              || "org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString()))) {
        return;
      }
      // A Sortable enabler on the right ends the check for both equal and be.
      if (hasMember(rightType, "org.scalatest.enablers.Sortable")) {
        return;
      }
      Option leftElementOption = this.findElementType(leftType);
      if (leftElementOption instanceof Some) {
        Types$Type elementType = (Types$Type) ((Some) leftElementOption).x();
        ObjectRef leftName = new ObjectRef((String) null);
        ObjectRef rightName2 = new ObjectRef((String) null);
        // The verb is "should" and the description gets a "not " prefix. Example: the equal word
        // gives "not equal" and be gives "not be".
        this.reportComparison(elementType, rightType, fail, afterWord, leftTree, rightTree, "should", (new StringBuilder()).append("not ").append(rightTreeName.decoded()).toString(), new NotLeftClosure(this, elementType, leftName, equalityBitmap), new NotRightClosure(this, rightType, rightName2, equalityBitmap), original, checker, errorReporter, potentialCheckerCrash);
        return;
      }
      if (!None$.MODULE$.equals(leftElementOption)) {
        throw new MatchError(leftElementOption);
      }
    } else if ("theSameElementsAs".equals(rightTreeNameStr) || "theSameElementsInOrderAs".equals(rightTreeNameStr) || "allElementsOf".equals(rightTreeNameStr) || "atMostOneElementOf".equals(rightTreeNameStr)
        || "atLeastOneElementOf".equals(rightTreeNameStr) || "inOrderElementsOf".equals(rightTreeNameStr) || "noElementsOf".equals(rightTreeNameStr) || "oneElementOf".equals(rightTreeNameStr)) {
      // Handles the contain words that take a whole collection, such as theSameElementsAs and
      // noElementsOf.
      Types$Type leftType = this.underlyingType(leftTree.tpe());
      // Uses fullName rather than fullNameString, and also accepts the collected-any contain
      // result.
      if (!"org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullName())
          && !"org.scalatest.Matchers.ResultOfContainWordForCollectedAny".equals(leftType.typeSymbol().fullName())) {
        return;
      }
      Option leftElementOption = this.findElementType(leftType);
      if (leftElementOption instanceof Some) {
        Types$Type elementType = (Types$Type) ((Some) leftElementOption).x();
        Types$Type rightType = this.underlyingType(rightTree.tpe());
        // If the right type is one of the enabler types, the branch compares nothing and returns.
        if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())
            && !"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())
            && !"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
          // Both sides must themselves have element types, or nothing is reported. Example: a left
          // element type of List[Int] and a right type of Seq[String] compare Int against String.
          Tuple2 elementTypes = new Tuple2(this.findElementType(elementType), this.findElementType(rightType));
          Option leftInnerOption = (Option) elementTypes._1();
          Option rightInnerOption = (Option) elementTypes._2();
          if (leftInnerOption instanceof Some && rightInnerOption instanceof Some) {
            Types$Type leftInnerType = (Types$Type) ((Some) leftInnerOption).x();
            Types$Type rightInnerType = (Types$Type) ((Some) rightInnerOption).x();
            ObjectRef leftName = new ObjectRef((String) null);
            ObjectRef rightName = new ObjectRef((String) null);
            // The closures take the outer element type and the full right type, while the
            // comparison uses their inner element types.
            this.reportComparison(leftInnerType, rightInnerType, fail, afterWord, leftTree, rightTree, "should", rightTreeName.decoded(), new SameElementsLeftClosure(this, elementType, leftName, bitmap), new SameElementsRightClosure(this, rightType, rightName, bitmap), original, checker, errorReporter, potentialCheckerCrash);
          }
        }
        return;
      }
      if (!None$.MODULE$.equals(leftElementOption)) {
        throw new MatchError(leftElementOption);
      }
    } else if ("only".equals(rightTreeNameStr) || "allOf".equals(rightTreeNameStr) || "inOrderOnly".equals(rightTreeNameStr) || "noneOf".equals(rightTreeNameStr)
        || "atLeastOneOf".equals(rightTreeNameStr) || "atMostOneOf".equals(rightTreeNameStr) || "inOrder".equals(rightTreeNameStr) || "oneOf".equals(rightTreeNameStr)) {
      // Handles the contain words that take separate values, such as allOf or oneOf. Only the
      // plain ResultOfContainWord left type is accepted here.
      Types$Type leftType = this.underlyingType(leftTree.tpe());
      if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
        Option leftElementOption = this.findElementType(leftType);
        if (leftElementOption instanceof Some) {
          Types$Type elementType = (Types$Type) ((Some) leftElementOption).x();
          Types$Type rightType = this.underlyingType(rightTree.tpe());
          if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())
              && !"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())
              && !"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
            ObjectRef leftName = new ObjectRef((String) null);
            ObjectRef rightName = new ObjectRef((String) null);
            // The element type of the left element type is compared with the whole right type,
            // with no element lookup on the right.
            Option elementElementTypeOption = this.findElementType(elementType);
            if (elementElementTypeOption instanceof Some) {
              this.reportComparison((Types$Type) ((Some) elementElementTypeOption).x(), rightType, fail, afterWord, leftTree, rightTree, "should", rightTreeName.decoded(), new OnlyLeftClosure(this, elementType, leftName, bitmap), new OnlyRightClosure(this, rightType, rightName, bitmap), original, checker, errorReporter, potentialCheckerCrash);
            }
          }
        } else if (!None$.MODULE$.equals(leftElementOption)) {
          throw new MatchError(leftElementOption);
        }
        this.underlyingType(rightTree.tpe());
      }
    } else if ("key".equals(rightTreeNameStr)) {
      // Handles contain key. The left must be a contain result and the right must not be the
      // KeyMapping enabler.
      Types$Type leftType = this.underlyingType(leftTree.tpe());
      String leftTypeFullName = leftType.typeSymbol().fullNameString();
      if ("org.scalatest.words.ResultOfContainWord".equals(leftTypeFullName)) {
        Option leftElementOption = findElementType(leftType);
        if (leftElementOption instanceof Some) {
          Types$Type elementType = (Types$Type) ((Some) leftElementOption).x();
          Types$Type rightType = this.underlyingType(rightTree.tpe());
          String rightTypeFullName = rightType.typeSymbol().fullNameString();
          if (!"org.scalatest.enablers.KeyMapping".equals(rightTypeFullName)) {
            ObjectRef leftName = new ObjectRef((String) null);
            ObjectRef readableRightName = new ObjectRef((String) null);
            // The list built from the element type must have exactly two entries; any other length
            // compares nothing.
            List elementTypes = this.baseClassList(elementType);
            Option argsOption = List$.MODULE$.unapplySeq(elementTypes);
            if (!argsOption.isEmpty() && argsOption.get() != null && ((LinearSeqOptimized) argsOption.get()).lengthCompare(2) == 0) {
              // Entry 0 is taken as the key type. Example: a two-entry list (A, B) compares A with
              // the right type.
              Types$Type keyType = (Types$Type) ((LinearSeqOptimized) argsOption.get()).apply(0);
              reportComparison(keyType, rightType, fail, afterWord, leftTree, rightTree, "should", rightTreeName.decoded(), new KeyMappingLeftClosure(this, elementType, leftName, bitmap), new KeyMappingRightClosure(this, rightType, readableRightName, bitmap), original, checker, errorReporter, potentialCheckerCrash);
            }
          }
        } else if (!None$.MODULE$.equals(leftElementOption)) {
          throw new MatchError(leftElementOption);
        }
        this.underlyingType(rightTree.tpe());
      }
    } else if ("value".equals(rightTreeNameStr)) {
      // Handles contain value, in the same way as the key branch but against the ValueMapping
      // enabler.
      Types$Type leftType = this.underlyingType(leftTree.tpe());
      String leftTypeFullName2 = leftType.typeSymbol().fullNameString();
      if ("org.scalatest.words.ResultOfContainWord".equals(leftTypeFullName2)) {
        Option leftElementOption = this.findElementType(leftType);
        if (leftElementOption instanceof Some) {
          Types$Type elementType = (Types$Type) ((Some) leftElementOption).x();
          Types$Type rightType = this.underlyingType(rightTree.tpe());
          String rightTypFullName2 = rightType.typeSymbol().fullNameString();
          if (!"org.scalatest.enablers.ValueMapping".equals(rightTypFullName2)) {
            ObjectRef leftName = new ObjectRef((String) null);
            ObjectRef readableRightName = new ObjectRef((String) null);
            List elementTypes = this.baseClassList(elementType);
            Option argsOption = List$.MODULE$.unapplySeq(elementTypes);
            if (!argsOption.isEmpty() && argsOption.get() != null && ((LinearSeqOptimized) argsOption.get()).lengthCompare(2) == 0) {
              // Entry 1 of the two-entry list is the value type. Example: a list (A, B) compares B
              // with the right type.
              Types$Type valueType = (Types$Type) ((LinearSeqOptimized) argsOption.get()).apply(1);
              reportComparison(valueType, rightType, fail, afterWord, leftTree, rightTree, "should", rightTreeName.decoded(), new ValueMappingLeftClosure(this, elementType, leftName, bitmap), new ValueMappingRightClosure(this, rightType, readableRightName, bitmap), original, checker, errorReporter, potentialCheckerCrash);
            }
          }
        } else if (!None$.MODULE$.equals(leftElementOption)) {
          throw new MatchError(leftElementOption);
        }
        this.underlyingType(rightTree.tpe());
      }
    } else if ("contain".equals(rightTreeNameStr)) {
      // Handles contain after not. The left must be a not-word result, either the plain form or
      // the collected-any form.
      Types$Type leftType = this.underlyingType(leftTree.tpe());
      String leftTypeFullName2 = leftType.typeSymbol().fullNameString();
      if (!"org.scalatest.words.ResultOfNotWordForAny".equals(leftTypeFullName2)
          && !"org.scalatest.Matchers.ResultOfNotWordForCollectedAny".equals(leftType.typeSymbol().fullNameString())) {
        return;
      }
      Option leftElementOption = this.findElementType(leftType);
      if (leftElementOption instanceof Some) {
        Types$Type elementType = (Types$Type) ((Some) leftElementOption).x();
        Types$Type rightType = this.underlyingType(rightTree.tpe());
        // Enabler evidence on the right is excluded, just as in the other contain branches.
        if (!"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())
            && !"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())
            && !"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())) {
          Option elementElementTypeOption = this.findElementType(elementType);
          if (elementElementTypeOption instanceof Some) {
            Types$Type elementElementType = (Types$Type) ((Some) elementElementTypeOption).x();
            ObjectRef leftName = new ObjectRef((String) null);
            String rightTypeFullName = rightType.typeSymbol().fullNameString();
            // A right type outside this list of contain-word results and Spread is a single
            // expected element. It is compared directly with the element type of the left element
            // type.
            if (!"org.scalatest.words.ResultOfOneOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfAllOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfAllElementsOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfOneElementOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfInOrderApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfOnlyApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfInOrderOnlyApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfNoneOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfNoElementsOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(rightTypeFullName)
                && !"org.scalatest.words.ResultOfAtMostOneOfApplication".equals(rightTypeFullName)
                && !"org.scalactic.TripleEqualsSupport.Spread".equals(rightTypeFullName)) {
              ObjectRef rightName = new ObjectRef((String) null);
              reportComparison(elementElementType, rightType, fail, afterWord, leftTree, rightTree, "should", rightTreeName.decoded(), new OneOfLeftClosure(this, elementType, leftName, containBitmap), new SpreadRightClosure(this, rightType, rightName, containBitmap), original, checker, errorReporter, potentialCheckerCrash);
            } else if (rightTree instanceof Trees$Apply) {
              // a contain word application: compare with the element type of its single argument
              Trees$Apply rightApply = (Trees$Apply) rightTree;
              // The applied function must be a Select; its name becomes the description passed to
              // the report.
              Trees$Tree fun = rightApply.fun();
              List args2 = rightApply.args();
              if (fun instanceof Trees$Select) {
                Names$Name decodedRightName = ((Trees$Select) fun).name();
                Option argsOption2 = List$.MODULE$.unapplySeq(args2);
                // Exactly one argument is required. Example: for a right tree f(ys) where ys has
                // element type B, the left inner element type A is compared with B.
                if (!argsOption2.isEmpty() && argsOption2.get() != null && ((LinearSeqOptimized) argsOption2.get()).lengthCompare(1) == 0) {
                  Trees$Tree innerRightTree = (Trees$Tree) ((LinearSeqOptimized) argsOption2.get()).apply(0);
                  Option innerRightTreeElementOption = this.findElementType(innerRightTree.tpe());
                  if (innerRightTreeElementOption instanceof Some) {
                    Types$Type innerRightTreeElementType = (Types$Type) ((Some) innerRightTreeElementOption).x();
                    ObjectRef innerRightName = new ObjectRef((String) null);
                    this.reportComparison(elementElementType, innerRightTreeElementType, fail, afterWord, leftTree, rightTree, "should", decodedRightName.decoded(), new ApplyLeftClosure(this, elementType, leftName, containBitmap), new ApplyRightClosure(this, innerRightTree, innerRightName, containBitmap), original, checker, errorReporter, potentialCheckerCrash);
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Builds the rewriter around the given compiler instance.
   */
  public AssertionRewriter(Global compiler) {
    this.compiler = compiler;
    // Runs after the field is assigned, so this instance already holds its Global when it is
    // passed to TypeRelations.initialize.
    TypeRelations.initialize(this);
  }
}
