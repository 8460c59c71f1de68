/*
 * Static helpers that recognise a call to the method named by ctx.getMethodName() in a typed tree
 * and check whether its two operand types may be compared. The three match methods start the same
 * way: resolve the call's function to a Select, require the decoded name to equal the context's
 * method name, and accept one or two arguments. The receiver and the first argument become the
 * operands, and these are packed with their mapped base-class lists into ComparisonOperands,
 * EqualsArguments or ElementOperands. reportEqualityIssues takes two types and sends array,
 * prevented-name and unrelated-type reports to the ErrorReporter, skipping keys already in a
 * history set held in an AtomicReference.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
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
import scala.runtime.BoxesRunTime;

/**
 * Only static members; the context is passed explicitly to each helper rather than kept as state.
 */
public abstract class CheckerSupport {

  // Returns the first result of matchType over the given types, if any.
  private static Option findFirstMatchingType(ComparisonContext ctx, List baseTypes) {
    // Walks the list head by head: the first Some from matchType ends the scan, a None moves on,
    // and Nil yields None. Example: for [A, B, C] where only B matches, A is skipped, B's value is
    // returned and C is never examined.
    List remaining = baseTypes;
    while (true) {
      List current = remaining;
      if (current instanceof $colon$colon) {
        $colon$colon cons = ($colon$colon) current;
        Types$Type tpe = (Types$Type) cons.hd$1();
        List rest = cons.tl$1();
        Option maybe = ctx.matchType(tpe);
        if (maybe instanceof Some) {
          Some some = (Some) maybe;
          return new Some(some.x());
        }
        if (None$.MODULE$.equals(maybe)) {
          remaining = rest;
        } else {
          // An Option or List that is neither of the expected cases is raised as a MatchError.
          throw new MatchError(maybe);
        }
      } else if (Nil$.MODULE$.equals(current)) {
        return None$.MODULE$;
      } else {
        throw new MatchError(current);
      }
    }
  }

  /**
   * A call is matched only if some mapped receiver ancestor is accepted by matchType; the first
   * such ancestor becomes the result type.
   */
  public static Option matchEqualityCall(ComparisonContext ctx, Trees$Apply call) {
    List args = call.args();
    Option selMaybe = ctx.resolveSelect(call.fun());
    if (!(selMaybe instanceof Some)) {
      return None$.MODULE$;
    }
    Trees$Select sel = (Trees$Select) ((Some) selMaybe).x();
    if (!(sel != null)) {
      return None$.MODULE$;
    }
    Trees$Tree qual = sel.qualifier();
    String selName = sel.name().decoded();
    String targetName = ctx.getMethodName();
    // Null-aware name comparison. `a == b` has one argument and passes, while a call with no
    // arguments or with (x, y, z) gives None; only the first argument is used as the right
    // operand.
    if (!(selName == null ? targetName == null : selName.equals(targetName)) || !(args.length() == 1 || args.length() == 2)) {
      return None$.MODULE$;
    }
    // Operand types come from the upper bound of the tree's type, widened by the context, before
    // their base classes are listed.
    Types$Type lhsW = ctx.widenType(qual.tpe().bounds().hi());
    // Each base class of the widened type is mapped by LhsBaseMapper bound to lhsW; the results
    // are later cast to Types$Type by findFirstMatchingType.
    List lhsAnc = (List) lhsW.baseClasses().map(new LhsBaseMapper(ctx, lhsW), List$.MODULE$.canBuildFrom());
    Trees$Tree rhs = (Trees$Tree) args.apply(0);
    Types$Type rhsW = ctx.widenType(rhs.tpe().bounds().hi());
    List rhsAnc = (List) rhsW.baseClasses().map(new RhsBaseMapper(ctx, rhsW), List$.MODULE$.canBuildFrom());
    Option resultMaybe = findFirstMatchingType(ctx, lhsAnc);
    Object result;
    if (resultMaybe instanceof Some) {
      Types$Type resultT = (Types$Type) ((Some) resultMaybe).x();
      List resultAnc = (List) resultT.baseClasses().map(new ResultBaseMapper(ctx, resultT), List$.MODULE$.canBuildFrom());
      // Both tree positions are kept so that later reports can point at either operand.
      result = new Some(new ComparisonOperands(ctx, ctx.toOperand(lhsW), ctx.toOperand(rhsW), ctx.toOperand(resultT), lhsAnc, resultAnc, rhsAnc, qual.pos(), rhs.pos()));
    } else {
      // No receiver ancestor matched, so the call is not treated as a comparison even though its
      // name and arity fit.
      result = None$.MODULE$;
    }
    return (Option) result;
  }

