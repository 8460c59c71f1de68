/*
 * Checks ScalaTest assertions in a Scala compiler pass and reports type problems through an
 * ErrorReporter. NameResolver implements CheckerOps by forwarding each type predicate to
 * CheckerOpsDefaults with itself as receiver, and returns the Global it was built with. checkCall
 * inspects one Apply tree. A selected method with one argument goes to rewriteMatcherCall, while
 * calls on ResultOfContainWord with a known word name are spread over their arguments through
 * per-argument function objects. checkComparison applies a fixed sequence of rules to a pair of
 * types, recording each checked combination in a set that checkCall creates, and skips
 * combinations already recorded.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple6;
import scala.collection.IterableLike;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.collection.generic.SeqFactory;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class NameResolver implements CheckerOps {
  private final Global global;
  /**
   * Starts as null and is replaced wholesale by setContextName.
   */
  private String contextName;

  public NameResolver(Global global) {
    this.global = global;
  }

  @Override
  public void setContextName(String contextName) {
    this.contextName = contextName;
  }

  /**
   * Like each predicate override below, this passes the resolver itself to CheckerOpsDefaults, so
   * the shared logic has this instance and its global() to work with.
   */
  @Override
  public boolean matchesOnly(Types$Type type, Seq baseTypes) {
    return CheckerOpsDefaults.matchesOnly(this, type, baseTypes);
  }

  @Override
  public boolean matchesAllOf(Types$Type type, Seq baseTypes) {
    return CheckerOpsDefaults.matchesAllOf(this, type, baseTypes);
  }

  @Override
  public boolean matchesNoneOf(Types$Type type, Seq baseTypes) {
    return CheckerOpsDefaults.matchesNoneOf(this, type, baseTypes);
  }

  @Override
  public boolean matchesAtLeastOne(Types$Type type, Seq baseTypes) {
    return CheckerOpsDefaults.matchesAtLeastOne(this, type, baseTypes);
  }

  @Override
  public boolean matchesAtMostOne(Types$Type type, Seq baseTypes) {
    return CheckerOpsDefaults.matchesAtMostOne(this, type, baseTypes);
  }

  @Override
  public boolean matchesInOrder(Types$Type type, Seq baseTypes) {
    return CheckerOpsDefaults.matchesInOrder(this, type, baseTypes);
  }

  @Override
  public boolean isAnyType(Types$Type type) {
    return CheckerOpsDefaults.isAnyType(this, type);
  }

  @Override
  public boolean isSameErasure(Types$Type type, Types$Type otherType, List types) {
    return CheckerOpsDefaults.isSameErasure(this, type, otherType, types);
  }

  @Override
  public boolean isSameErasureOfArgs(Types$Type type, Types$Type otherType, List types, List otherTypes) {
    return CheckerOpsDefaults.isSameErasureOfArgs(this, type, otherType, types, otherTypes);
  }

  @Override
  public boolean isArrayType(Types$Type type) {
    return CheckerOpsDefaults.isArrayType(this, type);
  }

  @Override
  public boolean isNullType(Types$Type type) {
    return CheckerOpsDefaults.isNullType(this, type);
  }

  @Override
  public boolean isAnyValType(Types$Type type) {
    return CheckerOpsDefaults.isAnyValType(this, type);
  }

  @Override
  public boolean isNothingType(Types$Type type) {
    return CheckerOpsDefaults.isNothingType(this, type);
  }

  @Override
  public boolean isUnitType(Types$Type type) {
    return CheckerOpsDefaults.isUnitType(this, type);
  }

  @Override
  public boolean isStringType(Types$Type type) {
    return CheckerOpsDefaults.isStringType(this, type);
  }

  @Override
  public boolean isCharType(Types$Type type) {
    return CheckerOpsDefaults.isCharType(this, type);
  }

  @Override
  public boolean matchesNoneOfElements(Types$Type type, Seq baseTypes) {
    return CheckerOpsDefaults.matchesNoneOfElements(this, type, baseTypes);
  }

  @Override
  public String typeName(Types$Type type) {
    return CheckerOpsDefaults.typeName(this, type);
  }

  @Override
  public Types$Type normalizedType(Types$Type type) {
    return CheckerOpsDefaults.normalizedType(this, type);
  }

  @Override
  public List typeArgs(Types$Type type) {
    return CheckerOpsDefaults.typeArgs(this, type);
  }

  @Override
  public Option elementType(Types$Type type) {
    return CheckerOpsDefaults.elementType(this, type);
  }

  @Override
  public Tuple2 collectTypeArgs(Types$Type type, List baseTypes, Types$Type otherType, List otherBaseTypes) {
    return CheckerOpsDefaults.collectTypeArgs(this, type, baseTypes, otherType, otherBaseTypes);
  }

  @Override
  public Tuple2 pairTypeArgs(Types$Type type, List baseTypes, Types$Type otherType, List otherBaseTypes) {
    return CheckerOpsDefaults.pairTypeArgs(this, type, baseTypes, otherType, otherBaseTypes);
  }

  @Override
  public boolean containsTypePair(List types, Types$Type type, Types$Type otherType) {
    return CheckerOpsDefaults.containsTypePair(this, types, type, otherType);
  }

  @Override
  public boolean hasMember(Types$Type type, String ownerName, String memberName) {
    return CheckerOpsDefaults.hasMember(this, type, ownerName, memberName);
  }

  @Override
  public boolean isNoArgApply(Trees$Apply apply) {
    return CheckerOpsDefaults.isNoArgApply(this, apply);
  }

  @Override
  public boolean matchesTypeArgs(Types$Type type, Seq baseTypes, Types$Type otherType, Seq otherBaseTypes) {
    return CheckerOpsDefaults.matchesTypeArgs(this, type, baseTypes, otherType, otherBaseTypes);
  }

  @Override
  public Types$Type widenedType(Types$Type type) {
    return CheckerOpsDefaults.widenedType(this, type);
  }

  @Override
  public Option findSelect(Trees$Tree tree) {
    return CheckerOpsDefaults.findSelect(this, tree);
  }

  @Override
  public boolean isOptionType(Types$Type type) {
    return CheckerOpsDefaults.isOptionType(this, type);
  }

  @Override
  public boolean isTupleType(Types$Type type) {
    return CheckerOpsDefaults.isTupleType(this, type);
  }

  @Override
  public boolean isFunctionType(Types$Type type) {
    return CheckerOpsDefaults.isFunctionType(this, type);
  }

  @Override
  public boolean isMatcherTree(Trees$Tree tree) {
    return CheckerOpsDefaults.isMatcherTree(this, tree);
  }

  @Override
  public boolean hasTypeName(Types$Type type, String name) {
    return CheckerOpsDefaults.hasTypeName(this, type, name);
  }

  /**
   * Returns the compiler instance given to the constructor, unchanged.
   */
  @Override
  public Global global() {
    return global;
  }

  /**
   * Dispatches one Apply tree to at most one of three handlers, tried in order; the first that
   * matches returns. The first handler takes every single-argument selected call for which
   * isNoArgApply is false. The ResultOfContainWord handlers below therefore only act on calls with
   * zero or several arguments. When findSelect finds no Select, the call falls through all three
   * and nothing is checked.
   */
  public void checkCall(CompilationUnits$CompilationUnit unit, Trees$Apply apply, ComparisonSettings settings, ErrorReporter reporter) {
    // A fresh, empty history for this call only; it is shared with rewriteMatcherCall and with
    // every per-argument function built below, and checkComparison adds to it.
    AtomicReference<Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>> historyRef =
        new AtomicReference<Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>>(
            Predef$.MODULE$.Set().<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>empty());

    // Pairs the Select found inside apply.fun() with the call's arguments; each of the three
    // checks below unpacks this same pair.
    Tuple2<Option<Trees$Select>, List<Trees$Tree>> hmm = new Tuple2<Option<Trees$Select>, List<Trees$Tree>>(findSelect(apply.fun()), apply.args());
    if (hmm != null) {
      Option<Trees$Select> selectOption = hmm._1();
      List<Trees$Tree> args = hmm._2();
      if (selectOption instanceof Some) {
        Trees$Select select = (Trees$Select)((Some)selectOption).x();
        if (select != null) {
          Trees$Tree lhs = select.qualifier();
          Names$Name selection = select.name();
          Option singleArgOption = ((SeqFactory)List$.MODULE$).unapplySeq(args);
          // unapplySeq on List yields the argument list itself; lengthCompare(1) == 0 accepts
          // exactly one argument, so f(a) passes while f() and f(a, b) fall through.
          if (!singleArgOption.isEmpty() && singleArgOption.get() != null && ((LinearSeqOptimized)singleArgOption.get()).lengthCompare(1) == 0) {
            Trees$Tree rhs = (Trees$Tree)((LinearSeqOptimized)singleArgOption.get()).apply(0);
            if (!isNoArgApply(apply)) {
              // lhs is the receiver expression, selection the method name and rhs the sole
              // argument; the shared history goes along too.
              rewriteMatcherCall(lhs, selection, rhs, apply, settings, reporter, historyRef);
              BoxedUnit result = BoxedUnit.UNIT;
              return;
            }
          }
        }
      }
    }

    // Labelled block: break containWordCheck leaves it when the method name is none of the eight
    // words, handing control to the element-collection check after it; a receiver of another type
    // falls out of the bottom the same way.
    containWordCheck: {
      if (hmm != null) {
        Option<Trees$Select> selectOption = hmm._1();
        List<Trees$Tree> args = hmm._2();
        if (selectOption instanceof Some) {
          Trees$Select select = (Trees$Select)((Some)selectOption).x();
          if (select != null) {
            Trees$Tree lhs = select.qualifier();
            Names$Name selection = select.name();
            if (!isNoArgApply(apply)) {
              // Compares the receiver's fully qualified type symbol name, so only a qualifier
              // typed exactly as ResultOfContainWord qualifies; a subtype has a different name.
              String lhsTypeName = lhs.tpe().typeSymbol().fullNameString();
              String containWordClass = "org.scalatest.words.ResultOfContainWord";
              if (lhsTypeName == null ? containWordClass == null : lhsTypeName.equals(containWordClass)) {
                String decoded = selection.decoded();
                String onlyWord = "only";
                // A matching word takes its empty then-branch and goes on to the type extraction
                // below; break is reached only after all eight words, from only to oneOf, have
                // failed. For example, inOrder fails six tests and matches the seventh, while
                // inOrderOnly matches the third, because the comparison is exact.
                if (decoded == null ? onlyWord == null : decoded.equals(onlyWord)) {
                } else {
                  decoded = selection.decoded();
                  String allOfWord = "allOf";
                  if (decoded == null ? allOfWord == null : decoded.equals(allOfWord)) {
                  } else {
                    decoded = selection.decoded();
                    String inOrderOnlyWord = "inOrderOnly";
                    if (decoded == null ? inOrderOnlyWord == null : decoded.equals(inOrderOnlyWord)) {
                    } else {
                      decoded = selection.decoded();
                      String noneOfWord = "noneOf";
                      if (decoded == null ? noneOfWord == null : decoded.equals(noneOfWord)) {
                      } else {
                        decoded = selection.decoded();
                        String atLeastOneOfWord = "atLeastOneOf";
                        if (decoded == null ? atLeastOneOfWord == null : decoded.equals(atLeastOneOfWord)) {
                        } else {
                          decoded = selection.decoded();
                          String atMostOneOfWord = "atMostOneOf";
                          if (decoded == null ? atMostOneOfWord == null : decoded.equals(atMostOneOfWord)) {
                          } else {
                            decoded = selection.decoded();
                            String inOrderWord = "inOrder";
                            if (decoded == null ? inOrderWord == null : decoded.equals(inOrderWord)) {
                            } else {
                              decoded = selection.decoded();
                              String oneOfWord = "oneOf";
                              if (decoded == null ? oneOfWord == null : decoded.equals(oneOfWord)) {
                              } else {
                                break containWordCheck;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }

                // Two elementType steps, the first on the widened receiver type and the second on
                // its result. Both must be present, or the arguments go unchecked and checkCall
                // still returns without trying the next check.
                Option<Types$Type> rhsTypeArgsOption = elementType(widenedType(lhs.tpe()));
                if (rhsTypeArgsOption instanceof Some) {
                  Types$Type rhsTypeArgs = (Types$Type)((Some)rhsTypeArgsOption).x();
                  Option<Types$Type> rhsTypeArgOption = elementType(rhsTypeArgs);
                  if (rhsTypeArgOption instanceof Some) {
                    Types$Type rhsTypeArg = (Types$Type)((Some)rhsTypeArgOption).x();
                    // One ContainWordArgFunction runs per argument, given both extracted types,
                    // the receiver, the name and the shared history; with zero arguments nothing
                    // is checked.
                    args.foreach(new ContainWordArgFunction(this, apply, settings, reporter, historyRef, lhs, selection, rhsTypeArgs, rhsTypeArg));
                    BoxedUnit result = BoxedUnit.UNIT;
                  } else {
                    None$ none = None$.MODULE$;
                    // elementType yields an Option, so only None reaches here, and the call ends
                    // quietly.
                    if (none == null ? rhsTypeArgOption != null : !none.equals(rhsTypeArgOption)) {
                      throw new MatchError(rhsTypeArgOption);
                    }

                    BoxedUnit result = BoxedUnit.UNIT;
                  }

                  BoxedUnit result = BoxedUnit.UNIT;
                } else {
                  None$ none = None$.MODULE$;
                  if (none == null ? rhsTypeArgsOption != null : !none.equals(rhsTypeArgsOption)) {
                    throw new MatchError(rhsTypeArgsOption);
                  }

                  BoxedUnit result = BoxedUnit.UNIT;
                }

                BoxedUnit result = BoxedUnit.UNIT;
                return;
              }
            }
          }
        }
      }
    }
    // Element-collection words on ResultOfContainWord, under the same receiver-type and
    // isNoArgApply conditions as the block above; here a name outside the six words ends checkCall
    // instead of moving on.
    if (hmm != null) {
      Option<Trees$Select> selectOption = hmm._1();
      List<Trees$Tree> args = hmm._2();
      if (selectOption instanceof Some) {
        Trees$Select select = (Trees$Select)((Some)selectOption).x();
        if (select != null) {
          Trees$Tree lhs = select.qualifier();
          Names$Name selection = select.name();
          if (!isNoArgApply(apply)) {
            String lhsTypeName = lhs.tpe().typeSymbol().fullNameString();
            String containWordClass = "org.scalatest.words.ResultOfContainWord";
            if (lhsTypeName == null ? containWordClass == null : lhsTypeName.equals(containWordClass)) {
              String decoded = selection.decoded();
              String allElementsOfWord = "allElementsOf";
              if (decoded == null ? allElementsOfWord == null : decoded.equals(allElementsOfWord)) {
              } else {
                decoded = selection.decoded();
                String atMostOneElementOfWord = "atMostOneElementOf";
                if (decoded == null ? atMostOneElementOfWord == null : decoded.equals(atMostOneElementOfWord)) {
                } else {
                  decoded = selection.decoded();
                  String atLeastOneElementOfWord = "atLeastOneElementOf";
                  if (decoded == null ? atLeastOneElementOfWord == null : decoded.equals(atLeastOneElementOfWord)) {
                  } else {
                    decoded = selection.decoded();
                    String inOrderElementsOfWord = "inOrderElementsOf";
                    if (decoded == null ? inOrderElementsOfWord == null : decoded.equals(inOrderElementsOfWord)) {
                    } else {
                      decoded = selection.decoded();
                      String noElementsOfWord = "noElementsOf";
                      if (decoded == null ? noElementsOfWord == null : decoded.equals(noElementsOfWord)) {
                      } else {
                        decoded = selection.decoded();
                        String oneElementOfWord = "oneElementOf";
                        if (decoded == null ? oneElementOfWord == null : decoded.equals(oneElementOfWord)) {
                        } else {
                          // Reached only after allElementsOf, atMostOneElementOf,
                          // atLeastOneElementOf, inOrderElementsOf, noElementsOf and oneElementOf
                          // have all failed to match.
                          BoxedUnit result = BoxedUnit.UNIT;
                          return;
                        }
                      }
                    }
                  }
                }
              }

              Option<Types$Type> rhsTypeArgsOption = elementType(widenedType(lhs.tpe()));
              if (rhsTypeArgsOption instanceof Some) {
                Types$Type rhsTypeArgs = (Types$Type)((Some)rhsTypeArgsOption).x();
                Option<Types$Type> rhsTypeArgOption = elementType(rhsTypeArgs);
                if (rhsTypeArgOption instanceof Some) {
                  Types$Type rhsTypeArg = (Types$Type)((Some)rhsTypeArgOption).x();
                  // Same two-level element type extraction as above, but each argument goes to
                  // ContainElementsWordArgFunction.
                  args.foreach(new ContainElementsWordArgFunction(this, apply, settings, reporter, historyRef, lhs, selection, rhsTypeArgs, rhsTypeArg));
                  BoxedUnit result = BoxedUnit.UNIT;
                } else {
                  None$ none = None$.MODULE$;
                  if (none == null ? rhsTypeArgOption != null : !none.equals(rhsTypeArgOption)) {
                    throw new MatchError(rhsTypeArgOption);
                  }

                  BoxedUnit result = BoxedUnit.UNIT;
                }

                BoxedUnit result = BoxedUnit.UNIT;
              } else {
                None$ none = None$.MODULE$;
                if (none == null ? rhsTypeArgsOption != null : !none.equals(rhsTypeArgsOption)) {
                  throw new MatchError(rhsTypeArgsOption);
                }

                BoxedUnit result = BoxedUnit.UNIT;
              }

              BoxedUnit result = BoxedUnit.UNIT;
              return;
            }
          }
        }
      }
    }

    // Reached when nothing matched: no Select, isNoArgApply true, or a receiver that is not
    // ResultOfContainWord.
    BoxedUnit result = BoxedUnit.UNIT;
  }

  /**
   * Ignores its first argument and returns fallback, so every message below that asks for
   * expected-type text receives the fallback string.
   */
  private final String expectedOrFallback(String expectedTypeStringOption, String fallback) {
    return fallback;
  }

  /**
   * Checks one lhs/rhs type pair through three rule groups: arrays against sequences, configured
   * type names, and unrelated types or mismatched type arguments. The last group may instead hand
   * type-argument pairs on to TypeArgPairFunction. lhsExprStringFun and rhsExprStringFun are
   * invoked only when a message that uses them is built.
   */
  public final void checkComparison(Types$Type lhsType, Types$Type rhsType, boolean fromTripleEquals, boolean isOverloaded, Trees$Tree lhs, Trees$Tree rhs,
      String expectedTypeStringOption, String fallback, Function0 lhsExprStringFun, Function0 rhsExprStringFun, Trees$Apply apply,
      ComparisonSettings settings, ErrorReporter reporter, AtomicReference<Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>> historyRef) {
    // The whole tuple is the key, so the same two types count as separate entries per flag
    // combination: (Int, String, true, false, e, f) and (Int, String, false, false, e, f) are both
    // checked.
    Tuple6<Types$Type, Types$Type, Object, Object, String, String> caseCall = new Tuple6<Types$Type, Types$Type, Object, Object, String, String>(lhsType,
        rhsType, BoxesRunTime.boxToBoolean(fromTripleEquals), BoxesRunTime.boxToBoolean(isOverloaded), expectedTypeStringOption, fallback);
    Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>> history = (Set)historyRef.get();
    // Each comparison is only checked once
    if (history.contains(caseCall)) {
      return;
    }

    // compareAndSet stores the enlarged immutable set only if the reference still holds the set
    // read above; its result is not examined, and the check proceeds either way.
    historyRef.compareAndSet(history, history.$plus(caseCall));

    // LhsBaseTypeFunction, built with the original type, turns each base class into a type; these
    // lists feed the matches* predicates and pairTypeArgs below.
    List<Types$Type> lhsBaseClasses = (List<Types$Type>)((TraversableLike)lhsType.baseClasses()).map(new LhsBaseTypeFunction(this, lhsType), List$.MODULE$.canBuildFrom());
    List<Types$Type> rhsBaseClasses = (List<Types$Type>)((TraversableLike)rhsType.baseClasses()).map(new RhsBaseTypeFunction(this, rhsType), List$.MODULE$.canBuildFrom());

    // Array rules apply only to === comparisons, and only when the settings' primary flag is on.
    if (fromTripleEquals && settings.isPrimaryFlag()) {
      // Two arrays give one message with the fallback text twice; an array against a type for
      // which matchesAllOf holds on its base classes picks a message by which side is the array.
      if (isArrayType(lhsType) && isArrayType(rhsType)) {
        reporter.report(
          rhs.pos(),
          MessageBundle.messages.get("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { expectedOrFallback(expectedTypeStringOption, fallback), expectedOrFallback(expectedTypeStringOption, fallback) })),
          true
        );
      } else if ((isArrayType(lhsType) && matchesAllOf(rhsType, rhsBaseClasses)) || (isArrayType(rhsType) && matchesAllOf(lhsType, lhsBaseClasses))) {
        String leftSideType = typeName(lhsType);
        String rightSideType = typeName(rhsType);
        // An array on the left selects scalatestArrayCompareSeqError; otherwise the array is on
        // the right and scalatestSeqCompareArrayError is used.
        if (isArrayType(lhsType)) {
          reporter.report(
            rhs.pos(),
            MessageBundle.messages.get("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[] { leftSideType, rightSideType, expectedOrFallback(expectedTypeStringOption, fallback) })),
            true
          );
        }
        else {
          reporter.report(
            rhs.pos(),
            MessageBundle.messages.get("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { leftSideType, rightSideType, expectedOrFallback(expectedTypeStringOption, fallback) })),
            true
          );
        }
      }
    }

    // Name rules: === comparisons look up the type symbol's full name in getNames, other
    // comparisons in getRequiredNames. The left side is tried first, so when both sides are listed
    // only the left type is named. Both reports point at lhs.pos().
    if (fromTripleEquals) {
      if (((LinearSeqOptimized)settings.getNames()).contains(lhsType.typeSymbol().fullNameString())) {
        reporter.report(
          lhs.pos(),
          MessageBundle.messages.get("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] { typeName(lhsType), fallback })),
          true
        );
      } else if (((LinearSeqOptimized)settings.getNames()).contains(rhsType.typeSymbol().fullNameString())) {
        reporter.report(
          lhs.pos(),
          MessageBundle.messages.get("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] { typeName(rhsType), fallback })),
          true
        );
      }
    } else {
      if (((LinearSeqOptimized)settings.getRequiredNames()).contains(lhsType.typeSymbol().fullNameString())) {
        reporter.report(
          lhs.pos(),
          MessageBundle.messages.get("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { typeName(lhsType), fallback })),
          true
        );
      } else if (((LinearSeqOptimized)settings.getRequiredNames()).contains(rhsType.typeSymbol().fullNameString())) {
        reporter.report(
          lhs.pos(),
          MessageBundle.messages.get("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { typeName(rhsType), fallback })),
          true
        );
      }
    }

    // Third group: a single else-if chain, so at most one branch fires. It tries the AnyVal rules
    // in either direction, then the unrelated-types rule, then the type-argument comparison.
    if (matchesAtMostOne(lhsType, lhsBaseClasses) && isAnyValType(rhsType)) {
      reporter.report(
        rhs.pos(),
        MessageBundle.messages.get("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[] { typeName(lhsType) })),
        true
      );
    } else if (isAnyValType(lhsType) && matchesAtMostOne(rhsType, rhsBaseClasses)) {
      reporter.report(
        rhs.pos(),
        MessageBundle.messages.get("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[] { typeName(rhsType) })),
        true
      );
    } else if (!matchesTypeArgs(lhsType, lhsBaseClasses, rhsType, rhsBaseClasses) && !isNullType(lhsType) && !isNullType(rhsType)
      && (!isOverloaded || !isSameErasure(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), settings.getPrimaryTypes()))
      && (!matchesNoneOfElements(lhsType, lhsBaseClasses) || !matchesNoneOfElements(rhsType, rhsBaseClasses))
      && (!matchesNoneOf(lhsType, lhsBaseClasses) || !matchesNoneOf(rhsType, rhsBaseClasses))
      && (!matchesAtLeastOne(lhsType, lhsBaseClasses) || !matchesAtLeastOne(rhsType, rhsBaseClasses))
      && (!isFunctionType(lhsType) || !isFunctionType(rhsType))
      && (!matchesNoneOfElements(lhsType, lhsBaseClasses) || !isFunctionType(rhsType))
      && (!isFunctionType(lhsType) || !matchesNoneOfElements(rhsType, rhsBaseClasses))) {
      // Reached when matchesTypeArgs fails, neither side is Null, and no exemption holds. The
      // exemptions are: both sides matching noneOfElements, noneOf or atLeastOne; two function
      // types; a function paired with a noneOfElements match; or an overloaded call with the same
      // erasure. A non-overloaded pair with the same erasure over getPrimaryTypes gets
      // preventNestedCooperativeError, whose text uses the lhs expression string twice.
      if (!isOverloaded && isSameErasure(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), settings.getPrimaryTypes())) {
        reporter.report(
          rhs.pos(),
          MessageBundle.messages.get("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsExprStringFun.apply(), rhsExprStringFun.apply(), fallback, lhsExprStringFun.apply(), typeName(lhsType), typeName(rhsType) })),
          true
        );
      } else {
        // Otherwise the message depends on the operator: === reports at the whole apply position,
        // any other comparison at rhs.pos().
        if (fromTripleEquals) {
          String leftSideType = typeName(lhsType);
          String rightSideType = typeName(rhsType);

          reporter.report(
            apply.pos(),
            MessageBundle.messages.get("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsExprStringFun.apply(), rhsExprStringFun.apply(), expectedOrFallback(expectedTypeStringOption, fallback), leftSideType, rightSideType })),
            true
          );
        } else {
          String leftSideType = typeName(lhsType);
          String rightSideType = typeName(rhsType);

          reporter.report(
            rhs.pos(),
            MessageBundle.messages.get("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsExprStringFun.apply(), rhsExprStringFun.apply(), expectedOrFallback(expectedTypeStringOption, fallback), leftSideType, rightSideType })),
            true
          );
        }
      }
    } else if (!lhsType.isHigherKinded() && !rhsType.isHigherKinded()) {
      // Only types that are not higher-kinded reach the type-argument check; both are dealiased
      // and widened before pairTypeArgs lines up their arguments against the base-class lists.
      Tuple2<List<Types$Type>, List<Types$Type>> _pairs = pairTypeArgs(lhsType.dealiasWiden(), lhsBaseClasses, rhsType.dealiasWiden(), rhsBaseClasses);

      // pairTypeArgs returns a Tuple2; a null result is raised as a MatchError carrying it.
      if (_pairs == null) {
        throw new MatchError(_pairs);
      }
      List<Types$Type> lhsTypeArgs = _pairs._1();
      List<Types$Type> rhsTypeArgs = _pairs._2();

      Tuple2<List<Types$Type>, List<Types$Type>> _hmm = new Tuple2<List<Types$Type>, List<Types$Type>>(lhsTypeArgs, rhsTypeArgs);
      List<Types$Type> lhsTypeArgs2 = _hmm._1();
      List<Types$Type> rhsTypeArgs2 = _hmm._2();
      // Differing argument counts report unrelated types, except when either side is Null or one
      // of the noneOfElements and function exemptions used above holds.
      if (lhsTypeArgs2.length() != rhsTypeArgs2.length() && !isNullType(lhsType) && !isNullType(rhsType) && (!matchesNoneOfElements(lhsType, lhsBaseClasses) || !matchesNoneOfElements(rhsType, rhsBaseClasses)) && (!matchesNoneOfElements(lhsType, lhsBaseClasses) || !isFunctionType(rhsType)) && (!isFunctionType(lhsType) || !matchesNoneOfElements(rhsType, rhsBaseClasses))) {
        String leftSideType = typeName(lhsType);
        String rightSideType = typeName(rhsType);
        reporter.report(
          rhs.pos(),
          MessageBundle.messages.get("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsExprStringFun.apply(), rhsExprStringFun.apply(), expectedOrFallback(expectedTypeStringOption, fallback), leftSideType, rightSideType })),
          true
        );
      } else {
        // Type arguments are checked pair by pair
        List<Tuple2<Types$Type, Types$Type>> typeArgPairs = (List<Tuple2<Types$Type, Types$Type>>)((IterableLike)lhsTypeArgs2).zip(rhsTypeArgs2, List$.MODULE$.canBuildFrom());
        // zip stops at the shorter list, so when the counts differ but an exemption applied, the
        // extra arguments are dropped: lhs [A, B] against rhs [C] yields only (A, C). Each pair
        // goes to TypeArgPairFunction with the same history, original types, trees and message
        // texts.
        typeArgPairs.foreach(new TypeArgPairFunction(this, apply, settings, reporter, historyRef, lhsType, lhs, rhs,
            expectedTypeStringOption, fallback, lhsExprStringFun, rhsExprStringFun));
      }
    }
  }
}
