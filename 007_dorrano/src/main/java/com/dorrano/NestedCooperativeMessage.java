/*
 * Builds, on demand, the message for a cooperative mismatch found inside nested type arguments;
 * the two arguments are the nested left and right type names. It reuses the checker's per-check
 * name cache, so the element and argument type names are formatted at most once, even though the
 * element name appears twice in the message.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessage extends AbstractFunction2 implements Serializable {
        private final EqualityChecker checker;
        private final EqualityCall comparison;
        private final ObjectRef leftTypeHolder;
        private final ObjectRef rightTypeHolder;
        private final VolatileByteRef typeNameCache;

        public final String buildMessage(final String nestedLeft, final String nestedRight) {
            // The six template arguments are, in order: element type name, argument type name,
            // methodName, element type name again, nestedLeft and nestedRight.
            return Messages.INSTANCE.format("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.checker.leftTypeName(this.comparison, this.leftTypeHolder, this.typeNameCache), this.checker.rightTypeName(this.comparison, this.rightTypeHolder, this.typeNameCache), this.checker.methodName(), this.checker.leftTypeName(this.comparison, this.leftTypeHolder, this.typeNameCache), nestedLeft, nestedRight}));
        }

        @Override
        public final Object apply(final Object v1, final Object v2) {
            return this.buildMessage((String)v1, (String)v2);
        }

        public NestedCooperativeMessage(final EqualityChecker checker, final EqualityCall comparison, final ObjectRef leftTypeHolder, final ObjectRef rightTypeHolder, final VolatileByteRef typeNameCache) {
            if (checker == null) {
                throw null;
            } else {
                this.checker = checker;
                this.comparison = comparison;
                this.leftTypeHolder = leftTypeHolder;
                this.rightTypeHolder = rightTypeHolder;
                this.typeNameCache = typeNameCache;
            }
        }
    }
