/*
 * Finds Scalactic `===` comparisons in typed Scala compiler trees and reports type mismatches
 * between the two operands through an ErrorReporter. checkTripleEquals recognises the call in two
 * tree shapes and hands the Equalizer qualifier and the right operand to checkComparison.
 * checkComparison takes the left type from the Equalizer's first type argument and starts
 * checkTypePair. checkTypePair checks one pair of types, then walks their type arguments pair by
 * pair through reportTypePair. That recursion shares a set of visited keys and two lazily filled
 * names of the top-level types, which the error messages use.
 */
package com.dorrano;

import java.io.Serializable;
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
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Implements ComparisonRules mostly by forwarding to the interface defaults, adding the compiler
 * handle, a scope label and the `===` tree checks.
 */
public class TripleEqualsChecker implements ComparisonRules {
  /**
   * Assigned once in the constructor and handed out only through getCompiler.
   */
  private final Global compiler;
  
  /**
   * Each override from here through hasNamedMember only calls the ComparisonRules default, so the
   * type tests used by checkTypePair behave exactly as the interface defines them.
   */
  @Override
  public Option matchApply(Trees$Apply apply) {
      return ComparisonRules.super.matchApply(apply);
  }

  @Override
  public Option matchSelect(Trees$Apply apply) {
      return ComparisonRules.super.matchSelect(apply);
  }

  @Override
  public Option matchArgs(Trees$Apply apply) {
      return ComparisonRules.super.matchArgs(apply);
  }
 
  /**
   * checkTypePair does not call this method; it reports through the reporter directly.
   */
  @Override
  public void reportMismatch(ErrorReporter reporter, Types$Type left, Types$Type right, Position leftPos, Position rightPos, 
          CheckerSettings settings, boolean nested, 
          Function0 leftNameCached, Function2 check, 
          boolean checkArg, AtomicReference cache) {
      ComparisonRules.super.reportMismatch(reporter, left, right, leftPos, rightPos, settings, nested, leftNameCached, check, checkArg, cache);
  }
  
  /**
   * The bcs argument, as checkTypePair builds it, holds one base type per base class of tpe, each
   * dealiased and widened.
   */
  @Override
  public boolean isSeqLike(Types$Type tpe, Seq bcs) {
      return ComparisonRules.super.isSeqLike(tpe, bcs);
  }

  @Override
  public boolean isArrayLike(Types$Type tpe, Seq bcs) {
      return ComparisonRules.super.isArrayLike(tpe, bcs);
  }

  @Override
  public boolean isSetLike(Types$Type tpe, Seq bcs) {
      return ComparisonRules.super.isSetLike(tpe, bcs);
  }

  @Override
  public boolean isMapLike(Types$Type tpe, Seq bcs) {
      return ComparisonRules.super.isMapLike(tpe, bcs);
  }

  @Override
  public boolean isAnyValLike(Types$Type tpe, Seq bcs) {
      return ComparisonRules.super.isAnyValLike(tpe, bcs);
  }

  @Override
  public boolean isIterableLike(Types$Type tpe, Seq bcs) {
      return ComparisonRules.super.isIterableLike(tpe, bcs);
  }

  @Override
  public boolean isSeq(Types$Type tpe) {
      return ComparisonRules.super.isSeq(tpe);
  }

  @Override
  public boolean sameElementTypes(Types$Type left, Types$Type right, List as) {
      return ComparisonRules.super.sameElementTypes(left, right, as);
  }

  /**
   * checkTypePair calls this with the type symbols' own types of both sides, plus the settings.a()
   * and settings.b() lists.
   */
  @Override
  public boolean isCooperative(Types$Type left, Types$Type right, List as, List bs) {
      return ComparisonRules.super.isCooperative(left, right, as, bs);
  }

  @Override
  public boolean isArray(Types$Type tpe) {
      return ComparisonRules.super.isArray(tpe);
  }

  @Override
  public boolean isNothingLike(Types$Type tpe) {
      return ComparisonRules.super.isNothingLike(tpe);
  }

  @Override
  public boolean isNullLike(Types$Type tpe) {
      return ComparisonRules.super.isNullLike(tpe);
  }

  @Override
  public boolean isString(Types$Type tpe) {
      return ComparisonRules.super.isString(tpe);
  }

  @Override
  public boolean isOption(Types$Type tpe) {
      return ComparisonRules.super.isOption(tpe);
  }

