/*
 * Matches compiler Apply trees whose function resolves, through the context, to a selection named
 * like context.sourceName() and called with one or two arguments. It packs the types of the
 * receiver and first argument into one of three info records wrapped in Some, or returns None when
 * the tree does not fit. The sequence extractors find element types by walking mapped base-class
 * lists with firstMatchingType. checkEqualityTypes reports type mismatches through an
 * ErrorReporter and records each combination of types and flags in a shared AtomicReference set,
 * so that combination is not checked twice. It hands each pair of type arguments, with that same
 * set, to BoundsComparisonFunction.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.LowPriorityImplicits;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.IterableLike;
import scala.collection.LinearSeqOptimized;
import scala.collection.TraversableLike;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;

public abstract class SeqTypeInfoExtractor {

	/**
	 * Returns, wrapped in Some, the element type that context.elementType gives for the first
	 * entry that has one, or None once the list runs out. Entries are cast to Types$Type before
	 * the lookup. For example, with [a, b, c] where only b has an element type, a is skipped, b's
	 * element type is returned and c is never examined.
	 */
	private static Option firstMatchingType(
			TypeCheckContext context, List elemBaseClasses) {
		// Loops instead of recursing: each None moves elemBaseClasses to its tail and starts over,
		// so a long list adds no stack depth.
		while (true) {
			List list = elemBaseClasses;
			if (list instanceof $colon$colon) {
				$colon$colon colon = ($colon$colon) list;
				Types$Type elemSymbol = (Types$Type) colon.hd$1();
				List rest = colon.tl$1();
				Option intQualifiedBaseOption = context.elementType(elemSymbol);
				if (intQualifiedBaseOption instanceof Some) {
					Some some = (Some) intQualifiedBaseOption;
					Types$Type intQualifiedBse = (Types$Type) some.x();
					return new Some(intQualifiedBse);
				}
				else if (None$.MODULE$.equals(intQualifiedBaseOption)) {
					elemBaseClasses = rest;
					continue;
				}
				else {
					throw new MatchError(intQualifiedBaseOption);
				}
			}
			else if (Nil$.MODULE$.equals(list)){
				// An empty list, or one exhausted without a match, ends here.
				return None$.MODULE$;
			}
			else {
				throw new MatchError(list);
			}
		}
	}

	/**
	 * Returns Some(LHSGenSeqTypeInfo) only when all of these hold: the function resolves to a
	 * non-null Select, its decoded name equals context.sourceName(), the call has one or two
	 * arguments, and an element type is found among the receiver's mapped base classes. Every
	 * other path returns None.
	 */
	public static Option extractLhsSeqTypeInfo(TypeCheckContext context, Trees$Apply tree) {
		List args = tree.args();
		Option funSymbolOption = context.findSelect(tree.fun());
		if (funSymbolOption instanceof Some) {
			Some some1 = (Some) funSymbolOption;
			Trees$Select selectTree = (Trees$Select) some1.x();
			if (selectTree != null) {
				Trees$Tree lhs = selectTree.qualifier();
				String selectTreeName = selectTree.name().decoded();
				String compatibleName = context.sourceName();
				// The name comparison is null-safe, so two null names count as equal.
				if ((selectTreeName == null) ? compatibleName == null : selectTreeName.equals(compatibleName)) {
					// Only the first argument is read; a second one is accepted but never
					// inspected.
					if (args.length() == 1 || args.length() == 2) {
						// The receiver type is the upper bound of its tpe, normalised through the
						// context before its base classes are mapped.
						Types$Type lhsType = context.normalizeType(lhs.tpe().bounds().hi());
						List lhsBaseClasses = (List) ((TraversableLike) lhsType.baseClasses()).map(
								new LhsBaseClassesMapper(context, lhsType),
								List$.MODULE$.canBuildFrom());
						Trees$Tree arg0 = (Trees$Tree) args.apply(0);
						Types$Type arg0Type = context.normalizeType(arg0.tpe().bounds().hi());
						List rhsBaseClasses = (List) ((TraversableLike) arg0Type.baseClasses()).map(
								new RhsBaseClassesMapper(context, arg0Type),
								List$.MODULE$.canBuildFrom());
						// The element type is searched for in the receiver's mapped base classes,
						// not the argument's.
						Option arg0ElemSymbolOption = firstMatchingType(context, lhsBaseClasses);
						if (arg0ElemSymbolOption instanceof Some) {
							Some some2 = (Some) arg0ElemSymbolOption;
							Types$Type arg0ElemSymbol = (Types$Type) some2.x();
							Types$Type arg0ElemType = arg0ElemSymbol;
							List arg0ElemBaseClasses = (List) ((TraversableLike) arg0ElemType.baseClasses()).map(
									new ElemBaseClassesMapper(context, arg0ElemType),
									List$.MODULE$.canBuildFrom());
							// Constructor slots are filled in this order: the displayed receiver,
							// argument and element types; then the receiver's mapped base classes
							// as lhsElemTypes, the element's as rhsElemTypes and the argument's as
							// lhsBaseClasses; then the receiver and argument positions.
							return new Some(new LHSGenSeqTypeInfo(context,
									context.displayType(lhsType),
									context.displayType(arg0Type),
									context.displayType(arg0ElemType),
									lhsBaseClasses,
									arg0ElemBaseClasses,
									rhsBaseClasses,
									lhs.pos(),
									arg0.pos()
							));
						}
						else if (None$.MODULE$.equals(arg0ElemSymbolOption)) {
							return None$.MODULE$;
						}
						else {
							throw new MatchError(arg0ElemSymbolOption);
						}
					}
					else {
						return None$.MODULE$;
					}
				}
				else {
					return None$.MODULE$;
				}
			}
			else {
				return None$.MODULE$;
			}
		}
		else {
			return None$.MODULE$;
		}
	}

	/**
	 * Applies the same call-shape checks as extractLhsSeqTypeInfo, but both the receiver's and the
	 * argument's mapped base classes must yield an element type. If either search gives None, the
	 * result is None.
	 */
	public static Option extractBothSeqTypeInfo(TypeCheckContext context, Trees$Apply tree) {
		List args = tree.args();
		Option funSymbolOption = context.findSelect(tree.fun());
		if (funSymbolOption instanceof Some) {
			Some some1 = (Some) funSymbolOption;
			Trees$Select selectTree = (Trees$Select) some1.x();
			if (selectTree != null) {
				Trees$Tree lhs = selectTree.qualifier();
				String selectTreeName = selectTree.name().decoded();
				String compatibleName = context.sourceName();
				if ((selectTreeName == null) ? compatibleName == null : selectTreeName.equals(compatibleName)) {
					if (args.length() == 1 || args.length() == 2) {
						Types$Type lhsType = context.normalizeType(lhs.tpe().bounds().hi());
						List lhsBaseClasses = (List) ((TraversableLike) lhsType.baseClasses()).map(
								new BothLhsBaseClassesMapper(context, lhsType),
								List$.MODULE$.canBuildFrom());
						Trees$Tree arg0 = (Trees$Tree) args.apply(0);
						Types$Type arg0Type = context.normalizeType(arg0.tpe().bounds().hi());
						List rhsBaseClasses = (List) ((TraversableLike) arg0Type.baseClasses()).map(
								new BothRhsBaseClassesMapper(context, arg0Type),
								List$.MODULE$.canBuildFrom());
						// Both searches run before the test, so the argument side is searched even
						// when the receiver side has already failed.
						Tuple2 argElemSymbolOptions = new Tuple2(
								firstMatchingType(context, lhsBaseClasses),
								firstMatchingType(context, rhsBaseClasses));
						if (
								argElemSymbolOptions != null &&
								argElemSymbolOptions._1() instanceof Some &&
								argElemSymbolOptions._2() instanceof Some) {
							Some some2 = (Some) argElemSymbolOptions._1();
							Some some3 = (Some) argElemSymbolOptions._2();
							Types$Type lhsArg0ElemSymbol = (Types$Type) some2.x();
							Types$Type rhsArg0ElemSymbol = (Types$Type) some3.x();
							Types$Type lhsArg0ElemType = lhsArg0ElemSymbol;
							Types$Type rhsArg0ElemType = rhsArg0ElemSymbol;
							List lhsArg0ElemBaseClasses = (List) ((TraversableLike) lhsArg0ElemType.baseClasses()).map(
									new BothLhsElemBaseClassesMapper(context, lhsArg0ElemType),
									List$.MODULE$.canBuildFrom());
							List rhsArg0ElemBaseClasses = (List) ((TraversableLike) rhsArg0ElemType.baseClasses()).map(
									new BothRhsElemBaseClassesMapper(context, rhsArg0ElemType),
									List$.MODULE$.canBuildFrom());
							// Slots receive, in order: the four displayed types; then the
							// receiver, receiver-element, argument and argument-element base
							// classes, which the record exposes as lhsElemTypes, rhsElemTypes,
							// lhsBaseClasses and rhsBaseClasses; then the two positions.
							return new Some(new BothGenSeqTypeInfo(context,
									context.displayType(lhsType),
									context.displayType(arg0Type),
									context.displayType(lhsArg0ElemType),
									context.displayType(rhsArg0ElemType),
									lhsBaseClasses,
									lhsArg0ElemBaseClasses,
									rhsBaseClasses,
									rhsArg0ElemBaseClasses,
									lhs.pos(),
									arg0.pos()
							));
						}
						else {
							return None$.MODULE$;
						}
					}
					else {
						return None$.MODULE$;
					}
				}
				else {
					return None$.MODULE$;
				}
			}
			else {
				return None$.MODULE$;
			}
		}
		else {
			return None$.MODULE$;
		}
	}

	/**
	 * Uses the raw tpe of receiver and argument, with no bounds, normalisation or display. Once
	 * the call shape fits, it always returns Some, and a missing element type is kept as None
	 * inside the record.
	 */
	public static Option extractLhsStringTypeInfo(
			TypeCheckContext context, Trees$Apply tree
	) {
		List args = tree.args();
		Option funSymbolOption = context.findSelect(tree.fun());
		if (funSymbolOption instanceof Some) {
			Some some1 = (Some) funSymbolOption;
			Trees$Select selectTree = (Trees$Select) some1.x();
			if (selectTree != null) {
				Trees$Tree lhs = selectTree.qualifier();
				String selectTreeName = selectTree.name().decoded();
				String compatibleName = context.sourceName();
				if ((selectTreeName == null) ? compatibleName == null : selectTreeName.equals(compatibleName)) {
					if (args.length() == 1 || args.length() == 2) {
						Types$Type lhsType = lhs.tpe();
						Trees$Tree arg0 = (Trees$Tree) args.apply(0);
						Types$Type arg0Type = arg0.tpe();
						List rhsBaseClasses = (List) ((TraversableLike) arg0Type.baseClasses()).map(
								new ElemTypeMapper(context),
								List$.MODULE$.canBuildFrom());
						// The argument type itself is asked for an element type. Its mapped base
						// classes are stored separately, in the lhsElemTypes slot.
						Option arg0NameOption = context.elementType(arg0Type);
						return new Some(new LHSStringTypeInfo(context,
								lhsType,
								arg0Type,
								rhsBaseClasses,
								arg0NameOption,
								arg0.pos()
						));
					}
					else {
						return None$.MODULE$;
					}
				}
				else {
					return None$.MODULE$;
				}
			}
			else {
				return None$.MODULE$;
			}
		}
		else {
			return None$.MODULE$;
		}
	}

	/**
	 * Compares lhsType with rhsType and reports array mismatches, prevented type names, unrelated
	 * types and type-argument lists of different lengths. Otherwise it passes each pair of type
	 * arguments to BoundsComparisonFunction. A given combination of the two types and two flags is
	 * handled at most once.
	 */
	public static void checkEqualityTypes(
			TypeCheckContext context,
			ErrorReporter reporter,
			Types$Type lhsType,
			Types$Type rhsType,
			Position lhsPos,
			Position rhsPos,
			ComparisonSettings cs,
			boolean skipAliasCheck,
			Function0 defaultError,
			Function2 extraChecks,
			boolean reported,
			AtomicReference alreadyVisited
	) {
		// This is the visited key. Positions, settings and callbacks are not part of it, so the
		// same types met again at another position are skipped.
		Tuple4 gathered = new Tuple4(
						lhsType,
						rhsType,
						Boolean.valueOf(skipAliasCheck),
						Boolean.valueOf(reported));

		// Each combination of types and flags is checked only once
		Set visited = (Set) alreadyVisited.get();
		if (visited.contains(gathered)) {
			return;
		}
		// The new set is stored only if the reference still holds the set read above. If it
		// changed in between, this key is not added, but the check still runs.
		alreadyVisited.compareAndSet(
				visited,
				visited.$plus(gathered));

		// Base classes come from the type symbol's own type rather than from lhsType with its
		// arguments; each is passed through a mapper built from the context and lhsType.
		List iBaseClasses = (List) ((TraversableLike) lhsType.typeSymbol().tpe().baseClasses()).map(
				new EqLhsBaseClassesMapper(context, lhsType),
				List$.MODULE$.canBuildFrom());

		List cBaseClasses = (List) ((TraversableLike) rhsType.typeSymbol().tpe().baseClasses()).map(
				new EqRhsBaseClassesMapper(context, rhsType),
				List$.MODULE$.canBuildFrom());

		// Array checks run only when the settings enable them, and they do not stop the checks
		// that follow.
		if (cs.checkArrayEquality()) {
			if (context.isArray(lhsType) && context.isArray(rhsType)) {
				reporter.report(rhsPos, MessageCatalog.messages.getMessage("arrayEqualsArrayError"), reported);
			}
			else if (context.isArray(lhsType) && context.isGenSeq(rhsType, cBaseClasses) || context.isArray(rhsType) && context.isGenSeq(lhsType, iBaseClasses)) {
				// Reached when exactly one side is an array and the other is a sequence by its
				// mapped base classes. The message key depends on which side is the array: an
				// array on the left gives arrayEqualsSeqError, one on the right gives
				// seqEqualsArrayError. Both messages take the left type name, then the right.
				String iName = context.typeName(lhsType);
				String cName = context.typeName(rhsType);
				if (context.isArray(lhsType)) {
					reporter.report(rhsPos, MessageCatalog.messages.formatMessage("arrayEqualsSeqError",
							((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{iName, cName})), reported);
				}
				else {
					reporter.report(rhsPos, MessageCatalog.messages.formatMessage("seqEqualsArrayError",
							((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{iName, cName})), reported);
				}
			}
		}

		// Prevented names are matched against the type symbol's full name. The left side is tested
		// first and the right only when the left passes, so at most one of these reports is made.
		if (((LinearSeqOptimized) cs.preventedTypeNames()).contains(lhsType.typeSymbol().fullNameString())) {
			reporter.report(lhsPos, MessageCatalog.messages.formatMessage("preventComparisonNestedError",
					((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{context.typeName(lhsType), context.sourceName()})), reported);
		}
		else {
			if (((LinearSeqOptimized) cs.preventedTypeNames()).contains(rhsType.typeSymbol().fullNameString())) {
				reporter.report(rhsPos, MessageCatalog.messages.formatMessage("preventComparisonNestedError",
						((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{context.typeName(rhsType), context.sourceName()})), reported);
			}
		}

		// Unrelated types are reported directly; otherwise their type arguments are compared pairwise
		if (!context.isRelated(lhsType, iBaseClasses, rhsType, cBaseClasses) &&
				!context.isIgnoredType(lhsType) && !context.isIgnoredType(rhsType) &&
				(!skipAliasCheck || !context.isConvertible(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), cs.conversionPolicy())) &&
				(!context.isGenSeq(lhsType.typeSymbol().tpe(), iBaseClasses) || !context.isGenSeq(rhsType.typeSymbol().tpe(), cBaseClasses)) &&
				(!context.isGenSet(lhsType.typeSymbol().tpe(), iBaseClasses) || !context.isGenSet(rhsType.typeSymbol().tpe(), cBaseClasses)) &&
				(!context.isGenMap(lhsType.typeSymbol().tpe(), iBaseClasses) || !context.isGenMap(rhsType.typeSymbol().tpe(), cBaseClasses))) {
			// When skipAliasCheck is true, the condition above has already required the types to
			// be non-convertible, so only the default error is possible. When it is false,
			// convertible types get the message from extraChecks with both type names.
			if (!skipAliasCheck && context.isConvertible(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), cs.conversionPolicy())) {
				reporter.report(rhsPos, (String) extraChecks.apply(context.typeName(lhsType), context.typeName(rhsType)), reported);
			}
			else {
				reporter.report(rhsPos, (String) defaultError.apply(), reported);
			}
		}
		else {
			// Reached when the types are related, either type is ignored, skipAliasCheck is set
			// and the types are convertible, or both are sequences, sets or maps. The argument
			// lists are then matched on the dealiased, widened types.
			Tuple2 types = context.matchingTypeArgs(lhsType.dealiasWiden(), iBaseClasses, rhsType.dealiasWiden(), cBaseClasses);
			// A null result from matchingTypeArgs surfaces as a MatchError.
			if (types == null) throw new MatchError(types);

			List iTypes = (List)types._1();
			List cTypes = (List)types._2();

			Tuple2 typeArgs = new Tuple2(iTypes, cTypes);
			List itTypeArgs = (List)typeArgs._1();
			List ctTypeArgs = (List)typeArgs._2();

			// Unless either type is ignored, argument lists of different lengths are reported as
			// unrelated types. Each side is shown as its full name followed by its mapped argument
			// list in brackets. Otherwise the lists are zipped, which drops the longer list's
			// extra entries: 2 arguments against 1 pairs only the first. Each pair is then checked
			// with the same visited set.
			if (itTypeArgs.length() != ctTypeArgs.length() &&
						!context.isIgnoredType(lhsType) && !context.isIgnoredType(rhsType)) {
				reporter.report(rhsPos, MessageCatalog.messages.formatMessage("typeEqualsUnrelatedTypeError",
						((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{
						new scala.collection.mutable.StringBuilder().append(lhsType.typeSymbol().fullNameString()).append("[")
								.append(((TraversableLike) itTypeArgs).map(new ElemNameMapper(context), List$.MODULE$.canBuildFrom())).append("]").toString(),
						new scala.collection.mutable.StringBuilder().append(rhsType.typeSymbol().fullNameString()).append("[")
								.append(((TraversableLike) ctTypeArgs).map(new RhsElemNameMapper(context), List$.MODULE$.canBuildFrom())).append("]").toString()})),
                        reported);
			}
			else {
				((List) ((IterableLike) itTypeArgs).zip(ctTypeArgs, List$.MODULE$.canBuildFrom())).foreach(
						new BoundsComparisonFunction(context, reporter, lhsType, lhsPos, rhsPos, cs, defaultError, extraChecks, reported, alreadyVisited));
			}
		}
	}

	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public static void setup(TypeCheckContext context) {
	}
}