  /**
   * Same front end as matchEqualityCall, but both sides must yield a matching ancestor; each found
   * type's base classes are mapped again for the EqualsArguments record.
   */
  public static Option matchNestedEqualityCall(ComparisonContext ctx, Trees$Apply call) {
    List args = call.args();
    Option selMaybe = ctx.resolveSelect(call.fun());
    if (!(selMaybe instanceof Some)) {
      return None$.MODULE$;
    }
    Trees$Select sel = (Trees$Select) ((Some) selMaybe).x();
    if (!(sel != null)) {
      return None$.MODULE$;
    }
    Trees$Tree qual = sel.qualifier();
    String selName = sel.name().decoded();
    String targetName = ctx.getMethodName();
    if (!(selName == null ? targetName == null : selName.equals(targetName)) || !(args.length() == 1 || args.length() == 2)) {
      return None$.MODULE$;
    }
    Types$Type lhsW = ctx.widenType(qual.tpe().bounds().hi());
    List lhsAnc = (List) lhsW.baseClasses().map(new LhsBaseMapper2(ctx, lhsW), List$.MODULE$.canBuildFrom());
    Trees$Tree rhs = (Trees$Tree) args.apply(0);
    Types$Type rhsW = ctx.widenType(rhs.tpe().bounds().hi());
    List rhsAnc = (List) rhsW.baseClasses().map(new RhsBaseMapper2(ctx, rhsW), List$.MODULE$.canBuildFrom());
    Tuple2 pair = new Tuple2(findFirstMatchingType(ctx, lhsAnc), findFirstMatchingType(ctx, rhsAnc));
    if (!(pair != null)) {
      return None$.MODULE$;
    }
    Option lMaybe = (Option) pair._1();
    Option rMaybe = (Option) pair._2();
    // If either side has no match, for example the receiver matches but the argument does not, the
    // whole call yields None.
    if (!(lMaybe instanceof Some)) {
      return None$.MODULE$;
    }
    Types$Type l = (Types$Type) ((Some) lMaybe).x();
    if (!(rMaybe instanceof Some)) {
      return None$.MODULE$;
    }
    Types$Type r = (Types$Type) ((Some) rMaybe).x();
    List resultAnc = (List) l.baseClasses().map(new LhsResultBaseMapper(ctx, l), List$.MODULE$.canBuildFrom());
    List resultKb = (List) r.baseClasses().map(new RhsResultBaseMapper(ctx, r), List$.MODULE$.canBuildFrom());
    return new Some(new EqualsArguments(ctx, ctx.toOperand(lhsW), ctx.toOperand(rhsW), ctx.toOperand(l), ctx.toOperand(r), lhsAnc, resultAnc, rhsAnc, resultKb, qual.pos(), rhs.pos()));
  }

