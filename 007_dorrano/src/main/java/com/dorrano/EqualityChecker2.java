/*
 * Checks each `!=` call in a compiled tree: check() takes the Select receiver and the single
 * argument, resolves both operand types and starts checkTypes. checkTypes reports array against
 * array or Seq, prevented types, AnyVal against null and unrelated types, then walks matching type
 * arguments through TypeArgPairCheck. Almost every predicate forwards to CheckerSupport with this
 * checker as the context, and checkTypesAt forwards to CheckerHooks. One check() run shares two
 * pieces of state down the whole walk: a visited set of type pairs already checked, and the lazily
 * built display names of the two original operand types.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class EqualityChecker2 implements TypeCheckContext {
    
  /**
   * Returned by global(); it is set before the init calls in the constructor so they can already
   * reach it.
   */
  private final Global  compiler;  
  /**
   * Decoded method name a call must carry for check() to look at it; it is also the operator named
   * in messages.
   */
  private final String      operatorName;
  
  /**
   * Name slots kept for the TypeCheckContext interface; this class only stores what the setCached*
   * methods hand it and returns it unchanged.
   */
  private String cachedLeftType;
  private String cachedLeftBase;
  private String cachedLeftSymbol;

  private String cachedRightType;
  private String cachedRightBase;
  private String cachedRightSymbol;
    
  
  @Override
  public void checkTypesAt(final ErrorReporter reporter, final Types$Type left, 
        final Types$Type right, final Position leftPos, final Position rightPos, 
        final ConfigState config, final boolean nested, final Function0 lhsDeclaredType, 
        final Function2 rhsDeclaredType, 
        final boolean topLevel, final AtomicReference visited) {
    // Forwards with this checker as the context object, the same pattern every CheckerSupport call
    // below follows.
    CheckerHooks.checkTypesAt(this, reporter, left, right, leftPos, rightPos, config, 
        nested, lhsDeclaredType, rhsDeclaredType, topLevel, visited);
  }
  
  @Override
  public String cachedRightType() {
    return cachedRightType;
  }

  @Override
  public String cachedLeftBase() {
    return cachedLeftBase;
  }
  
  @Override
  public String cachedRightBase() {
    return cachedRightBase;
  }
  
  @Override
  public String cachedLeftSymbol() {
    return cachedLeftSymbol;
  }
  
  @Override
  public String cachedRightSymbol() {
    return cachedRightSymbol;
  }
  
  @Override
  public void setCachedLeftType(String name) {
    cachedLeftType = name;
  }

  @Override
  public void setCachedRightType(String name) {
    cachedRightType = name ;
  }

  @Override
  public void setCachedLeftBase(String name) {
    cachedLeftBase = name;
  }

  @Override
  public void setCachedRightBase(String name) {
    cachedRightBase = name ;
  }

  @Override
  public void setCachedLeftSymbol(String name) {
    cachedLeftSymbol = name;
  }

  @Override
  public void setCachedRightSymbol(String name) {
    cachedRightSymbol = name ;
  }
  
  /**
   * Each has*Base test takes the type together with the base-class list checkTypes built once from
   * baseClasses(), so repeated tests on one pair reuse that list.
   */
  @Override 
  public boolean hasTraversableBase(final Types$Type a, final Seq aList) {
    return CheckerSupport.hasTraversableBase(this, a, aList);
  }
  
  @Override
  public boolean hasSeqBase(final Types$Type a, final Seq aList) {
    return CheckerSupport.hasSeqBase(this, a, aList);
  }
  
  @Override
  public boolean hasSetBase(final Types$Type a, final Seq aList) {
    return CheckerSupport.hasSetBase(this, a, aList);
  }
  
  @Override
  public boolean hasMapBase(final Types$Type a, final Seq aList) {
    return CheckerSupport.hasMapBase(this, a, aList);
  }
  
  public boolean hasAnyValBase(final Types$Type a, final Seq aList) {
    return CheckerSupport.hasAnyValBase(this, a, aList);
  }
  

  @Override
  public boolean isCooperative(final Types$Type tpe, final Types$Type e, final List cooperativeAnnotations) {
    return CheckerSupport.isCooperative(this, tpe, e, cooperativeAnnotations);
  }
  
  @Override
  public boolean isArray(Types$Type tpe) {
    return CheckerSupport.isArray(this, tpe);
  }

  @Override
  public boolean isUncheckedType(Types$Type tpe) {
    return CheckerSupport.isUncheckedType(this, tpe);
  }

  @Override
  public boolean isNullType(Types$Type tpe) {
    return CheckerSupport.isNullType(this, tpe);
  }
  
  @Override
  public String typeName(Types$Type tpe) {
    return CheckerSupport.typeName(this, tpe);
  }
    
  @Override
  public Types$Type comparedType(Types$Type tpe) {
      return CheckerSupport.comparedType(this, tpe);
  }
  
  @Override 
  public List typeArgsOf(Types$Type tpe) {
      return CheckerSupport.typeArgsOf(this, tpe);
  }

  @Override
  public Option innerType(Types$Type tpe) {
      return CheckerSupport.innerType(this, tpe);
  }
  
  @Override
  public Tuple2 matchingTypeArgs(
      final Types$Type lhsTpe, final List lhsTypeParams, 
      final Types$Type rhsTpe, final List rhsTypeParams) {
    return CheckerSupport.matchingTypeArgs(this, lhsTpe, lhsTypeParams, rhsTpe, rhsTypeParams);
  }
  
  @Override 
  public boolean sharesCooperativeBase(
      final List cooperativeAnnotations, final Types$Type leftType,
      final Types$Type rightType) {
    return CheckerSupport.sharesCooperativeBase(this, cooperativeAnnotations, leftType, rightType);
  }
  
  @Override 
  public boolean hasNamedAnnotation(final Types$Type tpe, final String name, final String annotation) {
    return CheckerSupport.hasNamedAnnotation(this, tpe, name, annotation);
  }
  
  /**
   * Consulted by check() before any type work; true drops the call without a report.
   */
  public boolean shouldSkip(final Trees$Apply t) {
      return CheckerSupport.shouldSkip(this, t);
  }

  @Override
  public boolean areRelated(Types$Type tpe, Seq listA, Types$Type e, Seq listB) {
    return CheckerSupport.areRelated(this, tpe, listA, e, listB);
  }
  
  @Override
  public Types$Type resolveType(final Types$Type tpe) {
    return CheckerSupport.resolveType(this, tpe);
  }
  
  @Override
  public Option findSelect(final Trees$Tree rawFunAndArgs) {
      return CheckerSupport.findSelect(this, rawFunAndArgs);
  }
  
  @Override
  public boolean isExcludedType(final Types$Type tpe) {
     return CheckerSupport.isExcludedType(this, tpe);
  }
  
  @Override
  public Global global() {
      return compiler;
  }
  
  @Override
  public String operatorName() {
      return operatorName;
  }
    
  /**
   * CheckerSupport.init and then CheckerHooks.init run after compiler is set but before
   * operatorName is assigned, so during those calls operatorName() still returns null.
   */
  public EqualityChecker2(Global compiler) {      
    this.compiler = compiler;
    
    // Initiate trait settings.
    CheckerSupport.init(this);
    CheckerHooks.init(this);
    
    this.operatorName = "!=";
    
  }
      
  
  /**
   * Analyzes the operation to check that the two types being compared might possibly be equal
   * according to the semantics of equality checks.   
   * 
   * @param u the compilation unit
   * @param t the tree representing the expression {@code lhs != rhs}
   * @param config the checker settings
   * @param reporter the reporter for the found errors
   */
  public void check(
      final CompilationUnits$CompilationUnit u, final Trees$Apply t, final ConfigState config, final ErrorReporter reporter) 
  {
    // Flags for the lazily computed type names
    final VolatileByteRef lazyFlags = VolatileByteRef.create((byte) 0);    
    
    // findSelect pulls the Select out of the applied function; None, a null Select or null args
    // end the check with no report.
    final Option selectOption = findSelect(t.fun());
    final List args = t.args();
    
    if (selectOption instanceof Some) {
      final Trees$Select select = (Trees$Select) ((Some) selectOption).x();
      // Only calls with exactly one argument qualify; lengthCompare(1) answers this without
      // counting the whole list.
      if (select != null && args != null && args.lengthCompare(1) == 0) {
        final Trees$Tree left = select.qualifier();
        final Names$Name name = select.name();
        final Trees$Tree right = (Trees$Tree) args.apply(0);
        
        // decoded() gives the symbolic name in its source form, so it can equal "!="; shouldSkip
        // is asked only after the name matches.
        if (operatorName().equals(name.decoded()) && (! shouldSkip(t))) {
          // Empty holders for the operand display names; they stay empty unless some report needs
          // a name, and then each is filled once under lazyFlags.
          final ObjectRef leftTypeName = ObjectRef.zero();
          final ObjectRef rightTypeName = ObjectRef.zero();
          
          // The resolved types are kept as the original types for messages, while comparedType of
          // each is what checkTypes actually compares.
          final Types$Type leftType = resolveType(left.tpe());
          final Types$Type rightType = resolveType(right.tpe());
                  
          // A new empty visited set per call, so pairs seen while checking one expression never
          // silence reports for another.
          final AtomicReference visited = new AtomicReference(Predef$.MODULE$.Set().empty());
          
          // Top-level entry with isNestedType false and outerLevel true; TypeArgPairCheck below
          // receives the same visited set, holders and flags.
          checkTypes(comparedType(leftType), comparedType(rightType), false, true, t,
              config, reporter, left, right, leftType, rightType,
              leftTypeName, rightTypeName, visited, lazyFlags);
        }
      }
    }
    
  }

	/**
	 * Locked slow path for the left name: bit 1 is tested again inside the lock because another
	 * thread may have set it after the unlocked test. The name is stored before the bit is set, so
	 * a reader who sees the bit also finds the name.
	 */
	private final String computeLeftTypeName(Types$Type leftType, ObjectRef leftTypeName, VolatileByteRef lazyFlags) {
		synchronized (this) {
		if ((byte) (lazyFlags.elem & 1) == 0) {
				leftTypeName.elem = typeName(leftType);
				lazyFlags.elem = (byte) (lazyFlags.elem | 1);
			}
			BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
		}
		return (String) leftTypeName.elem;
	}

	/**
	 * Fast path: returns the held left name when bit 1 is set, otherwise takes the locked path, so
	 * typeName runs at most once per lazyFlags byte.
	 */
	private final String lazyLeftTypeName(Types$Type leftType, ObjectRef leftTypeName, VolatileByteRef lazyFlags) {
		String str;
		if ((byte) (lazyFlags.elem & 1) == 0)
			str = computeLeftTypeName(leftType, leftTypeName, lazyFlags);
		else
			str = (String) leftTypeName.elem;
		return str;
	}

	/**
	 * Same scheme on bit 2 (0x2), so both names share one byte: after only the right name is built
	 * the byte is 2, and after both it is 3.
	 */
	private final String computeRightTypeName(Types$Type rightType, ObjectRef rightTypeName, VolatileByteRef lazyFlags) {
		synchronized (this) {
		if ((byte) (lazyFlags.elem & 0x2) == 0) {
				rightTypeName.elem = typeName(rightType);
				lazyFlags.elem = (byte) (lazyFlags.elem | 0x2);
			} 
			BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
		}
		return (String) rightTypeName.elem;
	}

	private final String lazyRightTypeName(Types$Type rightType, ObjectRef rightTypeName, VolatileByteRef lazyFlags) {
		String str;
		if ((byte) (lazyFlags.elem & 0x2) == 0)
			str = computeRightTypeName(rightType, rightTypeName, lazyFlags);
		else
			str = (String) rightTypeName.elem;
		return str;
	}
  
  
  
  public final void checkTypes(final Types$Type leftType, final Types$Type rightType, final boolean isNestedType, 
      final boolean outerLevel, final Trees$Apply opsApply, final ConfigState config, 
      final ErrorReporter reporter, final Trees$Tree leftApply, final Trees$Tree rightApply,
      final Types$Type origLeftType, final Types$Type origRightType, 
      final ObjectRef leftTypeName, final ObjectRef rightTypeName, 
      final AtomicReference visited, 
      final VolatileByteRef lazyFlags) {
    // Both flags are part of the key, so the same two types met at top level and again nested
    // count as different checks.
    final Tuple4 key = new Tuple4(leftType, rightType, BoxesRunTime.boxToBoolean(isNestedType), BoxesRunTime.boxToBoolean(outerLevel));

    // Each combination is checked only once
    final Set v = (Set) visited.get();
    // A repeated key ends this call at once, so a pair reached again through type arguments is
    // neither reported nor expanded twice.
    if (v.contains(key)) {
      return;
    }
    // The set is immutable: $plus returns a new set, which replaces the one read above.
    visited.compareAndSet(v, v.$plus(key));
      
    // Base-class lists are mapped once per call and then reused by every has*Base and areRelated
    // test below.
    final List leftTypeBaseList = (List) leftType.baseClasses().map(new LeftBaseTypeMapper(this, leftType), List$.MODULE$.canBuildFrom());
    final List rightTypeBaseList = (List) rightType.baseClasses().map(new RightBaseTypeMapper(this, rightType), List$.MODULE$.canBuildFrom());      

    // Array checks run at top level always and in nested positions only when checkNested is on.
    // They do not return, so the checks after them can add further reports for the same pair.
    if (isNestedType == false || config.checkNested() == true) {
      if (isArray(leftType) && isArray(rightType)) {           
        reporter.report(rightApply.pos(), Messages.INSTANCE.message("arrayNotEqualsArrayError"), false);
      }      
      else if ((isArray(leftType) && hasSeqBase(rightType, rightTypeBaseList)) || (isArray(rightType) && hasSeqBase(leftType, leftTypeBaseList))) {        
        // Array against a Seq in either order: the messages use the declared tree types of the
        // operands, not the compared types. The key depends on which side is the array, e.g. an
        // array on the left gives arrayNotEqualsSeqError.
        final String leftTypeString = typeName(leftApply.tpe());
        final String rightTypeString = typeName(rightApply.tpe());
        
        if (isArray(leftType)) {            
          reporter.report(rightApply.pos(), Messages.INSTANCE.format("arrayNotEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeString, rightTypeString})), false);
        }
        else {           
          reporter.report(rightApply.pos(), Messages.INSTANCE.format("seqNotEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeString, rightTypeString})), false);
        }
      }
    }
    
    if (isNestedType) {
      // Prevented-type lists are matched on the full symbol name; nested pairs use
      // preventedNestedTypes and top-level ones preventedTypes. The left type is tested first, so
      // at most one report comes from this block.
      if (config.preventedNestedTypes().contains(leftType.typeSymbol().fullNameString())) {        
        reporter.report(leftApply.pos(), Messages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), operatorName()})), false);
      }
      else if (config.preventedNestedTypes().contains(rightType.typeSymbol().fullNameString())) {           
        reporter.report(leftApply.pos(), Messages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), operatorName()})), false);
      }
    }
    else {
      if (config.preventedTypes().contains(leftType.typeSymbol().fullNameString())) {           
        reporter.report(leftApply.pos(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), operatorName()})), false);
      }
      else if (config.preventedTypes().contains(rightType.typeSymbol().fullNameString())) {           
        reporter.report(leftApply.pos(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), operatorName()})), false);
      }
    }
    
    // AnyVal against the null type is reported in either order, and these cases take the place of
    // the unrelated-type report below.
    if (hasAnyValBase(leftType, leftTypeBaseList) && isNullType(rightType)) {       
      reporter.report(rightApply.pos(), Messages.INSTANCE.format("anyValNotEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType)})), false);
    }
    else if (isNullType(leftType) && hasAnyValBase(rightType, rightTypeBaseList)) {       
      reporter.report(rightApply.pos(), Messages.INSTANCE.format("nullNotEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType)})), false);
    }
    else if (!areRelated(leftType, leftTypeBaseList, rightType, rightTypeBaseList) && !isUncheckedType(leftType) && !isUncheckedType(rightType)
        && (!outerLevel || !isCooperative(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), config.cooperativeAnnotations()))
        && (!hasSeqBase(leftType.typeSymbol().tpe(), leftTypeBaseList) || !hasSeqBase(rightType.typeSymbol().tpe(), rightTypeBaseList))
        && (!hasSetBase(leftType.typeSymbol().tpe(), leftTypeBaseList) || !hasSetBase(rightType.typeSymbol().tpe(), rightTypeBaseList))
        && (!hasMapBase(leftType.typeSymbol().tpe(), leftTypeBaseList) || !hasMapBase(rightType.typeSymbol().tpe(), rightTypeBaseList))) {
      // Reached only when the types are unrelated, neither is unchecked, they are not cooperative
      // at top level, and they are not both Seq, both Set or both Map types; such same-kind pairs
      // go on to the type-argument branch instead. A cooperative pair found nested gets its own
      // message, which gives the outer left name twice and the nested type names last.
      if (outerLevel == false && isCooperative(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), config.cooperativeAnnotations())) {
        reporter.report(opsApply.pos(), Messages.INSTANCE.format("preventNestedCooperativeError", 
            Predef$.MODULE$.wrapRefArray(new Object[]{lazyLeftTypeName(origLeftType, leftTypeName, lazyFlags), lazyRightTypeName(origRightType, rightTypeName, lazyFlags), operatorName(), lazyLeftTypeName(origLeftType, leftTypeName, lazyFlags), typeName(leftType), typeName(rightType)})), false);  
      }        
      else if (isNestedType) {          
        // Nested unrelated pairs name both outer operands, through the lazy names, and the nested
        // types that clash.
        final String leftTypeString = typeName(leftType);
        final String rightTypeString = typeName(rightType);
        
        reporter.report(opsApply.pos(), Messages.INSTANCE.format("nestedTypeNotEqualsUnrelatedTypeError",
            Predef$.MODULE$.wrapRefArray(new Object[]{lazyLeftTypeName(origLeftType, leftTypeName, lazyFlags), lazyRightTypeName(origRightType, rightTypeName, lazyFlags),
                leftTypeString,
                rightTypeString})), false);
      }
      else {          
        // A top-level unrelated pair names only the two outer operands.
        reporter.report(opsApply.pos(), Messages.INSTANCE.format("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyLeftTypeName(origLeftType, leftTypeName, lazyFlags), lazyRightTypeName(origRightType, rightTypeName, lazyFlags)})), false);
      }         
    }
    else if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
      
      // Runs only when neither type is higher-kinded; type arguments are matched on dealiased,
      // widened types and come back as a pair of lists.
      final Tuple2 left_rightTypeParams = matchingTypeArgs(leftType.dealiasWiden(), leftTypeBaseList, rightType.dealiasWiden(), rightTypeBaseList);

      if (left_rightTypeParams != null) {
        final List leftTypeParams = (List) left_rightTypeParams._1();
        final List rightTypeParams = (List) left_rightTypeParams._2();
        final Tuple2 typeParams = new Tuple2(leftTypeParams, rightTypeParams);

        final List rightBaseClassTypeParams2 = (List) typeParams._2();

        // Equal lengths, or either side unchecked, lead to a check of each argument pair through
        // TypeArgPairCheck. zip stops at the shorter list, so lengths 2 and 1 with an unchecked
        // side give one pair.
        if ((leftTypeParams.length() == rightBaseClassTypeParams2.length()) || isUncheckedType(leftType) || isUncheckedType(rightType)) {
          ((List) leftTypeParams.zip(rightBaseClassTypeParams2, List$.MODULE$.canBuildFrom())).foreach(new TypeArgPairCheck(this, opsApply, config, reporter, leftApply, rightApply, origLeftType, origRightType, leftTypeName, rightTypeName, visited, leftType, lazyFlags));
        }
        else { 
          // Differing argument counts on checked types are reported as unrelated, at the right
          // operand's position.
          reporter.report(rightApply.pos(), Messages.INSTANCE.format("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyLeftTypeName(origLeftType, leftTypeName, lazyFlags), lazyRightTypeName(origRightType, rightTypeName, lazyFlags)})), false);              
        }
      }
      else
        throw new MatchError(left_rightTypeParams);
    }
  } 

}
