/*
 * Declares the checker's name and the one entry point that reports a comparison between two types
 * at two positions under given restrictions.
 */
package com.dorrano;

import scala.Function0;
import scala.Function2;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;

public interface EqualityChecker extends AnalyzerContext {
    String getName();

    void reportComparison(ErrorReporter reporter, Types$Type leftType, Types$Type rightType, Position leftPosition, Position rightPosition, Restrictions restrictions, boolean strict, Function0 thunk, Function2 continuation);
}
