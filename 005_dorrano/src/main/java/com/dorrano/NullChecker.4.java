package com.dorrano;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * An ApplyChecker bound to one compiler Global. Type names it reports are computed lazily through
 * the per-value LazyRef helpers below.
 */
public class NullChecker implements ApplyChecker {

    private final Global global;

    private String cachedName;

    // Each pair below backs one local lazy value: the init method computes the type name
    // under the ref's lock, the accessor skips the lock once the value is set.

    private final String initLazyTypeName(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        // The ref itself is the lock, so each lazy value serializes only its own first
        // computation. Unrelated names never wait on each other.
        synchronized (lazyExpectedName) {
            // Checked again under the lock because another thread may have set the value between
            // the unlocked check in lazyTypeName and entering this block. Without this check,
            // typeName would run a second time and overwrite the stored name.
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                // typeName runs at most once per ref. If it throws, initialize is never reached,
                // the ref stays unset and the next access tries again. A null result is still
                // stored and marks the ref initialized, so null is returned from then on without
                // recomputing.
                value = (String) lazyExpectedName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    /**
     * Returns the name of tpe computed on the first call for this ref. After that tpe is ignored,
     * so a later call with a different type still gets the first name.
     */
    private final String lazyTypeName(LazyRef lazyExpectedName, Types$Type tpe) {
        // Fast path without the lock. This class sets each ref only once, so later readers get the
        // stored name without contending for the monitor.
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName2(LazyRef lazyArgumentName, Types$Type tpe) {
        String value;
        synchronized (lazyArgumentName) {
            if (lazyArgumentName.initialized()) {
                value = (String) lazyArgumentName.value();
            } else {
                value = (String) lazyArgumentName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName2(LazyRef lazyArgumentName, Types$Type tpe) {
        if (lazyArgumentName.initialized()) {
            return (String) lazyArgumentName.value();
        }
        return initLazyTypeName2(lazyArgumentName, tpe);
    }

    private final String initLazyTypeName3(LazyRef lazyResultName, Types$Type tpe) {
        String value;
        synchronized (lazyResultName) {
            if (lazyResultName.initialized()) {
                value = (String) lazyResultName.value();
            } else {
                value = (String) lazyResultName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName3(LazyRef lazyResultName, Types$Type tpe) {
        if (lazyResultName.initialized()) {
            return (String) lazyResultName.value();
        }
        return initLazyTypeName3(lazyResultName, tpe);
    }

    private final String initLazyTypeName4(LazyRef lazyParentName, Types$Type tpe) {
        String value;
        synchronized (lazyParentName) {
            if (lazyParentName.initialized()) {
                value = (String) lazyParentName.value();
            } else {
                value = (String) lazyParentName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName4(LazyRef lazyParentName, Types$Type tpe) {
        if (lazyParentName.initialized()) {
            return (String) lazyParentName.value();
        }
        return initLazyTypeName4(lazyParentName, tpe);
    }

    private final String initLazyTypeName5(LazyRef lazyResultOfGetName, Types$Type tpe) {
        String value;
        synchronized (lazyResultOfGetName) {
            if (lazyResultOfGetName.initialized()) {
                value = (String) lazyResultOfGetName.value();
            } else {
                value = (String) lazyResultOfGetName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName5(LazyRef lazyResultOfGetName, Types$Type tpe) {
        if (lazyResultOfGetName.initialized()) {
            return (String) lazyResultOfGetName.value();
        }
        return initLazyTypeName5(lazyResultOfGetName, tpe);
    }

    private final String initLazyTypeName6(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName6(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName6(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName7(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName7(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName7(lazyActualName, tpe);
    }

    private final String initLazyTypeName8(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName8(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName8(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName9(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName9(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName9(lazyActualName, tpe);
    }

    private final String initLazyTypeName10(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName10(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName10(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName11(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName11(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName11(lazyActualName, tpe);
    }

    private final String initLazyTypeName12(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName12(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName12(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName13(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(typeName(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName13(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName13(lazyActualName, tpe);
    }

    /**
     * Same double-checked pattern, but it takes the tree rather than its type, so expression.tpe()
     * is read only on the first access.
     */
    private final String initLazyTreeTypeName(LazyRef lazyContainerName, Trees$Tree expression) {
        String value;
        synchronized (lazyContainerName) {
            if (lazyContainerName.initialized()) {
                value = (String) lazyContainerName.value();
            } else {
                // The tree's type is read here, inside the lock, at the moment the name is first
                // needed rather than when the ref was created.
                value = (String) lazyContainerName.initialize(typeName(expression.tpe()));
            }
        }
        return value;
    }

    /**
     * Once set, the stored name is returned and expression is not consulted again, even if its
     * type is different by then.
     */
    private final String lazyTreeTypeName(LazyRef lazyContainerName, Trees$Tree expression) {
        if (lazyContainerName.initialized()) {
            return (String) lazyContainerName.value();
        }
        return initLazyTreeTypeName(lazyContainerName, expression);
    }
}
