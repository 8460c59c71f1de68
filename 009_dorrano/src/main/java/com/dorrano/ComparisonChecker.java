/*
 * Checks ScalaTest matcher calls in typed Scala trees and reports comparisons whose two sides have
 * unrelated or disallowed types. checkApplyComparison is the entry point: it breaks an application
 * into a selection and its argument list, then sends it to checkMatcherCall, to
 * checkContainOfArgument for each argument, or to checkContainElementsOfArgument for each
 * argument. checkTypes does the type test itself and calls back into itself through checkTypePair
 * for each pair of matching base types, so nested type arguments are compared too. An
 * AtomicReference holding a set of already-checked keys is created once per entry call and passed
 * down, so each combination is reported at most once per application. Most type questions are
 * forwarded unchanged to the default methods of AssertionRewriteSupport.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple6;
import scala.collection.SeqFactory$UnapplySeqWrapper;
import scala.collection.SeqFactory$UnapplySeqWrapper$;
import scala.collection.SeqOps;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Seq;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class ComparisonChecker implements AssertionRewriteSupport {
  /**
   * The compiler instance given at construction, handed back by getGlobal and never replaced.
   */
  private final Global global;
  public ComparisonChecker (Global global) {
    this.global = global;
  }
  /**
   * Plain mutable fields written only through the setters below; nothing in this class clears them
   * between calls, so a value stays until the next setter call.
   */
  private String description;
  private String expectedName;
  private String actualName;
  private String fieldName;
  private String qualifierName;
  private String message;
  /**
   * From here to isNamedType, each override passes its arguments straight to the
   * AssertionRewriteSupport default with the same name, so any change in behaviour belongs in that
   * interface or in place of the super call.
   */
  @Override
  public boolean isSubtypeOfAll (Types$Type type, Seq seq) { return AssertionRewriteSupport.super.isSubtypeOfAll(type, seq); }
  @Override
  public boolean isNestedOfAll (Types$Type type, Seq seq) { return AssertionRewriteSupport.super.isNestedOfAll(type, seq); }
  @Override
  public boolean isContainerOfAll (Types$Type type, Seq seq) { return AssertionRewriteSupport.super.isContainerOfAll(type, seq); }
  @Override
  public boolean isSequenceOfAll (Types$Type type, Seq seq) { return AssertionRewriteSupport.super.isSequenceOfAll(type, seq); }
  @Override
  public boolean isIterableOfAll (Types$Type type, Seq seq) { return AssertionRewriteSupport.super.isIterableOfAll(type, seq); }
  @Override
  public boolean isArrayOfAll (Types$Type type, Seq seq) { return AssertionRewriteSupport.super.isArrayOfAll(type, seq); }
  @Override
  public boolean isComparable (Types$Type type) { return AssertionRewriteSupport.super.isComparable(type); }
  @Override
  public boolean isSameBaseClass (Types$Type first, Types$Type second, List list) { return AssertionRewriteSupport.super.isSameBaseClass(first, second, list); }
  @Override
  public boolean isSameBaseClasses (Types$Type first, Types$Type second, List firstBase, List secondBase) { return AssertionRewriteSupport.super.isSameBaseClasses(first, second, firstBase, secondBase); }
  @Override
  public boolean isArrayType (Types$Type type) { return AssertionRewriteSupport.super.isArrayType(type); }
  @Override
  public boolean isNullType (Types$Type type) { return AssertionRewriteSupport.super.isNullType(type); }
  @Override
  public boolean isAnyValType (Types$Type type) { return AssertionRewriteSupport.super.isAnyValType(type); }
  @Override
  public boolean isNothingType (Types$Type type) { return AssertionRewriteSupport.super.isNothingType(type); }
  @Override
  public boolean isUnitType (Types$Type type) { return AssertionRewriteSupport.super.isUnitType(type); }
  @Override
  public boolean isAnyRefType (Types$Type type) { return AssertionRewriteSupport.super.isAnyRefType(type); }
  @Override
  public boolean isSeqType (Types$Type type) { return AssertionRewriteSupport.super.isSeqType(type); }
  @Override
  public boolean isSetType (Types$Type type) { return AssertionRewriteSupport.super.isSetType(type); }
  @Override
  public boolean isMapOfAll (Types$Type type, Seq seq) { return AssertionRewriteSupport.super.isMapOfAll(type, seq); }
  @Override
  public String describeType (Types$Type type) { return AssertionRewriteSupport.super.describeType(type); }
  @Override
  public Types$Type normalizeType (Types$Type type) { return AssertionRewriteSupport.super.normalizeType(type); }
  @Override
  public List baseClassesOf (Types$Type type) { return AssertionRewriteSupport.super.baseClassesOf(type); }
  @Override
  public Option elementTypeOf (Types$Type type) { return AssertionRewriteSupport.super.elementTypeOf(type); }
  @Override
  public Tuple2 alignBaseTypes (Types$Type leftType, List leftTypes, Types$Type rightType, List rightTypes) { return AssertionRewriteSupport.super.alignBaseTypes(leftType, leftTypes, rightType, rightTypes); }
  @Override
  public Tuple2 commonBaseTypes (Types$Type leftType, List leftTypes, Types$Type rightType, List rightTypes) { return AssertionRewriteSupport.super.commonBaseTypes(leftType, leftTypes, rightType, rightTypes); }
  @Override
  public boolean hasCommonElement (List common, Types$Type left, Types$Type right) { return AssertionRewriteSupport.super.hasCommonElement(common, left, right); }
  @Override
  public boolean isSameSymbolName (Types$Type type, String left, String right) { return AssertionRewriteSupport.super.isSameSymbolName(type, left, right); }
  @Override
  public boolean isInsideNegation (Trees$Apply apply) { return AssertionRewriteSupport.super.isInsideNegation(apply); }
  @Override
  public boolean isCompatibleSequence (Types$Type expectedType, Seq expectedBaseTypes, Types$Type actualType, Seq actualBaseTypes) { return AssertionRewriteSupport.super.isCompatibleSequence(expectedType, expectedBaseTypes, actualType, actualBaseTypes); }
  @Override
  public Types$Type unwrapType (Types$Type type) { return AssertionRewriteSupport.super.unwrapType(type); }
  @Override
  public Option extractSelect (Trees$Tree tree) { return AssertionRewriteSupport.super.extractSelect(tree); }
  @Override
  public boolean isTupleType (Types$Type type) { return AssertionRewriteSupport.super.isTupleType(type); }
  @Override
  public boolean isFunctionType (Types$Type type) { return AssertionRewriteSupport.super.isFunctionType(type); }
  @Override
  public boolean isPrimitiveType (Types$Type type) { return AssertionRewriteSupport.super.isPrimitiveType(type); }
  @Override
  public boolean isLiteralTree (Trees$Tree tree) { return AssertionRewriteSupport.super.isLiteralTree(tree); }
  @Override
  public boolean isNamedType (Types$Type type, String name) { return AssertionRewriteSupport.super.isNamedType(type, name); }
  /**
   * Accessors for the name fields: setSourceName writes description, setDescription writes
   * expectedName, and getValueName and setValueName read and write message, so each getter pairs
   * with a setter by field rather than by method name.
   */
  @Override
  public String getExpectedName () {
    return this.expectedName;
  }
  @Override
  public String getActualName () {
    return this.actualName;
  }
  @Override
  public String getFieldName () {
    return this.fieldName;
  }
  @Override
  public String getQualifierName () {
    return this.qualifierName;
  }
  @Override
  public String getValueName () {
    return this.message;
  }
  @Override
  public void setSourceName (String value) {
    this.description = value;
  }
  @Override
  public void setDescription (String value) {
    this.expectedName = value;
  }
  @Override
  public void setActualName (String value) {
    this.actualName = value;
  }
  @Override
  public void setFieldName (String value) {
    this.fieldName = value;
  }
  @Override
  public void setQualifierName (String value) {
    this.qualifierName = value;
  }
  @Override
  public void setValueName (String value) {
    this.message = value;
  }
  @Override
  public Global getGlobal () {
    return this.global;
  }
  @Override
  public void checkApplyComparison (CompilationUnits$CompilationUnit unit, Trees$Apply application, ComparisonSettings settings, ErrorReporter reporter) {
    // Starts the visited set empty for this one application, so repeats are suppressed within a
    // single call tree but checked again on the next call to this method.
    AtomicReference atomicReference = new AtomicReference(Predef$.MODULE$.Set().empty());
    // Pairs the optional selection taken from the function part with the raw argument list, so
    // each branch below can destructure the same pair.
    Tuple2 tuple = new Tuple2(this.extractSelect(application.fun()), application.args());
    // a selection applied to exactly one argument
    if (tuple != null) {
      Option some = (Option)tuple._1();
      List list = (List)tuple._2();
      if (some instanceof Some) {
        Trees$Select select = (Trees$Select)((Some)some).value();
        if (select != null) {
          Trees$Tree tree = select.qualifier();
          Names$Name name = select.name();
          if (list != null) {
            SeqOps seqOps = List$.MODULE$.unapplySeq(list);
            // Passes only when the argument list has exactly one element; for example a list of
            // one tree goes to checkMatcherCall, while an empty list or two trees falls through to
            // the contain-word branches.
            if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(seqOps) && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(seqOps)) != null && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(seqOps), 1) == 0) {
              Trees$Tree matcher = (Trees$Tree)SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(seqOps), 0);
              // A one-argument non-negated call always ends here after checkMatcherCall, so the
              // contain-word branches below only ever see calls with zero or several arguments.
              if (!this.isInsideNegation(application)) {
                this.checkMatcherCall(tree, name, matcher, reporter, atomicReference, settings, application);
                return;
              }
            }
          }
        }
      }
    }

    // contain word applied to individual elements
    containElements: {
      // This branch handles the contain-word methods that take element values; a name outside its
      // list breaks out of the labelled block so the next branch can try the collection-taking
      // names.
      if (tuple != null) {
        Option some = (Option)tuple._1();
        List list = (List)tuple._2();
        if (some instanceof Some) {
          Trees$Select select = (Trees$Select)((Some)some).value();
          if (select != null) {
            Trees$Tree tree = select.qualifier();
            Names$Name name = select.name();
            if (!this.isInsideNegation(application)) {
              // Compares the full name of the qualifier's type symbol with the ScalaTest
              // contain-word result class; the null-aware test makes a null name simply fail to
              // match.
              String qualifierTypeName = tree.tpe().typeSymbol().fullNameString();
              String containWordName = "org.scalatest.matchers.dsl.ResultOfContainWord";
              if (qualifierTypeName == null ? containWordName == null : qualifierTypeName.equals(containWordName)) {
                // Eight element-taking names are accepted; any other decoded name, such as
                // allElementsOf, leaves this block and reaches the branch below.
                if (!"only".equals(name.decoded()) && !"allOf".equals(name.decoded())
                    && !"inOrderOnly".equals(name.decoded()) && !"noneOf".equals(name.decoded())
                    && !"atLeastOneOf".equals(name.decoded()) && !"atMostOneOf".equals(name.decoded())
                    && !"inOrder".equals(name.decoded()) && !"oneOf".equals(name.decoded())) {
                  break containElements;
                }
                // Takes the element type of the unwrapped qualifier type, then the element type of
                // that element type; only when both are Some is any argument checked, and a None
                // at either step ends the method with nothing reported.
                Option lhsOption = this.elementTypeOf(this.unwrapType(tree.tpe()));
                if (lhsOption instanceof Some) {
                  Types$Type lhsElementType = (Types$Type)((Some)lhsOption).value();
                  Option rhsOption = this.elementTypeOf(lhsElementType);
                  if (rhsOption instanceof Some) {
                    Types$Type rhsElementType = (Types$Type)((Some)rhsOption).value();
                    // Runs one check per argument tree, all sharing the same visited set, so two
                    // arguments of the same type lead to a single report for that type pair.
                    list.foreach((Function1 & Serializable) element -> checkContainOfArgument(this, lhsElementType, rhsElementType, tree, name, atomicReference, settings, reporter, application, (Trees$Tree) element));
                  } else if (!None$.MODULE$.equals(rhsOption)) {
                    // Any Option that is neither Some nor None is not expected here and raises
                    // MatchError.
                    throw new MatchError(rhsOption);
                  }
                } else if (!None$.MODULE$.equals(lhsOption)) {
                  throw new MatchError(lhsOption);
                }
                return;
              }
            }
          }
        }
      }
    }

    // contain word applied to a collection of elements
    if (tuple != null) {
      // Reached when the branch above rejected the method name, or when the qualifier was not the
      // contain-word type, in which case the same type test below fails again and the method ends.
      Option some = (Option)tuple._1();
      List list = (List)tuple._2();
      if (some instanceof Some) {
        Trees$Select select = (Trees$Select)((Some)some).value();
        if (select != null) {
          Trees$Tree tree = select.qualifier();
          Names$Name name = select.name();
          if (!this.isInsideNegation(application)) {
            String qualifierTypeName = tree.tpe().typeSymbol().fullNameString();
            String containWordName = "org.scalatest.matchers.dsl.ResultOfContainWord";
            if (qualifierTypeName == null ? containWordName == null : qualifierTypeName.equals(containWordName)) {
              // Six collection-taking names are accepted; any other name returns without reporting
              // anything.
              if (!"allElementsOf".equals(name.decoded()) && !"atMostOneElementOf".equals(name.decoded())
                  && !"atLeastOneElementOf".equals(name.decoded()) && !"inOrderElementsOf".equals(name.decoded())
                  && !"noElementsOf".equals(name.decoded()) && !"oneElementOf".equals(name.decoded())) {
                return;
              }
              // Uses the same two-step element type lookup as the element branch, but checks each
              // argument with checkContainElementsOfArgument.
              Option lhsOption = this.elementTypeOf(this.unwrapType(tree.tpe()));
              if (lhsOption instanceof Some) {
                Types$Type lhsElementType = (Types$Type)((Some)lhsOption).value();
                Option rhsOption = this.elementTypeOf(lhsElementType);
                if (rhsOption instanceof Some) {
                  Types$Type rhsElementType = (Types$Type)((Some)rhsOption).value();
                  list.foreach((Function1 & Serializable) element -> checkContainElementsOfArgument(this, lhsElementType, rhsElementType, tree, name, atomicReference, settings, reporter, application, (Trees$Tree) element));
                } else if (!None$.MODULE$.equals(rhsOption)) {
                  throw new MatchError(rhsOption);
                }
              } else if (!None$.MODULE$.equals(lhsOption)) {
                throw new MatchError(lhsOption);
              }
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Views the type as an instance of the given base class symbol, then strips aliases and
   * singleton widening; for example List[Int] viewed through Seq yields Seq[Int].
   */
  public static final Types$Type expectedBaseType (Types$Type type, Symbols$Symbol symbol) {
    return type.baseType(symbol).dealiasWiden();
  }

  /**
   * Same computation as expectedBaseType, used to build the actual side's base type list.
   */
  public static final Types$Type actualBaseType (Types$Type type, Symbols$Symbol symbol) {
    return type.baseType(symbol).dealiasWiden();
  }

  /**
   * Always returns its second argument; every caller passes (lhsName, rhsName), so the messages
   * use rhsName.
   */
  private static final String selectSecond (String expected, String actual) {
    return actual;
  }

  /**
   * Callback for one zipped pair of common base types: both sides are unwrapped and compared as
   * nested, and the hierarchical flag is true only when the unwrapped parent type and the
   * unwrapped expected type have no common element in the configured equivalent types.
   */
  public static final void checkTypePair (ComparisonChecker checker, ComparisonSettings settings, Types$Type qualifierType, Trees$Tree qualifier, Trees$Tree errorTree, String lhsName, String rhsName, Function0 trueValue, Function0 falseValue, AtomicReference visited, ErrorReporter reporter, Trees$Apply application, Tuple2 typePair) {
    if (typePair != null) {
      Types$Type expectedType = (Types$Type)typePair._1();
      Types$Type actualType = (Types$Type)typePair._2();
      checker.checkTypes(checker.unwrapType(expectedType), checker.unwrapType(actualType), true, !checker.hasCommonElement(settings.equivalentTypes(), checker.unwrapType(qualifierType), checker.unwrapType(expectedType)), qualifier, errorTree, lhsName, rhsName, trueValue, falseValue, visited, settings, reporter, application);
    } else {
      throw new MatchError(typePair);
    }
  }

  /**
   * Reports problems for one expected/actual type pair: array mismatches, prevented types, and
   * unrelated types, then descends into matching base types. The nested flag picks the nested
   * message keys and lists, and hierarchical lets a shared cooperative base class excuse the pair.
   * trueValue and falseValue are applied only when a message needs them.
   */
  private final void checkTypes (Types$Type expected, Types$Type actual, boolean nested, boolean hierarchical, Trees$Tree qualifier, Trees$Tree errorTree, String lhsName, String rhsName, Function0 trueValue, Function0 falseValue, AtomicReference visited, ComparisonSettings settings, ErrorReporter reporter, Trees$Apply application) {
    // The key includes both flags and both names, so the same two types compared under different
    // flags or names are checked again.
    Tuple6 key = new Tuple6(expected, actual, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(hierarchical), lhsName, rhsName);
    Set compared = (Set)visited.get();
    // each combination is checked only once
    if (!compared.contains(key)) {
      // Records the key only if the set has not been replaced since it was read; if the swap fails
      // the key stays unrecorded and the check still runs this time.
      visited.compareAndSet(compared, compared.$plus(key));
      // Builds each side's base types, in base-class order, with their actual type arguments,
      // which the collection tests and commonBaseTypes below rely on.
      List expectedBaseClasses = expected.baseClasses().map((Function1 & Serializable) symbol -> expectedBaseType(expected, (Symbols$Symbol) symbol));
      List actualBaseClasses = actual.baseClasses().map((Function1 & Serializable) symbol -> actualBaseType(actual, (Symbols$Symbol) symbol));
      // Array checks run only for nested comparisons with checkArrays enabled; two arrays give one
      // message, and an array against a nested collection gives a message chosen by which side is
      // the array.
      if (nested && settings.checkArrays()) {
        if (this.isArrayType(expected) && this.isArrayType(actual)) {
          reporter.report(errorTree.pos(), ErrorMessages.messages.format("scalatestArrayCompareArrayError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{selectSecond(lhsName, rhsName), selectSecond(lhsName, rhsName)})), true);
        } else if ((this.isArrayType(expected) && this.isNestedOfAll(actual, actualBaseClasses)) || (this.isArrayType(actual) && this.isNestedOfAll(expected, expectedBaseClasses))) {
          String leftName = this.describeType(expected);
          String rightName = this.describeType(actual);
          if (this.isArrayType(expected)) {
            reporter.report(errorTree.pos(), ErrorMessages.messages.format("scalatestArrayCompareSeqError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{leftName, rightName, selectSecond(lhsName, rhsName)})), true);
          } else {
            reporter.report(errorTree.pos(), ErrorMessages.messages.format("scalatestSeqCompareArrayError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{leftName, rightName, selectSecond(lhsName, rhsName)})), true);
          }
        }
      }

      // Prevented-type checks use the nested list for nested comparisons and the plain list
      // otherwise; the expected side is tested first and at most one of these messages is
      // reported, at the qualifier's position.
      if (nested) {
        if (settings.nestedPreventedTypes().contains(expected.typeSymbol().fullNameString())) {
          reporter.report(qualifier.pos(), ErrorMessages.messages.format("preventComparisonNestedError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(expected), rhsName})), true);
        } else if (settings.nestedPreventedTypes().contains(actual.typeSymbol().fullNameString())) {
          reporter.report(qualifier.pos(), ErrorMessages.messages.format("preventComparisonNestedError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(actual), rhsName})), true);
        }
      } else if (settings.preventedTypes().contains(expected.typeSymbol().fullNameString())) {
        reporter.report(qualifier.pos(), ErrorMessages.messages.format("preventComparisonError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(expected), rhsName})), true);
      } else if (settings.preventedTypes().contains(actual.typeSymbol().fullNameString())) {
        reporter.report(qualifier.pos(), ErrorMessages.messages.format("preventComparisonError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(actual), rhsName})), true);
      }

      // These reports are independent of the prevented-type reports above, so one pair can produce
      // both kinds of message.
      if (this.isIterableOfAll(expected, expectedBaseClasses) && this.isAnyValType(actual)) {
        reporter.report(errorTree.pos(), ErrorMessages.messages.format("anyValTripleEqualsNullError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(expected)})), true);
      } else if (this.isAnyValType(expected) && this.isIterableOfAll(actual, actualBaseClasses)) {
        reporter.report(errorTree.pos(), ErrorMessages.messages.format("nullTripleEqualsAnyValError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(actual)})), true);
      } else if (!this.isCompatibleSequence(expected, expectedBaseClasses, actual, actualBaseClasses) && !this.isNullType(expected) && !this.isNullType(actual) && (!hierarchical || !this.isSameBaseClass(expected.typeSymbol().tpe(), actual.typeSymbol().tpe(), settings.cooperativeTypes())) && (!this.isMapOfAll(expected, expectedBaseClasses) || !this.isMapOfAll(actual, actualBaseClasses)) && (!this.isContainerOfAll(expected, expectedBaseClasses) || !this.isContainerOfAll(actual, actualBaseClasses)) && (!this.isSequenceOfAll(expected, expectedBaseClasses) || !this.isSequenceOfAll(actual, actualBaseClasses)) && (!this.isPrimitiveType(expected) || !this.isPrimitiveType(actual)) && (!this.isMapOfAll(expected, expectedBaseClasses) || !this.isPrimitiveType(actual)) && (!this.isPrimitiveType(expected) || !this.isMapOfAll(actual, actualBaseClasses))) {
        // Without the hierarchical exemption, a shared cooperative base class still leads to its
        // own message instead of the plain unrelated one.
        if (!hierarchical && this.isSameBaseClass(expected.typeSymbol().tpe(), actual.typeSymbol().tpe(), settings.cooperativeTypes())) {
          reporter.report(errorTree.pos(), ErrorMessages.messages.format("preventNestedCooperativeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{trueValue.apply(), falseValue.apply(), rhsName, trueValue.apply(), this.describeType(expected), this.describeType(actual)})), true);
        } else if (nested) {
          String leftName = this.describeType(expected);
          String rightName = this.describeType(actual);
          // Nested unrelated errors are placed at the whole application's position, while the
          // top-level message below uses errorTree.
          reporter.report(application.pos(), ErrorMessages.messages.format("nestedScalatestUnrelatedTypeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{trueValue.apply(), falseValue.apply(), selectSecond(lhsName, rhsName), leftName, rightName})), true);
        } else {
          String leftName = this.describeType(expected);
          String rightName = this.describeType(actual);
          reporter.report(errorTree.pos(), ErrorMessages.messages.format("scalatestUnrelatedTypeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{trueValue.apply(), falseValue.apply(), selectSecond(lhsName, rhsName), leftName, rightName})), true);
        }
      } else if (!expected.isHigherKinded() && !actual.isHigherKinded()) {
        Tuple2 commonTypes = this.commonBaseTypes(expected.dealiasWiden(), expectedBaseClasses, actual.dealiasWiden(), actualBaseClasses);
        if (commonTypes == null) {
          throw new MatchError(commonTypes);
        } else {
          List commonExpectedBaseClasses = (List)commonTypes._1();
          List commonActualBaseClasses = (List)commonTypes._2();
          // Unequal counts of common base types mean unrelated types unless the Null or map
          // exemptions apply; otherwise the lists are zipped and each pair is checked, and zip
          // stops at the shorter list, so with lengths 2 and 3 and a Null side only 2 pairs are
          // compared.
          if (commonExpectedBaseClasses.length() != commonActualBaseClasses.length() && !this.isNullType(expected) && !this.isNullType(actual) && (!this.isMapOfAll(expected, expectedBaseClasses) || !this.isMapOfAll(actual, actualBaseClasses)) && (!this.isMapOfAll(expected, expectedBaseClasses) || !this.isPrimitiveType(actual)) && (!this.isPrimitiveType(expected) || !this.isMapOfAll(actual, actualBaseClasses))) {
            String leftName = this.describeType(expected);
            String rightName = this.describeType(actual);
            reporter.report(errorTree.pos(), ErrorMessages.messages.format("scalatestUnrelatedTypeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{trueValue.apply(), falseValue.apply(), selectSecond(lhsName, rhsName), leftName, rightName})), true);
          } else {
            // compare the type arguments pairwise
            ((List)commonExpectedBaseClasses.zip(commonActualBaseClasses)).foreach((Function1 & Serializable) pair -> checkTypePair(this, settings, expected, qualifier, errorTree, lhsName, rhsName, trueValue, falseValue, visited, reporter, application, (Tuple2) pair));
          }
        }
      }
    }
  }

  /**
   * Pairs the decoded form of a name with a tree; decoding turns an encoded operator name such as
   * $eq$eq back into ==.
   */
  public static final Tuple2 tagWithDecodedName (Names$Name name, Trees$Tree tree) {
    return new Tuple2(name.decoded(), tree);
  }

  /**
   * Same result as tagWithDecodedName: the decoded name paired with the tree.
   */
  public static final Tuple2 tagWithDecodedMethodName (Names$Name name, Trees$Tree tree) {
    return new Tuple2(name.decoded(), tree);
  }

  /**
   * Pairs a given label with a tree without any change to the label.
   */
  public static final Tuple2 tagWithLabel (String label, Trees$Tree tree) {
    return new Tuple2(label, tree);
  }

  /**
   * Same as tagWithLabel: the label is used unchanged.
   */
  public static final Tuple2 tagWithText (String label, Trees$Tree tree) {
    return new Tuple2(label, tree);
  }

  /**
   * Same as tagWithDecodedName, taking the name to decode.
   */
  public static final Tuple2 tagWithOperatorName (Names$Name name, Trees$Tree tree) {
    return new Tuple2(name.decoded(), tree);
  }

  /**
   * Same as tagWithLabel: the string is paired with the tree unchanged.
   */
  public static final Tuple2 tagWithString (String label, Trees$Tree tree) {
    return new Tuple2(label, tree);
  }

  /**
   * Same as tagWithDecodedName: the selector's decoded name paired with the tree.
   */
  public static final Tuple2 tagWithSelectorName (Names$Name name, Trees$Tree tree) {
    return new Tuple2(name.decoded(), tree);
  }
}
