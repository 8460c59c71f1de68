/*
 * Splits a list of parsed rules into ready-made views once, in the constructor. The views are the
 * cooperative rules, the comparison names, the strict comparison names, the type rules with
 * JavaNumericTypes expanded, and two flags for the singleton array and inferred-type rules. Each
 * list is built by flatMap with one selector, so it keeps the input order and repeats any
 * duplicate rules.
 */
package com.dorrano;

import scala.collection.immutable.List;
import scala.collection.immutable.List$;

public class Restrictions {
  
  /**
   * A null rules list throws NullPointerException at the first flatMap.
   */
  public Restrictions(final List rules) {
    cooperativeRules = ((List)(((List)rules.flatMap(new CooperativeRuleSelector(), List$.MODULE$.canBuildFrom()))));
    // contains uses equals, so the flag is true when any element equals the ArrayRule singleton.
    arrayPrevented = rules.contains(ArrayRule.INSTANCE);
    comparisonNames = ((List)(((List)rules.flatMap(new ComparisonNameSelector(), List$.MODULE$.canBuildFrom()))));
    // The strict names are a subset of comparisonNames and keep the same relative order.
    strictComparisonNames = ((List)(((List)rules.flatMap(new StrictComparisonSelector(), List$.MODULE$.canBuildFrom()))));
    // One JavaNumericTypes rule here becomes seven TypeRules, one per wrapper class.
    typeRules = ((List)(((List)rules.flatMap(new TypeRuleExpander(), List$.MODULE$.canBuildFrom()))));
    inferredTypePrevented = rules.contains(InferredTypeRule.INSTANCE);
  }
  public final List getCooperativeRules() {return cooperativeRules;}
  public final boolean isArrayPrevented() {return arrayPrevented;}
  public final List getComparisonNames() {return comparisonNames;}
  public final List getStrictComparisonNames() {return strictComparisonNames;}
  public final List getTypeRules() {return typeRules;}
  public final boolean isInferredTypePrevented() {return inferredTypePrevented;}
  private final List cooperativeRules;
  private final boolean arrayPrevented;
  private final List comparisonNames;
  private final List strictComparisonNames;
  private final List typeRules;
  private final boolean inferredTypePrevented;

  public static final String FIELDS = "userId:groupId:expireDate:opaqueToken:registeredTo";

  }