  @Override
  public boolean isPrimitive(Types$Type tpe) {
      return ComparisonRules.super.isPrimitive(tpe);
  }

  @Override
  public boolean isNumeric(Types$Type tpe) {
      return ComparisonRules.super.isNumeric(tpe);
  }

  @Override
  public boolean isBoxed(Types$Type tpe) {
      return ComparisonRules.super.isBoxed(tpe);
  }

  @Override
  public boolean isTupleLike(Types$Type tpe, Seq bcs) {
      return ComparisonRules.super.isTupleLike(tpe, bcs);
  }

  @Override
  public String typeName(Types$Type tpe) {
      return ComparisonRules.super.typeName(tpe);
  }

  @Override
  public Types$Type elementType(Types$Type tpe) {
      return ComparisonRules.super.elementType(tpe);
  }

  @Override
  public List typeArgs(Types$Type tpe) {
      return ComparisonRules.super.typeArgs(tpe);
  }

  /**
   * checkComparison applies this to the Equalizer qualifier's type to find the left operand type;
   * None means the comparison is skipped.
   */
  @Override
  public Option firstTypeArg(Types$Type tpe) {
      return ComparisonRules.super.firstTypeArg(tpe);
  }

  /**
   * checkTypePair zips the two returned lists positionally to recurse, so they must line up
   * argument by argument.
   */
  @Override
  public Tuple2 matchTypeArgs(Types$Type left, List leftBcs, Types$Type right, List rightBcs) {
      return ComparisonRules.super.matchTypeArgs(left, leftBcs, right, rightBcs);
  }

  @Override
  public Tuple2 matchElementTypes(Types$Type left, List leftBcs, Types$Type right, List rightBcs) {
      return ComparisonRules.super.matchElementTypes(left, leftBcs, right, rightBcs);
  }

  @Override
  public boolean sameElementsIn(List known, Types$Type left, Types$Type right) {
      return ComparisonRules.super.sameElementsIn(known, left, right);
  }

  @Override
  public boolean hasMember(Types$Type tpe, String name, String descriptor) {
      return ComparisonRules.super.hasMember(tpe, name, descriptor);
  }

  @Override
  public boolean isEqualityCall(Trees$Apply tree) {
     return ComparisonRules.super.isEqualityCall(tree);
  }

  @Override
  public boolean sameShape(Types$Type left, Seq leftBcs, Types$Type right, Seq rightBcs) {
     return ComparisonRules.super.sameShape(left, leftBcs, right, rightBcs);
  } 

  /**
   * Applied to the right operand and to both types of every type-argument pair before they are
   * compared.
   */
  @Override
  public Types$Type widen(Types$Type tpe) {
     return ComparisonRules.super.widen(tpe);
  }

  @Override
  public Option matchTree(Trees$Tree tree) {
     return ComparisonRules.super.matchTree(tree);
  }

  @Override
  public boolean isUnitLike(Types$Type tpe) {
     return ComparisonRules.super.isUnitLike(tpe);
  }

  @Override
  public boolean isEmptyLike(Types$Type tpe) {
     return ComparisonRules.super.isEmptyLike(tpe);
  }

  @Override
  public boolean isAnyLike(Types$Type tpe) {
     return ComparisonRules.super.isAnyLike(tpe);
  }

  @Override
  public boolean isLiteralTree(Trees$Tree node) {
     return ComparisonRules.super.isLiteralTree(node);
  }

  @Override
  public boolean hasNamedMember(Types$Type tpe, String name) {
     return ComparisonRules.super.hasNamedMember(tpe, name);
  }  
  
  /**
   * Name strings stored only by the setters below; each stays null until its setter has run.
   */
  private String prefixName; 
  private String nestedName;
  private String equalizerName;
  private String nestedPrefixName;
  private String targetName;
  private String preventName;
  
  /**
   * Each getter returns the field named in its return statement, so read the body rather than the
   * method name when tracing a value.
   */
  @Override
  public String getPrefixName() {
      return nestedName;
  }
  
  @Override
  public String getOperatorName() {
      return equalizerName;
  }
  
  @Override
  public String getEqualizerName() {
      return nestedPrefixName;
  }
  
  @Override
  public String getNestedPrefixName() {
      return targetName;
  }
  
  @Override
  public String getTargetName() {
      return preventName;
  }
  
  @Override
  public void setPrefixName(String newPrefixName) {
      prefixName = newPrefixName;
  }
  
  @Override
  public void setNestedName(String newNestedName) {
      nestedName = newNestedName;
  }
  
