package com.dorrano;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.immutable.List;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Checks the operands of ScalaTest matcher expressions by comparing the type on the left with the
 * type on the right. It dispatches on the decoded operator name and recognises DSL types only by
 * their fully qualified names, so renaming any of those types in the library silently turns the
 * matching check off.
 */
public class MatcherTypeChecker implements TypeChecker {
  private final Global global;
  private String label;
  private String description;
  private String summary;

  /**
   * Every branch widens both operand types, screens them by fully qualified name, and then passes
   * one pair of types to checkTypePair. Unrecognised operators or operand types return without
   * reporting anything. A MatchError is thrown only when an Option is neither Some nor None.
   */
  private final void checkMatcherUsage(final Trees.Tree leftTree, final Names.Name name, final Trees.Tree rightTree, final ErrorReporter errorReporter, final AtomicReference results, final RuleSet rules, final Trees.Apply app)
  {
    if ("should".equals(name.decoded()) || "shouldNot".equals(name.decoded()) || "must".equals(name.decoded()) || "mustNot".equals(name.decoded())) {
      // left should/must with a matcher on the right: check every argument of the matcher application
      final Types.Type leftType = widenType(leftTree.tpe());
      final Types.Type rightType = widenType(rightTree.tpe());
      String leftName = leftType.typeSymbol().fullNameString();
      String rightName = rightType.typeSymbol().fullNameString();

      if (!"org.scalatest.matchers.should.Matchers.AnyShouldWrapper".equals(leftName)
          && !"org.scalatest.matchers.must.Matchers.AnyMustWrapper".equals(leftName)
          && !"org.scalatest.matchers.should.Matchers.ResultOfCollectedAny".equals(leftName)
          && !"org.scalatest.matchers.must.Matchers.ResultOfCollectedAny".equals(leftName)
          && !"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(leftName)
          && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(leftName)) {
        return;
      }
      // A prefix test is used because the matcher factories are numbered types that share this
      // prefix. Any other type whose name starts with it is accepted too.
      if (!rightName.startsWith("org.scalatest.matchers.dsl.MatcherFactory")
          && !"org.scalatest.matchers.Matcher".equals(rightName)
          && !"org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightName)) {
        return;
      }

      if (rightTree instanceof Trees.Apply) {
        final Trees.Apply rightApply = (Trees.Apply) rightTree;
        List arguments = collectArgumentTypes(rightApply, errorReporter);
        // The String wrappers carry no type argument, so their arguments are checked against
        // String itself rather than a first type argument.
        if (!"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(leftName)
            && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(leftName)) {
          Option option = firstTypeArgument(leftType);
          if (option instanceof Some) {
            final Types.Type leftArgType = (Types.Type) ((Some) option).value();
            arguments.foreach((Function1 & Serializable & scala.Serializable) pair -> checkArgumentPair(this,
                leftArgType, leftTree, name, errorReporter, rightApply, results, rules, app, (Tuple2) pair));
          } else if (!None$.MODULE$.equals(option)) {
            // A Scala match that covers only Some and None ends with a MatchError, and this keeps
            // that behaviour.
            throw new MatchError(option);
          }
          return;
        }
        // string wrappers are checked against String itself
        final Types.Type stringType = global().definitions().StringClass().tpe();
        arguments.foreach((Function1 & Serializable & scala.Serializable) pair -> checkStringArgumentPair(this,
            stringType, leftTree, name, results, rules, errorReporter, app, (Tuple2) pair));
        return;
      }
      return;

    } else if ("shouldEqual".equals(name.decoded()) || "shouldBe".equals(name.decoded()) || "mustEqual".equals(name.decoded()) || "mustBe".equals(name.decoded())) {
      final Types.Type leftType = widenType(leftTree.tpe());
      final Types.Type rightType = widenType(rightTree.tpe());

      if (!isSkippedType(rightType)) {
        String rightName = rightType.typeSymbol().fullNameString();
        // The right side is skipped when it is a DSL word, a thrown-by result, a symbol
        // application or enabler evidence. These are not values, so there is nothing to compare
        // them with.
        if (!Objects.equals(rightName, TypeEqualityHolder.INSTANCE.getTypeEqualityClassName())
            && !isSpecialSkippedType(rightType)
            && !"org.scalatest.matchers.dsl.ResultOfThrownByApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.ResultOfAWordToSymbolApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.ResultOfAnWordToSymbolApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.EmptyWord".equals(rightName)
            && !matchesName(rightType, "org.scalatest.enablers.Emptiness")
            && !"org.scalatest.matchers.dsl.DefinedWord".equals(rightName)
            && !matchesName(rightType, "org.scalatest.enablers.Definition")
            && !"org.scalatest.matchers.dsl.ReadableWord".equals(rightName)
            && !matchesName(rightType, "org.scalatest.enablers.Readability")
            && !"org.scalatest.matchers.dsl.SortedWord".equals(rightName)
            && !matchesName(rightType, "org.scalatest.enablers.Sortable")
            && !"org.scalatest.matchers.dsl.WritableWord".equals(rightName)
            && !matchesName(rightType, "org.scalatest.enablers.Writability")) {

          // For a tolerance such as `x shouldBe (5.0 +- 0.1)`, the right side is Spread[Double].
          // Its first type argument, Double, is compared with the left argument instead of Spread
          // itself.
          if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightName)) {
            Option option = firstTypeArgument(leftType);
            if (option instanceof Some) {
              final Types.Type leftArgType = (Types.Type) ((Some) option).value();
              final LazyRef leftRef = new LazyRef();
              Option rightOption = firstTypeArgument(rightType);
              if (rightOption instanceof Some) {
                final Types.Type rightArgType = (Types.Type) ((Some) rightOption).value();
                final LazyRef rightRef = new LazyRef();
                checkTypePair(leftArgType, rightArgType, false, true, leftTree, rightTree, "", name.decoded(),
                    (Function0 & Serializable & scala.Serializable) () -> spreadLeftTypeName(leftRef, leftArgType),
                    (Function0 & Serializable & scala.Serializable) () -> spreadRightTypeName(rightRef, rightArgType),
                    results, rules, errorReporter, app);
              } else if (!None$.MODULE$.equals(rightOption)) {
                throw new MatchError(rightOption);
              }
              return;
            }
            // When the left wrapper has no type argument, there is nothing to compare and nothing
            // is reported.
            if (None$.MODULE$.equals(option)) {
              return;
            }
            throw new MatchError(option);
          }

          String leftName = leftType.typeSymbol().fullNameString();
          if (!"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(leftName)
              && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(leftName)) {
            Option option = firstTypeArgument(leftType);
            if (option instanceof Some) {
              final Types.Type leftArgType = (Types.Type) ((Some) option).value();
              final LazyRef leftRef = new LazyRef();
              final LazyRef rightRef = new LazyRef();
              checkTypePair(leftArgType, rightType, false, true, leftTree, rightTree, "", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> equalLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> equalRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
              return;
            }
            if (None$.MODULE$.equals(option)) {
              return;
            }
            throw new MatchError(option);
          }

          final LazyRef leftRef = new LazyRef();
          final LazyRef rightRef = new LazyRef();
          // The String wrappers have no type argument, so String stands in for the left type.
          checkTypePair(global().definitions().StringClass().tpe(), rightType, false, true, leftTree, rightTree, "", name.decoded(),
              (Function0 & Serializable & scala.Serializable) () -> cachedName(leftRef),
              (Function0 & Serializable & scala.Serializable) () -> stringEqualRightTypeName(rightRef, rightType),
              results, rules, errorReporter, app);
          return;
        }
      }
      return;

    } else if ("equal".equals(name.decoded()) || "be".equals(name.decoded())) {
      // only used after "not"
      final Types.Type leftType = widenType(leftTree.tpe());
      final Types.Type rightType = widenType(rightTree.tpe());

      // The prefix test limits this branch to `not equal` and `not be` applied after `should not`
      // or `must not`. A plain `equal` or `be` elsewhere returns at the end.
      if (typeName(leftType).startsWith("org.scalatest.matchers.dsl.ResultOfNotWordForAny") && !isSkippedType(rightType)) {
        String rightName = rightType.typeSymbol().fullNameString();
        if (!Objects.equals(rightName, TypeEqualityHolder.INSTANCE.getTypeEqualityClassName())
            && !isSpecialSkippedType(rightType)
            && !"org.scalatest.matchers.dsl.ResultOfAWordToAMatcherApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.ResultOfAnWordToAnMatcherApplication".equals(rightName)) {

          // `should not be (a === b)` and `should not be (a !== b)` are reported directly,
          // whatever the operand types are. Any other triple-equals invocation after `be` is
          // accepted without a report.
          if ("be".equals(name.decoded()) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightName)) {
            String opName = rightTree.symbol().decodedName();
            if ("===".equals(opName)) {
              errorReporter.report(rightTree.pos(), MessageBundle.INSTANCE.getMessage("scalatestBeTripleEqualError"), true);
              return;
            }
            if ("!==".equals(opName)) {
              errorReporter.report(rightTree.pos(), MessageBundle.INSTANCE.getMessage("scalatestBeNotTripleEqualError"), true);
              return;
            }
            return;
          }

          // These words are exempt only after `be`. After `equal` they fall through to the type
          // comparison below.
          if ("be".equals(name.decoded())) {
            if ("org.scalatest.matchers.dsl.EmptyWord".equals(rightName) || matchesName(rightType, "org.scalatest.enablers.Emptiness")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.DefinedWord".equals(rightName) || matchesName(rightType, "org.scalatest.enablers.Definition")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.ReadableWord".equals(rightName) || matchesName(rightType, "org.scalatest.enablers.Readability")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.WritableWord".equals(rightName) || matchesName(rightType, "org.scalatest.enablers.Writability")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.SortedWord".equals(rightName)) {
              return;
            }
          }

          // A Sortable enabler is never compared, whichever of `be` or `equal` is used.
          if (!matchesName(rightType, "org.scalatest.enablers.Sortable")) {
            Option option = firstTypeArgument(leftType);
            if (option instanceof Some) {
              final Types.Type leftArgType = (Types.Type) ((Some) option).value();
              final LazyRef leftRef = new LazyRef();
              final LazyRef rightRef = new LazyRef();
              // The operator text becomes "not be" or "not equal" so the report shows the whole
              // phrase. The builder's capacity is only a starting size and grows as needed.
              checkTypePair(leftArgType, rightType, false, true, leftTree, rightTree, "should", new StringBuilder(4).append("not ").append(name.decoded()).toString(),
                  (Function0 & Serializable & scala.Serializable) () -> notLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> notRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
              return;
            }
            if (None$.MODULE$.equals(option)) {
              return;
            }
            throw new MatchError(option);
          }
          return;
        }
      }
      return;

    } else if ("theSameElementsAs".equals(name.decoded()) || "theSameElementsInOrderAs".equals(name.decoded()) || "allElementsOf".equals(name.decoded()) || "atMostOneElementOf".equals(name.decoded()) || "atLeastOneElementOf".equals(name.decoded()) || "inOrderElementsOf".equals(name.decoded()) || "noElementsOf".equals(name.decoded()) || "oneElementOf".equals(name.decoded())) {
      // element types of both sides are compared
      Types.Type leftType = widenType(leftTree.tpe());
      // Both the plain contain word and its collected-any variant are accepted here.
      if (!"org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullName())
          && !"org.scalatest.matchers.should.Matchers.ResultOfContainWordForCollectedAny".equals(leftType.typeSymbol().fullName())) {
        return;
      }
      Option option = firstTypeArgument(leftType);
      if (option instanceof Some) {
        final Types.Type leftArgType = (Types.Type) ((Some) option).value();
        final Types.Type rightType = widenType(rightTree.tpe());
        String rightName = rightType.typeSymbol().fullNameString();
        // The enabler types are implicit evidence rather than the collection being compared, so
        // they are left alone.
        if (!"org.scalatest.enablers.Aggregating".equals(rightName)
            && !"org.scalatest.enablers.Sequencing".equals(rightName)
            && !"org.scalatest.enablers.Containing".equals(rightName)) {
          // Element types are compared, not the collections. For example, List[Int] against
          // Vector[String] compares Int with String. If either side has no type argument, nothing
          // is checked.
          Option leftElementOption = firstTypeArgument(leftArgType);
          Option rightElementOption = firstTypeArgument(rightType);
          if (leftElementOption instanceof Some && rightElementOption instanceof Some) {
            Types.Type leftElementType = (Types.Type) ((Some) leftElementOption).value();
            Types.Type rightElementType = (Types.Type) ((Some) rightElementOption).value();
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            // The lazy names describe the whole left argument and right type, while the types
            // being compared are their element types.
            checkTypePair(leftElementType, rightElementType, false, true, leftTree, rightTree, "should", name.decoded(),
                (Function0 & Serializable & scala.Serializable) () -> sameElementsLeftTypeName(leftRef, leftArgType),
                (Function0 & Serializable & scala.Serializable) () -> sameElementsRightTypeName(rightRef, rightType),
                results, rules, errorReporter, app);
          }
          return;
        }
        return;
      }
      if (None$.MODULE$.equals(option)) {
        return;
      }
      throw new MatchError(option);

    } else if ("only".equals(name.decoded()) || "allOf".equals(name.decoded()) || "inOrderOnly".equals(name.decoded()) || "noneOf".equals(name.decoded()) || "atLeastOneOf".equals(name.decoded()) || "atMostOneOf".equals(name.decoded()) || "inOrder".equals(name.decoded()) || "oneOf".equals(name.decoded())) {
      Types.Type leftType = widenType(leftTree.tpe());
      // Only the plain contain word is accepted here. The collected-any variant returns without a
      // check.
      if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
        Option option = firstTypeArgument(leftType);
        if (option instanceof Some) {
          final Types.Type leftArgType = (Types.Type) ((Some) option).value();
          final Types.Type rightType = widenType(rightTree.tpe());
          String rightName = rightType.typeSymbol().fullNameString();
          if (!"org.scalatest.enablers.Aggregating".equals(rightName)
              && !"org.scalatest.enablers.Sequencing".equals(rightName)
              && !"org.scalatest.enablers.Containing".equals(rightName)) {
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            Option elementOption = firstTypeArgument(leftArgType);
            if (elementOption instanceof Some) {
              // The left element type is compared with the right type as it stands. For example,
              // List[Int] containing `oneOf("a")` compares Int with String.
              checkTypePair((Types.Type) ((Some) elementOption).value(), rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> containWordLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> containWordRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
            }
          }
        } else if (!None$.MODULE$.equals(option)) {
          throw new MatchError(option);
        }
        widenType(rightTree.tpe());
        return;
      }
      return;

    } else if ("key".equals(name.decoded())) {
      // the key is the first type argument of the map entry
      Types.Type leftType = widenType(leftTree.tpe());
      if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
        Option option = firstTypeArgument(leftType);
        if (option instanceof Some) {
          final Types.Type leftArgType = (Types.Type) ((Some) option).value();
          final Types.Type rightType = widenType(rightTree.tpe());
          if (!"org.scalatest.enablers.KeyMapping".equals(rightType.typeSymbol().fullNameString())) {
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            List typeArgs = typeArguments(leftArgType);
            // A map-like left argument needs exactly two type arguments. For Map[String, Int], the
            // key check compares String with the right type. Any other arity is skipped.
            if (typeArgs != null && typeArgs.lengthCompare(2) == 0) {
              checkTypePair((Types.Type) typeArgs.apply(0), rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> keyLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> keyRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
            }
          }
        } else if (!None$.MODULE$.equals(option)) {
          throw new MatchError(option);
        }
        widenType(rightTree.tpe());
        return;
      }
      return;

    } else if ("value".equals(name.decoded())) {
      // the value is the second type argument of the map entry
      Types.Type leftType = widenType(leftTree.tpe());
      if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
        Option option = firstTypeArgument(leftType);
        if (option instanceof Some) {
          final Types.Type leftArgType = (Types.Type) ((Some) option).value();
          final Types.Type rightType = widenType(rightTree.tpe());
          if (!"org.scalatest.enablers.ValueMapping".equals(rightType.typeSymbol().fullNameString())) {
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            List typeArgs = typeArguments(leftArgType);
            if (typeArgs != null && typeArgs.lengthCompare(2) == 0) {
              // The second type argument is the value type, so for Map[String, Int] the right type
              // is compared with Int.
              checkTypePair((Types.Type) typeArgs.apply(1), rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> valueLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> valueRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
            }
          }
        } else if (!None$.MODULE$.equals(option)) {
          throw new MatchError(option);
        }
        widenType(rightTree.tpe());
        return;
      }
      return;

    } else if ("contain".equals(name.decoded())) {
      // only used after "not"
      Types.Type leftType = widenType(leftTree.tpe());
      if (!"org.scalatest.matchers.dsl.ResultOfNotWordForAny".equals(leftType.typeSymbol().fullNameString())
          && !"org.scalatest.matchers.should.Matchers.ResultOfNotWordForCollectedAny".equals(leftType.typeSymbol().fullNameString())) {
        return;
      }
      Option option = firstTypeArgument(leftType);
      if (option instanceof Some) {
        final Types.Type leftArgType = (Types.Type) ((Some) option).value();
        final Types.Type rightType = widenType(rightTree.tpe());
        String rightName = rightType.typeSymbol().fullNameString();
        if (!"org.scalatest.enablers.Containing".equals(rightName)
            && !"org.scalatest.enablers.Aggregating".equals(rightName)
            && !"org.scalatest.enablers.Sequencing".equals(rightName)) {
          Option elementOption = firstTypeArgument(leftArgType);
          if (elementOption instanceof Some) {
            Types.Type leftElementType = (Types.Type) ((Some) elementOption).value();
            final LazyRef leftRef = new LazyRef();
            // When the right side is one of these DSL results or a Spread, its own type says
            // nothing about the elements. Those cases go on to the single-argument check below.
            if (!"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(rightName)
                && !"org.scalactic.TripleEqualsSupport.Spread".equals(rightName)) {
              // For a plain value, such as List[Int] with `not contain "a"`, the element type Int
              // is compared with String.
              final LazyRef rightRef = new LazyRef();
              checkTypePair(leftElementType, rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> notContainLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> notContainRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
              return;
            }

            // a single-argument application: check the argument's type instead
            if (rightTree instanceof Trees.Apply) {
              Trees.Apply rightApply = (Trees.Apply) rightTree;
              Trees.Tree fun = rightApply.fun();
              List args = rightApply.args();
              if (fun instanceof Trees.Select) {
                Names.Name methodName = ((Trees.Select) fun).name();
                if (args != null && args.lengthCompare(1) == 0) {
                  final Trees.Tree argument = (Trees.Tree) args.apply(0);
                  Option argumentOption = firstTypeArgument(argument.tpe());
                  if (argumentOption instanceof Some) {
                    Types.Type argumentType = (Types.Type) ((Some) argumentOption).value();
                    final LazyRef rightRef = new LazyRef();
                    checkTypePair(leftElementType, argumentType, false, true, leftTree, rightTree, "should", methodName.decoded(),
                        (Function0 & Serializable & scala.Serializable) () -> notContainLeftTypeName(leftRef, leftArgType),
                        (Function0 & Serializable & scala.Serializable) () -> argumentTypeName(rightRef, argument),
                        results, rules, errorReporter, app);
                  }
                }
              }
            }
          }
          return;
        }
        return;
      }
      return;
    }
  }
}
