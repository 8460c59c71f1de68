/*
 * Expands member entries for flatMap. A MemberInfo whose type is not the placeholder passes
 * through unchanged as a one-item list. A placeholder-typed one becomes seven entries that share
 * its name, and any other element is dropped.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class NumericExpander extends AbstractFunction1 implements Serializable {
    public final List select(Element e) {
        List reval;
        String memberType;
        if (e instanceof MemberInfo) {
            MemberInfo x = (MemberInfo)e;

            memberType = x.getType();
            String numericTypesKey = "JavaNumericTypes";
            // A null type can't equal the placeholder, so the member is kept as is rather than
            // expanded.
            if (memberType == null) {
                if (numericTypesKey != null) {
                    reval = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])((MemberInfo[])(new MemberInfo[]{x}))));
                    return reval;
                }
            } else if (!memberType.equals(numericTypesKey)) {
                reval = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])((MemberInfo[])(new MemberInfo[]{x}))));
                return reval;
            }

            // the placeholder type expands into one entry per boxed numeric type
            reval = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new MemberInfo[]{new MemberInfo(x.getName(), "java.lang.Integer"), new MemberInfo(x.getName(), "java.lang.Long"), new MemberInfo(x.getName(), "java.lang.Double"), new MemberInfo(x.getName(), "java.lang.Short"), new MemberInfo(x.getName(), "java.lang.Byte"), new MemberInfo(x.getName(), "java.lang.Float"), new MemberInfo(x.getName(), "java.lang.Character")})));
        } else {
            reval = List$.MODULE$.empty();
        }

        return reval;
    }

    @Override
    public final Object apply(Object v1) {
        return this.select((Element)v1);
    }

    public NumericExpander(ComparisonSettings comparisonSettings) {
    }
}