  /**
   * Neither widens nor searches ancestors: the receiver and argument types are used as written,
   * matchType is applied to the argument type directly, and a Some is returned whenever name and
   * arity fit, with the matchType Option stored unopened in ElementOperands.
   */
  public static Option matchSimpleEqualityCall(ComparisonContext ctx, Trees$Apply call) {
    List args = call.args();
    Option selMaybe = ctx.resolveSelect(call.fun());
    if (!(selMaybe instanceof Some)) {
      return None$.MODULE$;
    }
    Trees$Select sel = (Trees$Select) ((Some) selMaybe).x();
    if (!(sel != null)) {
      return None$.MODULE$;
    }
    Trees$Tree qual = sel.qualifier();
    String selName = sel.name().decoded();
    String targetName = ctx.getMethodName();
    if (!(selName == null ? targetName == null : selName.equals(targetName)) || !(args.length() == 1 || args.length() == 2)) {
      return None$.MODULE$;
    }
    Types$Type lhsType = qual.tpe();
    Trees$Tree rhs = (Trees$Tree) args.apply(0);
    Types$Type rhsType = rhs.tpe();
    List rhsAnc = (List) rhsType.baseClasses().map(new ElementBaseMapper(ctx), List$.MODULE$.canBuildFrom());
    Option kb = ctx.matchType(rhsType);
    return new Some(new ElementOperands(ctx, lhsType, rhsType, rhsAnc, kb, rhs.pos()));
  }

