/*
 * Shared logic of rules that check calls to the method named by methodName. Three extractors each
 * accept only a call whose function is a selection with that decoded name and one or two
 * arguments. Each packages the receiver and the first argument into LHSGenSeqTypeInfo,
 * BothGenSeqTypeInfo or RhsTypeInfo. checkEquality compares two types: it reports array/Seq mixes,
 * types listed in the nested comparison rules and unrelated types, and otherwise pairs the type
 * arguments and recurses on each pair through checkTypeArgs. An AtomicReference to a set of (lhs,
 * rhs, strict, isError) keys is passed down the whole recursion, so a combination already recorded
 * is skipped.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.ScalaRunTime$;

public interface EqualsCheckRule extends TypeCheckRule {

  /**
   * Decoded name the extractors require; it is compared with String.equals, and a null name only
   * matches null.
   */
  public String methodName();

  // Returns the element type of the first base type that has one.
  private Option firstElementType(List types) {
    // Loops over the list instead of recursing; e.g. for bases [A, B, C] where only B yields an
    // element type, A's None moves on to B, and B's value is returned without looking at C. An
    // empty list gives None.
    while (true) {
      if (!(types instanceof $colon$colon)) {
        if (!Nil$.MODULE$.equals(types)) {
          // Anything other than a cons cell or Nil ends in MatchError.
          throw new MatchError(types);
        }
        return None$.MODULE$;
      }
      $colon$colon cons = ($colon$colon) types;
      Types$Type head = (Types$Type) cons.head();
      List tail = cons.next$access$1();
      Option elementType = findElementType(head);
      if (elementType instanceof Some) {
        return new Some((Types$Type) ((Some) elementType).value());
      }
      // findElementType must answer Some or None; any other Option value raises MatchError.
      if (!None$.MODULE$.equals(elementType)) {
        throw new MatchError(elementType);
      }
      types = tail;
    }
  }

  /**
   * Returns Some only when name and arity match and the receiver has an element type; the argument
   * need not have one. With two arguments only the first is examined.
   */
  default Option lhsGenSeqTypeInfo(Trees$Apply apply) {
    List<Trees$Tree> args = apply.args();
    Option selectOption = asSelect(apply.fun());
    if (selectOption instanceof Some) {
      Trees$Select select = (Trees$Select) ((Some) selectOption).value();
      if (select != null) {
        Trees$Tree lhs = select.qualifier();
        String name = select.name().decoded();
        String expectedName = methodName();
        if ((name == null ? expectedName == null : name.equals(expectedName)) && (args.length() == 1 || args.length() == 2)) {
          // Judges the receiver by the upper bound of its type, passed through resolveType, so a
          // type parameter or abstract type counts as its bound.
          Types$Type lhsType = resolveType(lhs.tpe().bounds().hi());
          // Each base class symbol is mapped back to the receiver's own view of it, so the base
          // types carry the receiver's actual type arguments.
          List<Types$Type> lhsBases =
            lhsType.baseClasses()
              .map((Function1<Symbols$Symbol, Types$Type>) symbol -> lhsType.baseType(symbol));
          Trees$Tree rhs = args.apply(0);
          Types$Type rhsType = resolveType(rhs.tpe().bounds().hi());
          List<Types$Type> rhsBases =
            rhsType.baseClasses()
              .map((Function1<Symbols$Symbol, Types$Type>) symbol -> rhsType.baseType(symbol));
          Option lhsElement = firstElementType(lhsBases);
          if (lhsElement instanceof Some) {
            Types$Type lhsElType = (Types$Type) ((Some) lhsElement).value();
            List<Types$Type> lhsElBases =
              lhsElType.baseClasses()
                .map((Function1<Symbols$Symbol, Types$Type>) symbol -> lhsElType.baseType(symbol));
            // The three single types go through cleanType, but the base lists keep the uncleaned
            // types they were computed from.
            return new Some(new LHSGenSeqTypeInfo(this, cleanType(lhsType), cleanType(rhsType), cleanType(lhsElType),
              lhsBases, lhsElBases, rhsBases, lhs.pos(), rhs.pos()));
          }
          if (!None$.MODULE$.equals(lhsElement)) {
            throw new MatchError(lhsElement);
          }
          return None$.MODULE$;
        }
      }
    }
    return None$.MODULE$;
  }

  /**
   * Same matching as lhsGenSeqTypeInfo, but it needs an element type on both sides; if either side
   * lacks one, the result is None.
   */
  default Option bothGenSeqTypeInfo(Trees$Apply apply) {
    List<Trees$Tree> args = apply.args();
    Option selectOption = asSelect(apply.fun());
    if (selectOption instanceof Some) {
      Trees$Select select = (Trees$Select) ((Some) selectOption).value();
      if (select != null) {
        Trees$Tree lhs = select.qualifier();
        String name = select.name().decoded();
        String expectedName = methodName();
        if ((name == null ? expectedName == null : name.equals(expectedName)) && (args.length() == 1 || args.length() == 2)) {
          Types$Type lhsType = resolveType(lhs.tpe().bounds().hi());
          List<Types$Type> lhsBases =
            lhsType.baseClasses()
              .map((Function1<Symbols$Symbol, Types$Type>) symbol -> lhsType.baseType(symbol));
          Trees$Tree rhs = args.apply(0);
          Types$Type rhsType = resolveType(rhs.tpe().bounds().hi());
          List<Types$Type> rhsBases =
            rhsType.baseClasses()
              .map((Function1<Symbols$Symbol, Types$Type>) symbol -> rhsType.baseType(symbol));
          Option lhsElement = firstElementType(lhsBases);
          Option rhsElement = firstElementType(rhsBases);
          if (lhsElement instanceof Some && rhsElement instanceof Some) {
            Types$Type lhsElType = (Types$Type) ((Some) lhsElement).value();
            Types$Type rhsElType = (Types$Type) ((Some) rhsElement).value();
            List<Types$Type> lhsElBases =
              lhsElType.baseClasses()
                .map((Function1<Symbols$Symbol, Types$Type>) symbol -> lhsElType.baseType(symbol));
            List<Types$Type> rhsElBases =
              rhsElType.baseClasses()
                .map((Function1<Symbols$Symbol, Types$Type>) symbol -> rhsElType.baseType(symbol));
            return new Some(new BothGenSeqTypeInfo(this, cleanType(lhsType), cleanType(rhsType), cleanType(lhsElType),
              cleanType(rhsElType), lhsBases, lhsElBases, rhsBases, rhsElBases, lhs.pos(), rhs.pos()));
          }
          return None$.MODULE$;
        }
      }
    }
    return None$.MODULE$;
  }

  /**
   * Yields Some whenever name and arity match, with no element-type requirement; the argument's
   * element type is stored as the Option that findElementType returns.
   */
  default Option rhsTypeInfo(Trees$Apply apply) {
    List<Trees$Tree> args = apply.args();
    Option selectOption = asSelect(apply.fun());
    if (selectOption instanceof Some) {
      Trees$Select select = (Trees$Select) ((Some) selectOption).value();
      if (select != null) {
        Trees$Tree lhs = select.qualifier();
        String name = select.name().decoded();
        String expectedName = methodName();
        if ((name == null ? expectedName == null : name.equals(expectedName)) && (args.length() == 1 || args.length() == 2)) {
          // Unlike the other extractors, this uses the raw tpe with no bound and no resolveType,
          // and builds the base types from each symbol's own tpe rather than from the argument's
          // baseType view.
          Types$Type lhsType = lhs.tpe();
          Trees$Tree rhs = args.apply(0);
          Types$Type rhsType = rhs.tpe();
          List<Types$Type> rhsBases =
            rhsType.baseClasses()
              .map((Function1<Symbols$Symbol, Types$Type>) symbol -> symbol.tpe());
          Option rhsElType = findElementType(rhsType);
          return new Some(new RhsTypeInfo(this, lhsType, rhsType, rhsBases, rhsElType, rhs.pos()));
        }
      }
    }
    return None$.MODULE$;
  }

  /**
   * Can report several problems for one pair, since an array message, a nested-rule message and an
   * unrelated-type message are checked independently. Recursion into type arguments reuses lhsPos
   * and rhsPos, so nested problems point at the original operands.
   */
  default void checkEquality(
    ErrorReporter reporter,
    Types$Type lhsType,
    Types$Type rhsType,
    Position lhsPos,
    Position rhsPos,
    CheckContext m,
    boolean strict,
    Function0<String> expectedMsg,
    Function2<String, String, String> prefix,
    boolean isError,
    AtomicReference<
      Set<Tuple4<Types$Type,Types$Type,Boolean,Boolean>>
    > visited
  ) {
    // Skip combinations already checked, so recursive type arguments terminate
    Tuple4<Types$Type,Types$Type,Boolean,Boolean> key =
      new Tuple4<>(lhsType, rhsType, strict, isError);
    Set<Tuple4<Types$Type,Types$Type,Boolean,Boolean>> seen = visited.get();
    if (seen.contains(key)) return;
    // The key is recorded before any reporting, so a cycle that leads back to the same combination
    // returns at the check above.
    visited.compareAndSet(seen, seen.$plus(key));

    // Base classes come from the type symbol's own type, and each is then viewed from the operand
    // so its type arguments reflect the actual operand.
    List<Types$Type> lhsBases =
      lhsType.typeSymbol().tpe()
        .baseClasses()
        .map((Function1<Symbols$Symbol, Types$Type>) symbol -> lhsType.baseType(symbol));
    List<Types$Type> rhsBases =
      rhsType.typeSymbol().tpe()
        .baseClasses()
        .map((Function1<Symbols$Symbol, Types$Type>) symbol -> rhsType.baseType(symbol));

    // Array compared with array or Seq
    if (m.isNestedArrayPrevented()) {
      // Both-array is tested first, so the Seq branch below sees only one array-like side;
      // arrayEqualsSeqError is used when lhs is the array and seqEqualsArrayError otherwise, both
      // reported at rhsPos.
      if (isArrayLike(lhsType) && isArrayLike(rhsType)) {
        reporter.report(
          rhsPos,
          Messages.instance
            .getMessage("arrayEqualsArrayError"),
          isError
        );
      } else if ((
        isArrayLike(lhsType) && matchesSeq(rhsType, rhsBases)
      ) || (
        isArrayLike(rhsType) && matchesSeq(lhsType, lhsBases)
      )) {
        String lhsDescribeType = describeType(lhsType);
        String rhsDescribeType = describeType(rhsType);
        if (isArrayLike(lhsType)) {
          reporter.report(
            rhsPos,
            Messages.instance
              .formatMessage(
                "arrayEqualsSeqError",
                ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{lhsDescribeType, rhsDescribeType})
              ),
            isError
          );
        } else {
          reporter.report(
            rhsPos,
            Messages.instance
              .formatMessage(
                "seqEqualsArrayError",
                ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{lhsDescribeType, rhsDescribeType})
              ),
            isError
          );
        }
      }
    }
    // Only one side is reported: if the lhs full name is listed, rhs is not checked even when it
    // is listed too.
    if (m.getNestedComparisonRules().contains(lhsType.typeSymbol().fullNameString())) {
      reporter.report(
        lhsPos,
        Messages.instance
          .formatMessage(
            "preventComparisonNestedError",
            ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{describeType(lhsType), methodName()})
          ),
        isError
      );
    } else if (m.getNestedComparisonRules().contains(rhsType.typeSymbol().fullNameString())) {
      reporter.report(
        rhsPos,
        Messages.instance
          .formatMessage(
            "preventComparisonNestedError",
            ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{describeType(rhsType), methodName()})
          ),
        isError
      );
    }

    // Reports when the types are neither the same nor compatible, neither is Nothing or Null, and
    // they are not both Seq, both Set or both Map; in strict mode, a cooperative-group match also
    // suppresses the report.
    if (
      !sameOrCompatible(lhsType, lhsBases, rhsType, rhsBases) && !isNothingOrNull(lhsType) && !isNothingOrNull(rhsType) && (
        !strict || !matchesGroupNames(
          lhsType.typeSymbol().tpe(),
          rhsType.typeSymbol().tpe(),
          m.getCooperativeRules()
        )
      ) && (
        !matchesSeq(lhsType.typeSymbol().tpe(), lhsBases)
          ||
          !matchesSeq(rhsType.typeSymbol().tpe(), rhsBases)
      ) && (
        !matchesSet(lhsType.typeSymbol().tpe(), lhsBases)
          ||
          !matchesSet(rhsType.typeSymbol().tpe(), rhsBases)
      ) && (
        !matchesMap(lhsType.typeSymbol().tpe(), lhsBases)
          ||
          !matchesMap(rhsType.typeSymbol().tpe(), rhsBases)
      )
    ) {
      // Worked cases: strict=false with a group match reports prefix(lhs, rhs); strict=false
      // without a match, or strict=true (which only gets here without a match), reports
      // expectedMsg().
      if (
        !strict &&
          matchesGroupNames(
            lhsType.typeSymbol().tpe(),
            rhsType.typeSymbol().tpe(),
            m.getCooperativeRules()
          )
      ) {
        reporter.report(
          rhsPos,
          prefix.apply(describeType(lhsType), describeType(rhsType)),
          isError
        );
      } else {
        reporter.report(
          rhsPos,
          expectedMsg.apply(),
          isError
        );
      }
    } else {
      // Reached when no mismatch was reported, e.g. when both types match matchesSeq; their type
      // arguments are then paired up and checked one by one.
      Tuple2<List<Types$Type>,List<Types$Type>> pair =
        pairArgs(
          lhsType.dealiasWiden(),
          lhsBases,
          rhsType.dealiasWiden(),
          rhsBases
        );
      // A null pair from pairArgs ends in MatchError.
      if (pair == null) {
        throw new MatchError(pair);
      }
      Tuple2<List<Types$Type>,List<Types$Type>> res =
        new Tuple2<List<Types$Type>,List<Types$Type>>(pair._1(),pair._2());
      List<Types$Type> lhsArgs = res._1();
      List<Types$Type> rhsArgs = res._2();
      // Differing argument counts are reported once, with each side shown as its full name
      // followed by its argument list. If either side is Nothing or Null, the else branch zips
      // instead and keeps only as many pairs as the shorter list has; e.g. 2 and 1 arguments give
      // one pair.
      if (
        lhsArgs.length() != rhsArgs.length() &&
          !isNothingOrNull(lhsType) &&
          !isNothingOrNull(rhsType)
      ) {
        // Type argument counts differ
        reporter.report(
          rhsPos,
          Messages.instance
            .formatMessage(
              "typeEqualsUnrelatedTypeError",
              ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{
                lhsType.typeSymbol().fullNameString() +
                  "[" +
                  lhsArgs.map((Function1<Types$Type, String>) type -> type.deconst().toString()) +
                  "]",
                rhsType.typeSymbol().fullNameString() +
                  "[" +
                  rhsArgs.map((Function1<Types$Type, String>) type -> type.deconst().toString()) +
                  "]"
              })
            ),
          isError
        );
      } else {
        ((List<Tuple2<Types$Type,Types$Type>>) lhsArgs.zip(rhsArgs))
          .foreach((Function1<Tuple2<Types$Type,Types$Type>,BoxedUnit>)(check -> {
            // Each zipped pair goes to checkTypeArgs with the same visited set; the BoxedUnit
            // return satisfies the Function1 type.
            checkTypeArgs(this,reporter,lhsPos,rhsPos,m,lhsType,expectedMsg,prefix,isError,visited,check);
            return BoxedUnit.UNIT;
          }));
      }
    }
  }

  /**
   * Checks one type-argument pair by recursing into checkEquality with both arguments' upper
   * bounds, dealiased and widened. strict is true unless existsPair finds the enclosing type
   * lhsType paired with lhsArg's bound in the nested cooperative rules, so nested arguments are
   * compared strictly by default.
   */
  static void checkTypeArgs(
    EqualsCheckRule rule,
    ErrorReporter reporter,
    Position lhsPos,
    Position rhsPos,
    CheckContext m,
    Types$Type lhsType,
    Function0<String> expectedMsg,
    Function2<String, String, String> prefix,
    boolean isError,
    AtomicReference<Set<Tuple4<Types$Type,Types$Type,Boolean,Boolean>>> visited,
    Tuple2<Types$Type,Types$Type> check
  ) {
    if(check != null) {
      Types$Type lhsArg = check._1();
      Types$Type rhsArg = check._2();
      rule.checkEquality(
          reporter,
          lhsArg.bounds().hi().dealiasWiden(),
          rhsArg.bounds().hi().dealiasWiden(),
          lhsPos,
          rhsPos,
          m,
          !rule.existsPair(m.getNestedCooperativeRules(), lhsType, lhsArg.bounds().hi()),
          expectedMsg,
          prefix,
          isError,
          visited
        );
    } else {
      // A null pair raises MatchError.
      throw new MatchError(check);
    }
  }

  // Trait initializer; the trait keeps no state
  static void initialize(EqualsCheckRule rule) {
  }

}