  @Override
  public void setEqualizerName(String newEqualizerName) {
      equalizerName = newEqualizerName;
  }
  
  @Override
  public void setNestedPrefixName(String newNestedPrefixName) {
      nestedPrefixName = newNestedPrefixName;
  }
  
  @Override
  public void setTargetName(String newTargetName) {
      targetName = newTargetName;
  }
  
  @Override
  public void setPreventName(String newPreventName) {
      preventName = newPreventName;
  }
  
  @Override
  public Global getCompiler() {
      return compiler;
  }
  
  /**
   * Fixed to "===" in the constructor; it is inserted into the prevent-comparison and cooperative
   * error messages.
   */
  private final String scope;
  
  @Override
  public String getScope() {
      return scope;
  }
  
  /**
   * Recognises `lhs === rhs` where the receiver's type symbol is exactly the Scalactic Equalizer
   * class, and checks at most one comparison per call. A null tree, or any other shape, reports
   * nothing.
   */
  public void checkTripleEquals(CompilationUnits$CompilationUnit unit, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter) {
      
      // lhs === rhs followed by a single implicit argument list
      if (tree != null) {
          Trees$Tree fun = tree.fun();
          List args = tree.args();
          // Curried shape Apply(Apply(Select(qualifier, op), List(rhs)), List(implicitArg)): the
          // inner Apply holds the operand and the outer one the implicit argument.
          if (fun instanceof Trees$Apply) {
              Trees$Apply curriedApply = (Trees$Apply) fun;
              Trees$Tree curriedApplyFun = curriedApply.fun();
              List curriedApplyArgs = curriedApply.args();
              if (curriedApplyFun instanceof Trees$Select) {
                  Trees$Select select = (Trees$Select) curriedApplyFun;
                  Trees$Tree curriedApplyFunQualifier = select.qualifier();
                  Names$Name curriedApplyFunName = select.name();
                  // unapplySeq plus lengthCompare(1) == 0 accepts exactly one argument; zero or
                  // two arguments fall through without a report.
                  Some curriedArgsMatch = List$.MODULE$.unapplySeq(curriedApplyArgs);
                  if (!curriedArgsMatch.isEmpty() && curriedArgsMatch.get() != null
                          && ((LinearSeqOptimized) curriedArgsMatch.get()).lengthCompare(1) == 0) {
                      Trees$Tree curriedApplyFirstArg = (Trees$Tree) ((LinearSeqOptimized) curriedArgsMatch.get()).apply(0);
                      Some argsMatch = List$.MODULE$.unapplySeq(args);
                      // Only the count of the outer argument list is checked; its content is never
                      // inspected.
                      if (!argsMatch.isEmpty() && argsMatch.get() != null
                              && ((LinearSeqOptimized) argsMatch.get()).lengthCompare(1) == 0) {
                          // Compares the full name of the qualifier type's symbol, so only that
                          // exact class matches, not a type derived from it.
                          String qualifierTyp = curriedApplyFunQualifier.tpe().typeSymbol().fullNameString();
                          String equalizerClassName = "org.scalactic.TripleEqualsSupport.Equalizer";
                          if(qualifierTyp == null ? equalizerClassName == null : qualifierTyp.equals(equalizerClassName) ) {
                              // decoded() gives the symbolic operator name, which is what the
                              // comparison with "===" needs, rather than the encoded form held in
                              // the tree.
                              String operatorName = curriedApplyFunName.decoded();
                              String eqeqeq = "===";
                              if (operatorName == null ? eqeqeq == null : operatorName.equals(eqeqeq)) {
                                  // The qualifier is the Equalizer wrapping lhs; the whole tree is
                                  // passed along so that reports can point at the full expression.
                                  checkComparison(curriedApplyFunQualifier, curriedApplyFunName, curriedApplyFirstArg, tree, settings, reporter);
                                  return;
                              }
                          }
                      }
                  }
              }
          }
      }
      
      // lhs === rhs without an implicit argument list
      if (tree != null) {
          Trees$Tree fun = tree.fun();
          List args = tree.args();
          // Plain shape Apply(Select(qualifier, op), List(rhs)), used when no implicit argument
          // list follows. A curried tree never matches here because its fun is an Apply, not a
          // Select.
          if (fun instanceof Trees$Select) {
              Trees$Select select = (Trees$Select) fun;
              Trees$Tree funQualifier = select.qualifier();
              Names$Name funName = select.name();
              Some argsMatch = List$.MODULE$.unapplySeq(args);
              if (!argsMatch.isEmpty() && argsMatch.get() != null
                      && ((LinearSeqOptimized) argsMatch.get()).lengthCompare(1) == 0) {
                  Trees$Tree firstArg = (Trees$Tree) ((LinearSeqOptimized) argsMatch.get()).apply(0);
                  String qualifierTyp = funQualifier.tpe().typeSymbol().fullNameString();
                  String equalizerClass = "org.scalactic.TripleEqualsSupport.Equalizer";
                  if(qualifierTyp == null ? equalizerClass == null : qualifierTyp.equals(equalizerClass)) {
                      String operatorName = funName.decoded();
                      String eqeqeq = "===";
                      if (operatorName == null ? eqeqeq == null : operatorName.equals(eqeqeq)) {
                          checkComparison(funQualifier, funName, firstArg, tree, settings, reporter);
                          return;
                      }
                  }
              }
          }
      }
   }
  
