/*
 * Warns when a val, var or def has no written type and the compiler inferred an overly general
 * one. checkInferredType takes the right-hand side's type and passes it to
 * reportSuspiciousInferredType. That method reports if the type, or every parent of a refined
 * type, is a universal type such as Any, AnyVal, AnyRef, Object, scala.Product or Serializable.
 * Otherwise it recurses into the type arguments through SuspiciousTypeReporter. The type
 * description is computed at most once per check, through LazyDescription and the shared
 * ObjectRef/VolatileByteRef pair read by describeLazily. The many other type queries forward to
 * ScalacTypeUtils with this as the context.
 */
package com.dorrano;

import java.util.Objects;

import scala.Function0;
import scala.Option;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.package$;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeTree;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.Trees$ValOrDefDef;
import scala.reflect.internal.Types$RefinedType;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class InferredTypeChecker
    implements CheckerOps
{
	private final Global compiler;
	@Override
	public Global compiler()
	{
		return compiler;
	}

	/**
	 * Written by setTarget.
	 */
	private String target;
	@Override
	public void setTarget(String target)
	{
		this.target = target;
	}

	/**
	 * This and each following query up to hasTypeName forward to the same-named ScalacTypeUtils
	 * method, passing this as the context.
	 */
	@Override
	public boolean isSubtypeOfAny(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.isSubtypeOfAny(this, tpe, types);
	}

	@Override
	public boolean isSupertypeOfAny(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.isSupertypeOfAny(this, tpe, types);
	}

	@Override
	public boolean hasSymbolIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasSymbolIn(this, tpe, types);
	}

	@Override
	public boolean hasBaseClassIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasBaseClassIn(this, tpe, types);
	}

	@Override
	public boolean hasFullNameIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasFullNameIn(this, tpe, types);
	}

	@Override
	public boolean conformsToAll(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.conformsToAll(this, tpe, types);
	}

	@Override
	public boolean isNumericType(Types$Type tpe)
	{
		return ScalacTypeUtils.isNumericType(this, tpe);
	}

	@Override
	public boolean isComparable(Types$Type lhs, Types$Type rhs, List list)
	{
		return ScalacTypeUtils.isComparable(this, lhs, rhs, list);
	}

	@Override
	public boolean isComparableWithArgs(Types$Type lhs, Types$Type rhs, List lhsArgs, List rhsArgs)
	{
		return ScalacTypeUtils.isComparableWithArgs(this, lhs, rhs, lhsArgs, rhsArgs);
	}

	@Override
	public boolean isStringType(Types$Type tpe)
	{
		return ScalacTypeUtils.isStringType(this, tpe);
	}

	@Override
	public boolean isOptionType(Types$Type tpe)
	{
		return ScalacTypeUtils.isOptionType(this, tpe);
	}

	@Override
	public boolean isSeqType(Types$Type tpe)
	{
		return ScalacTypeUtils.isSeqType(this, tpe);
	}

	@Override
	public boolean isSetType(Types$Type tpe)
	{
		return ScalacTypeUtils.isSetType(this, tpe);
	}

	@Override
	public boolean isMapType(Types$Type tpe)
	{
		return ScalacTypeUtils.isMapType(this, tpe);
	}

	@Override
	public boolean isArrayType(Types$Type tpe)
	{
		return ScalacTypeUtils.isArrayType(this, tpe);
	}

	@Override
	public boolean isTupleType(Types$Type tpe)
	{
		return ScalacTypeUtils.isTupleType(this, tpe);
	}

	@Override
	public boolean hasTypeArgsIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasTypeArgsIn(this, tpe, types);
	}

	@Override
	public String describeType(Types$Type tpe)
	{
		return ScalacTypeUtils.describeType(this, tpe);
	}

	@Override
	public Types$Type widenType(Types$Type tpe)
	{
		return ScalacTypeUtils.widenType(this, tpe);
	}

	@Override
	public List typeArgs(Types$Type tpe)
	{
		return ScalacTypeUtils.typeArgs(this, tpe);
	}

	@Override
	public Option elementType(Types$Type tpe)
	{
		return ScalacTypeUtils.elementType(this, tpe);
	}

	@Override
	public Tuple2 alignTypeArgs(Types$Type lhs, List lhsArgs, Types$Type rhs, List rhsArgs)
	{
		return ScalacTypeUtils.alignTypeArgs(this, lhs, lhsArgs, rhs, rhsArgs);
	}

	@Override
	public Tuple2 alignTypeArgsReversed(Types$Type lhs, List lhsArgs, Types$Type rhs, List rhsArgs)
	{
		return ScalacTypeUtils.alignTypeArgsReversed(this, lhs, lhsArgs, rhs, rhsArgs);
	}

	@Override
	public boolean containsTypePair(List list, Types$Type lhs, Types$Type rhs)
	{
		return ScalacTypeUtils.containsTypePair(this, list, lhs, rhs);
	}

	@Override
	public boolean hasMethod(Types$Type tpe, String name, String param)
	{
		return ScalacTypeUtils.hasMethod(this, tpe, name, param);
	}

	@Override
	public boolean isCaseClassApply(Trees$Apply apply)
	{
		return ScalacTypeUtils.isCaseClassApply(this, apply);
	}

	@Override
	public boolean areEquivalent(Types$Type lhs, Seq lhsArgs, Types$Type rhs, Seq rhsArgs)
	{
		return ScalacTypeUtils.areEquivalent(this, lhs, lhsArgs, rhs, rhsArgs);
	}

	@Override
	public Types$Type dealiasType(Types$Type tpe)
	{
		return ScalacTypeUtils.dealiasType(this, tpe);
	}

	@Override
	public Option selectOf(Trees$Tree tree)
	{
		return ScalacTypeUtils.selectOf(this, tree);
	}

	@Override
	public boolean isNullType(Types$Type tpe)
	{
		return ScalacTypeUtils.isNullType(this, tpe);
	}

	@Override
	public boolean isNothingType(Types$Type tpe)
	{
		return ScalacTypeUtils.isNothingType(this, tpe);
	}

	@Override
	public boolean isUnitType(Types$Type tpe)
	{
		return ScalacTypeUtils.isUnitType(this, tpe);
	}

	@Override
	public boolean isLiteral(Trees$Tree tree)
	{
		return ScalacTypeUtils.isLiteral(this, tree);
	}

	@Override
	public boolean hasTypeName(Types$Type tpe, String name)
	{
		return ScalacTypeUtils.hasTypeName(this, tpe, name);
	}
	
	/**
	 * Compares the type's symbol against the compiler's definitions for Any, AnyVal, AnyRef,
	 * Object and Serializable. scala.Product is matched by its full name string instead.
	 */
	public boolean isUniversalType(Types$Type tpe)
	{
		return Objects.equals(tpe.typeSymbol(), compiler().definitions().AnyClass()) 
				|| Objects.equals(tpe.typeSymbol(), compiler().definitions().AnyValClass()) 
				|| Objects.equals(tpe.typeSymbol(), compiler().definitions().AnyRefClass()) 
				|| Objects.equals(tpe.typeSymbol(), compiler().definitions().ObjectClass()) 
				|| Objects.equals(tpe.typeSymbol().fullNameString(), "scala.Product") 
				|| Objects.equals(tpe.typeSymbol(), compiler().definitions().SerializableClass());
	}

	/**
	 * A refined type is judged by its parents and any other type by itself alone. A type such as
	 * Product with Serializable is reported because both parents are universal. A refined type
	 * with no parents is also reported, since forall on an empty sequence is true.
	 */
	public void reportSuspiciousInferredType(Types$Type tpe, ErrorReporter errReporter, Position pos, String kind, Function0 description)
	{
		Seq tpes;
		if(tpe instanceof Types$RefinedType)
			tpes = ((Types$RefinedType) tpe).parents();
		else
			tpes = (Seq) package$.MODULE$.Vector().apply(Predef$.MODULE$.wrapRefArray(new Types$Type[]{tpe}));

		if(tpes.forall(new UniversalTypeFilter(this)))
		{
			// The message gets the description, the kind, then the description again;
			// LazyDescription makes the second apply reuse the first result.
			errReporter.report(pos, MessageCatalog.INSTANCE.format("suspiciousInferredTypeError",
					Predef$.MODULE$.wrapRefArray(new Object[]{description.apply(), kind, description.apply()})), false);
		}
		else if(!tpe.isHigherKinded())
		{
			typeArgs(tpe).foreach(new SuspiciousTypeReporter(this, errReporter, pos, kind, description));
		}
	}

	/**
	 * The unit parameter is unused; the check runs only when the settings are enabled.
	 */
	public void checkInferredType(CompilationUnits$CompilationUnit unit, Trees$ValOrDefDef tree, ComparisonSettings settings, ErrorReporter errReporter)
	{
		
		// A TypeTree with a null original is how the compiler marks a type it inferred rather than
		// one written in source; explicitly typed definitions are skipped.
		if(settings.isEnabled() 
				&& (tree.tpt() instanceof Trees$TypeTree 
						&& ((Trees$TypeTree) (tree.tpt())).original() == null))
		{
			// Shared state for the lazily computed type description
			ObjectRef ref = new ObjectRef(null);
			// Bit 1 of this byte records whether ref already holds the computed description; it
			// starts clear.
			VolatileByteRef ref1 = new VolatileByteRef((byte)0);
			// The inferred type comes from the right-hand side expression, not from the declared
			// type tree.
			Types$Type tpe = tree.rhs().tpe();
			
			String kind;
			// A ValDef with modifier bit 12 set is labelled "var", any other ValDef "val", and
			// every other definition "def".
			if(tree instanceof Trees$ValDef && ((Trees$ValDef) tree).mods().hasFlag(1L << 12))
				kind = "var";
			else if(tree instanceof Trees$ValDef)
				kind = "val";
			else
				kind = "def";

	        reportSuspiciousInferredType(tpe, errReporter, tree.pos(), kind, new LazyDescription(this, tpe, ref, ref1));

		}
	}

	/**
	 * The bit is rechecked under the lock, so if two callers race, describeType still runs only
	 * once. The string is stored before the bit is set, so a reader that sees the bit also finds
	 * the value.
	 */
	private String computeDescription(Types$Type tpe, ObjectRef descr, VolatileByteRef bitmap) { 
		synchronized (this) {
			if ((byte)(bitmap.elem & 1) == 0) {
				descr.elem = describeType(tpe);
				bitmap.elem = (byte)(bitmap.elem | 1);
			}
		}

		return (String)descr.elem;
	}

	/**
	 * Fast path: once bit 1 is set, the cached string is returned without taking the lock.
	 */
	public final String describeLazily(Types$Type tpe, ObjectRef descr, VolatileByteRef bitmap) { 
		return ((byte)(bitmap.elem & 1)) == 0? computeDescription(tpe, descr, bitmap) : (String)descr.elem;
	}
	
	/**
	 * compiler is assigned before printNewline receives this.
	 */
	public InferredTypeChecker(Global global)
	{
		compiler = global;
		ScalacTypeUtils.printNewline(this);
	}
}
