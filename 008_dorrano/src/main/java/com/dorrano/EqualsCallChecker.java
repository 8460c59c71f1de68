/*
 * Flags calls to a method named equals with exactly one argument in Scala compiler trees,
 * reporting each through an ErrorReporter. The class implements ComparisonRules; most of its
 * overrides forward unchanged to the interface's default methods. Its own state is the compiler
 * Global, the target method name and a group of type-name strings set and read through paired
 * accessors. The constructor passes the new instance to ComparisonBase.configureTypeNames and
 * ComparisonRules.noop before the method name is assigned. checkEqualsCall is the per-node entry
 * point: it finds the Select behind the call, checks name and arity, and skips calls on super and
 * nodes that isCaseClassDecl accepts.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Super;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class EqualsCallChecker implements ComparisonRules {
  private final Global compiler;
  /**
   * Name matched against the decoded Select name in checkEqualsCall; set to "equals" as the
   * constructor's last step.
   */
  private final String equalsName;
  private String scalacticName;
  private String cooperativeName;
  private String preventName;
  private String nestedName;
  private String comparisonName;
  private String typeName;
  
  /**
   * This override and the others down to hasBaseClassNamed only call the ComparisonRules default
   * with the same arguments, so their logic lives in the interface; change behaviour there or by
   * replacing the forwarding body.
   */
  @Override
  public Option extractLhsInfo(Trees$Apply apply) {
    return ComparisonRules.super.extractLhsInfo(apply);
  }
  
  @Override
  public Option extractBothInfo(Trees$Apply apply) {
    return ComparisonRules.super.extractBothInfo(apply);
  }
  
  @Override
  public Option extractRhsInfo(Trees$Apply apply) {
    return ComparisonRules.super.extractRhsInfo(apply);
  }
  
  /**
   * All eleven arguments, including the cache reference and the two callbacks, pass through
   * unchanged.
   */
  @Override
  public void checkComparison(ErrorReporter reporter, Types$Type ltpe, Types$Type rtpe, Position lpos, Position rpos, CheckerSettings settings, boolean isEquality, Function0 leftNullCheck, Function2 messageBase, boolean leftOverloaded, AtomicReference comparabilityCacheRef) {
    ComparisonRules.super.checkComparison(reporter, ltpe, rtpe, lpos, rpos, settings, isEquality, leftNullCheck, messageBase, leftOverloaded, comparabilityCacheRef);
  }
  
  @Override
  public boolean isTraversableType(Types$Type tpe, Seq settings) {
    return ComparisonRules.super.isTraversableType(tpe, settings);
  }
  
  @Override
  public boolean isSeqType(Types$Type tpe, Seq settings) {
    return ComparisonRules.super.isSeqType(tpe, settings);
  }
  
  @Override
  public boolean isSetType(Types$Type tpe, Seq settings) {
    return ComparisonRules.super.isSetType(tpe, settings);
  }
  
  @Override
  public boolean isMapType(Types$Type tpe, Seq settings) {
    return ComparisonRules.super.isMapType(tpe, settings);
  }
  
  @Override
  public boolean isAnyValType(Types$Type tpe, Seq settings) {
    return ComparisonRules.super.isAnyValType(tpe, settings);
  }
  
  @Override
  public boolean isOptionType(Types$Type tpe, Seq settings) {
    return ComparisonRules.super.isOptionType(tpe, settings);
  }
  
  @Override
  public boolean isNoneType(Types$Type tpe) {
    return ComparisonRules.super.isNoneType(tpe);
  }
  
  @Override
  public boolean hasMatchingNames(Types$Type t1, Types$Type t2, List excludeMethods) {
    return ComparisonRules.super.hasMatchingNames(t1, t2, excludeMethods);
  }
  
  @Override
  public boolean hasMatchingMembers(Types$Type tpe, Types$Type bound, List members, List bMembers) {
    return ComparisonRules.super.hasMatchingMembers(tpe, bound, members, bMembers);
  }
  
  @Override
  public boolean isArrayType(Types$Type t1) {
    return ComparisonRules.super.isArrayType(t1);
  }
  
  @Override
  public boolean isNothingOrNull(Types$Type tpe) {
    return ComparisonRules.super.isNothingOrNull(tpe);
  }
  
  @Override
  public boolean isNullType(Types$Type tpe) {
    return ComparisonRules.super.isNullType(tpe);
  }
  
  @Override
  public boolean isStringType(Types$Type tpe) {
    return ComparisonRules.super.isStringType(tpe);
  }
  
  @Override
  public boolean isStringBuilderType(Types$Type tpe) {
    return ComparisonRules.super.isStringBuilderType(tpe);
  }
  
  @Override
  public boolean isCharSequenceType(Types$Type tpe) {
    return ComparisonRules.super.isCharSequenceType(tpe);
  }
  
  @Override
  public boolean isCharacterType(Types$Type tpe) {
    return ComparisonRules.super.isCharacterType(tpe);
  }
  
  @Override
  public boolean isIntType(Types$Type tpe) {
    return ComparisonRules.super.isIntType(tpe);
  }
  
  @Override
  public boolean isSeqLikeType(Types$Type tpe, Seq settings) {
    return ComparisonRules.super.isSeqLikeType(tpe, settings);
  }
  
  @Override
  public String describeType(Types$Type typ) {
    return ComparisonRules.super.describeType(typ);
  }
  
  @Override
  public Types$Type unwrapRefinement(Types$Type t) {
    return ComparisonRules.super.unwrapRefinement(t);
  }
  
  @Override
  public List getTypeArgs(Types$Type tpe) {
    return ComparisonRules.super.getTypeArgs(tpe);
  }
  
  @Override
  public Option getUpperBound(Types$Type tpe) {
    return ComparisonRules.super.getUpperBound(tpe);
  }
  
  @Override
  public Tuple2 matchTypeArgs(Types$Type ltpe, List lTypeArgs, Types$Type rtpe, List rTypeArgs) {
    return ComparisonRules.super.matchTypeArgs(ltpe, lTypeArgs, rtpe, rTypeArgs);
  }
  
  @Override
  public Tuple2 matchTypeArgsLoose(Types$Type ltpe, List l2TypeArgs, Types$Type rtpe, List r2TypeArgs) {
    return ComparisonRules.super.matchTypeArgsLoose(ltpe, l2TypeArgs, rtpe, r2TypeArgs);
  }
  
  @Override
  public boolean containsOwnerPair(List l2TypeArgs, Types$Type rtpe, Types$Type ltpe) {
    return ComparisonRules.super.containsOwnerPair(l2TypeArgs, rtpe, ltpe);
  }
  
  @Override
  public boolean hasMemberOwnedBy(Types$Type t, String s, String o) {
    return ComparisonRules.super.hasMemberOwnedBy(t, s, o);
  }
  
  @Override
  public boolean isCaseClassDecl(Trees$Apply apply) {
    return ComparisonRules.super.isCaseClassDecl(apply);
  }
  
  @Override
  public boolean isCompatibleType(Types$Type ltpe, Seq settings, Types$Type rtpe, Seq ignoredTypes) {
    return ComparisonRules.super.isCompatibleType(ltpe, settings, rtpe, ignoredTypes);
  }
  
  @Override
  public Types$Type widenBounds(Types$Type ltpe) {
    return ComparisonRules.super.widenBounds(ltpe);
  }
  
  @Override
  public Option findSelect(Trees$Tree expr) {
    return ComparisonRules.super.findSelect(expr);
  }
  
  @Override
  public boolean isEqualityType(Types$Type tpe) {
    return ComparisonRules.super.isEqualityType(tpe);
  }
  
  @Override
  public boolean isSymbolType(Types$Type tpe) {
    return ComparisonRules.super.isSymbolType(tpe);
  }
  
  @Override
  public boolean isEveryType(Types$Type tpe) {
    return ComparisonRules.super.isEveryType(tpe);
  }
  
  @Override
  public boolean isBeWordApply(Trees$Tree expr) {
    return ComparisonRules.super.isBeWordApply(expr);
  }
  
  @Override
  public boolean hasBaseClassNamed(Types$Type clazz, String name) {
    return ComparisonRules.super.hasBaseClassNamed(clazz, name);
  }
  
  /**
   * Getters and setters pair by method name, not field name: setSeqTypeName and getSeqTypeName
   * share cooperativeName, the Set pair shares preventName, Map shares nestedName, ArrayOps shares
   * comparisonName and StringOps shares typeName.
   */
  @Override
  public String getSeqTypeName() {
    return this.cooperativeName;
  }
  
  @Override
  public String getSetTypeName() {
    return this.preventName;
  }
  
  @Override
  public String getMapTypeName() {
    return this.nestedName;
  }
  
  @Override
  public String getArrayOpsName() {
    return this.comparisonName;
  }
  
  @Override
  public String getStringOpsName() {
    return this.typeName;
  }
  
  @Override
  public void setLineSeparator(String value) {
    this.scalacticName = value;
  }
  
  @Override
  public void setSeqTypeName(String value) {
    this.cooperativeName = value;
  }
  
  @Override
  public void setSetTypeName(String value) {
    this.preventName = value;
  }
  
  @Override
  public void setMapTypeName(String value) {
    this.nestedName = value;
  }
  
  @Override
  public void setArrayOpsName(String value) {
    this.comparisonName = value;
  }
  
  @Override
  public void setStringOpsName(String value) {
    this.typeName = value;
  }
  
  @Override
  public Global getGlobal() {
    return this.compiler;
  }
  
  /**
   * Read by checkEqualsCall on every call; returns null until the constructor has finished.
   */
  @Override
  public String methodName() {
    return this.equalsName;
  }
  
  /**
   * Checks one Apply node and reports it when findSelect locates a Select in the called function,
   * the call has exactly one argument, the decoded name equals methodName(), the qualifier is not
   * super and isCaseClassDecl rejects the node. For a.equals(b) all tests pass and a report is
   * made at the Select's position; a.equals(b, c) fails the arity test and super.equals(o) the
   * qualifier test, so neither is reported.
   */
  public void checkEqualsCall(CompilationUnits$CompilationUnit cu, Trees$Apply apply, CheckerSettings settings, ErrorReporter reporter) {
    // Pairs the optional Select from the function part with the argument list; both are unpacked
    // just below.
    Tuple2 funAndArgs = new Tuple2(this.findSelect(apply.fun()), apply.args());
    if (funAndArgs != null) {
      Option selectOption = (Option)funAndArgs._1();
      List args = (List)funAndArgs._2();
      // Without a Select there is no named method to compare, so the node is ignored.
      if (selectOption instanceof Some) {
        Trees$Select select = (Trees$Select)((Some)selectOption).value();
        if (select != null) {
          Trees$Tree qual = select.qualifier();
          Names$Name name = select.name();
          Some argsSeq = List$.MODULE$.unapplySeq(args);
          // lengthCompare(1) == 0 accepts exactly one argument; zero-argument and multi-argument
          // calls end here without a report.
          if (!argsSeq.isEmpty() && argsSeq.get() != null && ((LinearSeqOptimized)argsSeq.get()).lengthCompare(1) == 0) {
            // decoded() gives the source-level spelling of the name. The comparison is null-safe:
            // a null decoded name continues only when expectedName is also null.
            String decodedName = name.decoded();
            String expectedName = this.methodName();
            if (decodedName == null) {
              if (expectedName != null) {
                return;
              }
            } else if (!decodedName.equals(expectedName)) {
              return;
            }

            // Both exemptions are checked only after a match on name and arity, so isCaseClassDecl
            // runs just for single-argument equals calls.
            if (this.isCaseClassDecl(apply) || qual instanceof Trees$Super) {
              return;
            }

            // The position is the Select's, pointing at the method reference rather than the
            // argument; the text comes from the shared Messages instance under key equalsError.
            reporter.report(select.pos(), Messages.instance.getMessage("equalsError"), false);
          }
        }
      }
    }

  }
  
  /**
   * compiler is stored first, so getGlobal() already returns it during the two static
   * configuration calls; equalsName is set after them, so methodName() yields null if either call
   * reads it.
   */
  public EqualsCallChecker(Global compiler) {
    this.compiler = compiler;
    ComparisonBase.configureTypeNames(this);
    ComparisonRules.noop(this);
    this.equalsName = "equals";
  }
}
