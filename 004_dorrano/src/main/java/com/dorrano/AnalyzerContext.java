/*
 * Declares the compiler access and type queries that the equality checks need, so helpers such as
 * AnyValMatcher take one context object instead of the compiler itself. Methods take compiler
 * Types$Type values, and sometimes raw Scala Seq or List arguments, and answer with booleans,
 * names, Option values or a Tuple2.
 */
package com.dorrano;

import scala.Option;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.tools.nsc.Global;

public interface AnalyzerContext {
    /**
     * Exposes the compiler instance; AnyValMatcher reads its definitions to find AnyValClass.
     */
    Global getGlobal();

    boolean isGenSeqType(Types$Type tpe, Seq args);

    boolean isGenSetType(Types$Type tpe, Seq args);

    boolean isGenMapType(Types$Type tpe, Seq args);

    boolean containsTypePair(Types$Type left, Types$Type right, List rules);

    boolean isArrayType(Types$Type tpe);

    boolean isNothingOrNullType(Types$Type tpe);

    String typeName(Types$Type tpe);

    Types$Type unwrappedType(Types$Type tpe);

    List baseClassList(Types$Type tpe);

    Option optionalSymbol(Types$Type tpe);

    Tuple2 alignTypeArgs(Types$Type left, List leftArgs, Types$Type right, List rightArgs);

    boolean hasMatchingBases(List rules, Types$Type left, Types$Type right);

    boolean isPreventedPair(Types$Type tpe, String left, String right);

    boolean hasSharedBaseArgs(Types$Type left, Seq leftArgs, Types$Type right, Seq rightArgs);

    Types$Type dealiasedType(Types$Type tpe);

    Option optionalTypeOf(Trees$Tree tree);
}
