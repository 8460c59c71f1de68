/*
 * Wraps the genSeqElementTypeMismatchError text as a zero-argument Scala function, so checkBounds
 * can build it only when needed; the owner supplies the type names for the right type and the left
 * element type.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class GenSeqMismatchMessage extends AbstractFunction0 implements Serializable {

    public final String buildMessage() {
        return MessageCatalog.messages.get("genSeqElementTypeMismatchError",
                Predef$.MODULE$.wrapRefArray(new Object[]{
                        owner.typeName(this.info.getRhsType()),
                        owner.typeName(this.info.getLhsElemType())
                }));
    }

    @Override
    public final Object apply() {
        return this.buildMessage();
    }

    private final ArrayEqualityChecker owner;
    private final BothGenSeqTypeInfo info;

    public GenSeqMismatchMessage(ArrayEqualityChecker owner, BothGenSeqTypeInfo info) {
        // A null owner fails here, at construction, rather than when the message is first built.
        if (owner == null) {
            throw new NullPointerException();
        }

        this.owner = owner;
        this.info = info;
    }
}