  /**
   * Checks a comparison of t1 (at pos1) with t2 (at pos2); isError is passed unchanged to every
   * ErrorReporter.report call, report supplies the generic message and warning builds one from the
   * two display names.
   */
  public static void reportEqualityIssues(
      ComparisonContext ctx,
      ErrorReporter errors,
      Types$Type t1,
      Types$Type t2,
      Position pos1,
      Position pos2,
      CheckerConfig config,
      boolean strictMode,
      Function0 report,
      Function2 warning,
      boolean isError,
      AtomicReference classCheckHistory) {

    // The key holds both types and both flags, so the same pair checked with a different
    // strictMode or isError is processed again.
    Tuple4 currentCheck = new Tuple4(t1, t2, BoxesRunTime.boxToBoolean(strictMode), BoxesRunTime.boxToBoolean(isError));
    Set history = (Set) classCheckHistory.get();

    // An already seen key returns at once, with no report.
    if (history.contains(currentCheck)) {
      return;
    }

    // The add only takes effect if the set is still the one read above; if it was replaced in
    // between, this key is not recorded but the checks still run.
    classCheckHistory.compareAndSet(history, history.$plus(currentCheck));

    // Base classes are taken from the type symbol's own type rather than from t1 itself, then
    // mapped relative to t1.
    List baseClasses1 = (List) t1.typeSymbol().tpe().baseClasses().map(new RhsTypeBaseMapper(ctx, t1), List$.MODULE$.canBuildFrom());
    List baseClasses2 = (List) t2.typeSymbol().tpe().baseClasses().map(new RhsTypeBaseMapper2(ctx, t2), List$.MODULE$.canBuildFrom());

    // The array checks do not return, so an array comparison can also receive the later reports.
    // Two arrays give arrayEqualsArrayError. One array against a type with a Seq base gives
    // arrayEqualsSeqError when the array is on the left and seqEqualsArrayError when it is on the
    // right.
    if (config.isArrayCheck()) {
      if (ctx.isArrayType(t1) && ctx.isArrayType(t2)) {
        errors.report(pos2, ErrorMessages.messages.format("arrayEqualsArrayError"), isError);
      } else if ((ctx.isArrayType(t1) && ctx.hasSeqBase(t2, baseClasses2))
          || (ctx.isArrayType(t2) && ctx.hasSeqBase(t1, baseClasses1))) {
        String name1 = ctx.displayName(t1);
        String name2 = ctx.displayName(t2);
        if (ctx.isArrayType(t1)) {
          errors.report(pos2, ErrorMessages.messages.format("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{name1, name2})), isError);
        } else {
          errors.report(pos2, ErrorMessages.messages.format("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{name1, name2})), isError);
        }
      }
    }

    // Names are matched on the full symbol name; t1 is checked first, so if both sides are listed
    // only t1 is reported, at pos1.
    if (config.nestedPreventedNames().contains(t1.typeSymbol().fullNameString())) {
      errors.report(
          pos1,
          ErrorMessages.messages.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{ctx.displayName(t1), ctx.getMethodName()})),
          isError);
    } else if (config.nestedPreventedNames().contains(t2.typeSymbol().fullNameString())) {
      errors.report(
          pos2,
          ErrorMessages.messages.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{ctx.displayName(t2), ctx.getMethodName()})),
          isError);
    }

    // The mismatch report fires only when no exemption holds: the base classes differ, neither
    // side is a nested collection, the pair is not a strict-mode same symbol type, and the two are
    // not both Seq, both Set or both Map. For example, if both have a Seq base, the condition is
    // false and the else branch compares their base lists instead.
    if (!ctx.sameBaseClasses(t1, baseClasses1, t2, baseClasses2)
        && !ctx.isNestedCollection(t1)
        && !ctx.isNestedCollection(t2)
        && !(strictMode && ctx.sameSymbolType(t1.typeSymbol().tpe(), t2.typeSymbol().tpe(), config.exemptTypes()))
        && !(ctx.hasSeqBase(t1.typeSymbol().tpe(), baseClasses1) && ctx.hasSeqBase(t2.typeSymbol().tpe(), baseClasses2))
        && !(ctx.hasSetBase(t1.typeSymbol().tpe(), baseClasses1) && ctx.hasSetBase(t2.typeSymbol().tpe(), baseClasses2))
        && !(ctx.hasMapBase(t1.typeSymbol().tpe(), baseClasses1) && ctx.hasMapBase(t2.typeSymbol().tpe(), baseClasses2))) {

      // Outside strict mode, a pair with the same symbol type gets the warning text built from
      // both display names; every other mismatch uses the report thunk.
      if (!strictMode && ctx.sameSymbolType(t1.typeSymbol().tpe(), t2.typeSymbol().tpe(), config.exemptTypes())) {
        errors.report(pos2, (String) warning.apply(ctx.displayName(t1), ctx.displayName(t2)), isError);
      } else {
        errors.report(pos2, (String) report.apply(), isError);
      }

    } else {
      // dealiasBaseClasses works on the dealiased, widened types and returns two lists; a null
      // result is raised as MatchError.
      Tuple2 dealiased = ctx.dealiasBaseClasses(t1.dealiasWiden(), baseClasses1, t2.dealiasWiden(), baseClasses2);
      if (!(dealiased != null)) {
        throw new MatchError(dealiased);
      }
      List rhsBases1 = (List) dealiased._1();
      List rhsBases2 = (List) dealiased._2();
      Tuple2 pair = new Tuple2(rhsBases1, rhsBases2);
      List firstBases = (List) pair._1();
      List secondBases = (List) pair._2();

      // The message shows each full name followed by its mapped list in brackets, using List's
      // toString, for example scala.collection.immutable.Map[List(...)].
      if (firstBases.length() != secondBases.length() && !ctx.isNestedCollection(t1) && !ctx.isNestedCollection(t2)) {
        errors.report(
            pos2,
            ErrorMessages.messages.format(
                "typeEqualsUnrelatedTypeError",
                Predef$.MODULE$.wrapRefArray(new Object[]{
                    t1.typeSymbol().fullNameString() + "[" + firstBases.map(new ListElementNameMapper(ctx), List$.MODULE$.canBuildFrom()) + "]",
                    t2.typeSymbol().fullNameString() + "[" + secondBases.map(new ListElementNameMapper2(ctx), List$.MODULE$.canBuildFrom()) + "]"
                })),
            isError);
      } else {
        // Reached with equal lengths, or with a nested collection on either side; zip pairs the
        // lists position by position and drops the longer list's extra tail. PairwiseComparer
        // receives the same history reference and callbacks for each pair.
        List paired = (List) firstBases.zip(secondBases, List$.MODULE$.canBuildFrom());
        paired.foreach(
            new PairwiseComparer(
                ctx,
                errors,
                t1,
                pos1,
                pos2,
                config,
                report,
                warning,
                isError,
                classCheckHistory));
      }
    }
  }

  // Trait initializer; there is no state to set up.
  public static void noOp(ComparisonContext ctx) {}
}
