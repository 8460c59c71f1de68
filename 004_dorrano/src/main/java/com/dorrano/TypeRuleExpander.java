/*
 * Function for flatMap that expands type rules. A TypeRule whose type name is JavaNumericTypes
 * becomes seven TypeRules with the same name, one for each listed wrapper class. Any other
 * TypeRule passes through as a one-element list, and input that is not a TypeRule gives the empty
 * list.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class TypeRuleExpander extends AbstractFunction1 implements Serializable {
    
    @Override
    public final Object apply(Object r0) {
        if (r0 instanceof TypeRule) {
            // The null check lets a TypeRule with no type name pass through unchanged rather than
            // throw. Example: TypeRule("x", "JavaNumericTypes") becomes rules for Integer, Long,
            // Double, Short, Byte, Float and Character, in that order. The new rules are not
            // expanded again.
            final TypeRule r01 = (TypeRule)r0;return
            r01.getTypeName()!= null&&
            r01.getTypeName().equals("JavaNumericTypes")?List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new TypeRule[] {
                                                                new TypeRule(r01.getName(), "java.lang.Integer"),
                                                                new TypeRule(r01.getName(), "java.lang.Long"),
                                                                new TypeRule(r01.getName(), "java.lang.Double"),
                                                                new TypeRule(r01.getName(), "java.lang.Short"),
                                                                new TypeRule(r01.getName(), "java.lang.Byte"),
                                                                new TypeRule(r01.getName(), "java.lang.Float"),
                                                                new TypeRule(r01.getName(), "java.lang.Character")
                                                                })):List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new TypeRule[] {
                                                                                                        r01
                                                                                                        }));
        }
        else{
            // The empty list drops non-TypeRule input, and null input, from the flatMap result.
            return List$.MODULE$.empty();
        }
    }
    }