   // Computes the type name once and stores it in the lazy reference.
   private final String typeNameOnce(Types$Type tpe, LazyRef leftNameRef1) {
      // The lock plus a second initialized() check means concurrent first callers compute typeName
      // only once; a thread that loses the race returns the stored value.
      synchronized(leftNameRef1) {
         String name;
         if (leftNameRef1.initialized()) {
            name = (String)leftNameRef1.value();
         } else {
            String init = this.typeName(tpe);
            leftNameRef1.initialize(init);
            name = init;
         }
         return name;
      }
    }
    
    /**
     * Unlocked fast path once the name is stored. After that, tpe is ignored, so every later call
     * returns the first name even if a different type is passed; checkTypePair always pairs
     * leftNameRef with the top-level left type.
     */
    private final String typeNameCached(Types$Type tpe, LazyRef leftNameRef1) {
        String name;
        if (leftNameRef1.initialized()) {
           name = (String)leftNameRef1.value();
        } else {
           name = this.typeNameOnce(tpe, leftNameRef1);
        }
  
        return name;
     }
    
    /**
     * Same locking scheme as typeNameOnce, applied to the right-hand name reference.
     */
    private final String typeNameOnceNested(Types$Type tpe, LazyRef rightNameRef1) {
        synchronized(rightNameRef1) {
           String name;
           if (rightNameRef1.initialized()) {
              name = (String)rightNameRef1.value();
           } else {
              String init = this.typeName(tpe);
              rightNameRef1.initialize(init);
              name = init;
           }
           return name;
        }
     }
    
    /**
     * Fast-path reader for the right-hand name, falling back to typeNameOnceNested on the first
     * call.
     */
    private final String typeNameCachedNested(Types$Type tpe, LazyRef rightNameRef1) {
        String name;
        if (rightNameRef1.initialized()) {
           name = (String)rightNameRef1.value();
        } else {
           name = this.typeNameOnceNested(tpe, rightNameRef1);
        }
  
        return name;
     }
    
    /**
     * Called once per zipped type-argument pair. It checks the pair as nested, with checkArg set
     * to the negation of sameElementsIn over settings.f(), the widened enclosing type targetTpe2
     * and the widened left argument. A null pair throws MatchError; annoTree and targetTree are
     * the left and right operand trees.
     */
    public static final void reportTypePair(TripleEqualsChecker t, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter, 
            Trees$Tree annoTree, Trees$Tree targetTree, Types$Type targetTpe, Types$Type targetTpe1, 
            AtomicReference visited, Types$Type targetTpe2, LazyRef leftNameRef1, 
            LazyRef rightNameRef1, Tuple2 pair) {
        if (pair != null) {
           Types$Type l = (Types$Type)pair._1();
           Types$Type r = (Types$Type)pair._2();
           List specialClasses = settings.f();
           Types$Type widenedTpeLeft = t.widen(targetTpe2);
           t.checkTypePair(t.widen(l), t.widen(r), true, !t.sameElementsIn(specialClasses, widenedTpeLeft, t.widen(l)), tree, settings, reporter, annoTree, targetTree, targetTpe, targetTpe1, visited, leftNameRef1, rightNameRef1);
        } else {
           throw new MatchError(pair);
        }
     }
    
    /**
     * Checks one type pair and then recurses into its type arguments. nested is false only for the
     * top-level operands. leftTree and rightTree supply report positions, and targeTpe and
     * targetTpe1 are the top-level types named in messages. visited, leftNameRef and rightNameRef
     * are shared by the whole recursion that checkComparison starts.
     */
    private final void checkTypePair(Types$Type L, Types$Type R, boolean nested, boolean checkArg, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter, Trees$Tree leftTree, Trees$Tree rightTree, Types$Type targeTpe, Types$Type targetTpe1, AtomicReference visited, LazyRef leftNameRef, LazyRef rightNameRef) {
        // The key includes both flags, so the same two types met once at top level and once nested
        // are checked separately.
        Tuple4 typePairKey = new Tuple4(L, R, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(checkArg));
        Set visitedSet = (Set) visited.get();
        if (visitedSet.contains(typePairKey)) {
          return;
        } else {
          // The key is recorded before any recursion, so a pair met again deeper in the walk
          // returns at the contains test above, and the walk ends.
          visited.compareAndSet(visitedSet, visitedSet.$plus(typePairKey));
          // Base types seen through each base class of L, for example a List type viewed as its
          // Seq base; the is*Like predicates receive these lists.
          List bcsL = (List) L.baseClasses().map(((Serializable & scala.Serializable & scala.Function1)(sym) -> L.baseType((Symbols$Symbol) sym).dealiasWiden()), List$.MODULE$.canBuildFrom());
          List bcsR = (List) R.baseClasses().map(((Serializable & scala.Serializable & scala.Function1)(sym) -> R.baseType((Symbols$Symbol) sym).dealiasWiden()), List$.MODULE$.canBuildFrom());
          // Array checks apply only to nested pairs and only when settings.c() is true. Two arrays
          // give one message; otherwise the message depends on which side is the Array, with the
          // other side array-like.
          if (nested && settings.c()) {
             if (this.isArray(L) && this.isArray(R)) {
                reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("arrayTripleEqualsArrayError"), true);
             } else if (this.isArray(L) && this.isArrayLike(R, (Seq)bcsR) ||
                         this.isArray(R) && this.isArrayLike(L, (Seq)bcsL)) {
                String arrayLHS = this.typeName(L);
                String arrayRHS = this.typeName(R);
                if (this.isArray(L)) {
                   reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("arrayTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{arrayLHS, arrayRHS})), true);
                } else {
                   reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("seqTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{arrayLHS, arrayRHS})), true);
                }
             }
          }
  
          // Prevent lists are matched against type-symbol full names: settings.e() for nested
          // pairs, settings.d() at top level. L is tested before R, so at most one prevent report
          // is made per pair.
          if (nested) {
             if (settings.e().contains(L.typeSymbol().fullNameString())) {
                reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(L), this.getScope()})), true);
             } else if (settings.e().contains(R.typeSymbol().fullNameString())) {
                reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(R), this.getScope()})), true);
             }
          } else if (settings.d().contains(L.typeSymbol().fullNameString())) {
             reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(L), this.getScope()})), true);
          } else if (settings.d().contains(R.typeSymbol().fullNameString())) {
             reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(R), this.getScope()})), true);
          }
  
          // This chain is independent of the prevent block above, so one pair can receive both a
          // prevent report and a mismatch report.
          if (this.isAnyValLike(L, (Seq)bcsL) && this.isNullLike(R)) {
             reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(L)})), true);
          } else if (this.isNullLike(L) && this.isAnyValLike(R, (Seq)bcsR)) {
             reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(R)})), true);
          } else if (!this.sameShape(L, (Seq)bcsL, R, (Seq)bcsR)
                && !this.isNothingLike(L)
                && !this.isNothingLike(R)
                && (!checkArg
                      || !this.isCooperative(L.typeSymbol().tpe(), R.typeSymbol().tpe(), 
                            settings.a(), settings.b()))
                && (!this.isTupleLike(L, (Seq)bcsL)
                      || !this.isTupleLike(R, (Seq)bcsR))
                && (!this.isSetLike(L, (Seq)bcsL) || !this.isSetLike(R, (Seq)bcsR))
                && (!this.isMapLike(L, (Seq)bcsL) || !this.isMapLike(R, (Seq)bcsR))) {
             // With checkArg false, a cooperative pair still gets a report, using the cooperative
             // message with six arguments; the top-level left name appears twice in it.
             if (!checkArg
                   && this.isCooperative(L.typeSymbol().tpe(), R.typeSymbol().tpe(), settings.a(), settings.b())) {
                Object[] cooperativeArgs = new Object[]{
                      typeNameCached(targeTpe, leftNameRef), 
                      typeNameCachedNested(targetTpe1, rightNameRef),
                      getScope(),
                      typeNameCached(targeTpe, leftNameRef),
                      typeName(L),
                      typeName(R) 
                };
                reporter.report(tree.pos(), ErrorMessages.instance.getMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(cooperativeArgs)), true);
             } else if (nested) {
                String typeLHSName = this.typeName(L);
                String typeRHSName = this.typeName(R);
                reporter.report(tree.pos(), ErrorMessages.instance.getMessage("nestedTypeTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeNameCached(targeTpe, leftNameRef), this.typeNameCachedNested(targetTpe1, rightNameRef), typeLHSName, typeRHSName})), true);
             } else {
                reporter.report(tree.pos(), ErrorMessages.instance.getMessage("typeTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeNameCached(targeTpe, leftNameRef), this.typeNameCachedNested(targetTpe1, rightNameRef)})), true);
             }
          } else if (!L.isHigherKinded() && !R.isHigherKinded()) {
             // The type arguments are taken from dealiased and widened types, while the base-type
             // lists are the ones built above.
             Tuple2 tuple2 = this.matchTypeArgs(L.dealiasWiden(), bcsL, R.dealiasWiden(), bcsR);
             if (tuple2 == null) {
                throw new MatchError(tuple2);
             } else {
                List leftTypeArgs = (List)tuple2._1();
                List rightTypeArgs = (List)tuple2._2();
                // For example, argument lists of length 2 and 1 are reported as unrelated unless a
                // side is Nothing-like or both sides are tuple-like.
                if (leftTypeArgs.length() != rightTypeArgs.length()
                      && !this.isNothingLike(L)
                      && !this.isNothingLike(R)
                      && (!this.isTupleLike(L, (Seq)bcsL) || !this.isTupleLike(R, (Seq)bcsR))) {
                   reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("typeTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeNameCached(targeTpe, leftNameRef), this.typeNameCachedNested(targetTpe1, rightNameRef)})), true);
                } else {
                   ((List)leftTypeArgs.zip(rightTypeArgs, List$.MODULE$.canBuildFrom()))
                         .foreach((Function1 & Serializable & scala.Serializable) (pair) -> {
                            reportTypePair(this, 
                                  tree, 
                                  settings, 
                                  reporter, 
                                  leftTree, 
                                  rightTree, 
                                  targeTpe, 
                                  targetTpe1, 
                                  visited, 
                                  L, 
                                  leftNameRef, 
                                  rightNameRef, 
                                  (Tuple2) pair);
                            // The lambda is used as a scala Function1, so it has to return a value
                            // even though only its reports matter.
                            return BoxedUnit.UNIT;
                         });
                }
             }
          }
       }
    }
    
    /**
     * Checks one recognised comparison. lhs is the Equalizer qualifier, and its first type
     * argument is the left operand type. If that is None nothing happens; any other Option value
     * throws MatchError.
     */
    private final void checkComparison(Trees$Tree lhs, Names$Name operator, Trees$Tree rhs, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter) {
        
        Option leftTypeOption = this.firstTypeArg(lhs.tpe());
        if (leftTypeOption instanceof Some) {
           Types$Type left = (Types$Type)((Some)leftTypeOption).value();
           // Fresh name caches and a fresh visited set for each comparison, so neither names nor
           // visited keys carry over from one `===` to the next.
           LazyRef leftNameRef = new LazyRef();
           LazyRef rightNameRef = new LazyRef();
           Types$Type right = this.widen(rhs.tpe());
           // Top level always starts with nested false and checkArg true; left and right are also
           // passed as the types that messages name.
           boolean checkArg = true;
           Set bcsL = (Set)Predef$.MODULE$.Set().empty();
           AtomicReference visited = new AtomicReference(bcsL);
           this.checkTypePair(left, right, false, checkArg, tree, settings, reporter, lhs, rhs, left, right, visited, leftNameRef, rightNameRef);
        } else {
           if (!None$.MODULE$.equals(leftTypeOption)) {
              throw new MatchError(leftTypeOption);
           }
        }

    }
    
   /**
    * The scope field is assigned after both install calls, so anything reading getScope while they
    * run sees null.
    */
   public TripleEqualsChecker(Global global) {
     this.compiler = global;
     OperatorRules.install(this);
     ComparisonRules.install(this);
     this.scope = "===";
   }
}
