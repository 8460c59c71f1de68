/*
 * Flags definitions whose inferred type is made only of top types. checkDef acts only when
 * settings.checkInferred is on and the type tree was not written in the source. It then passes the
 * right-hand side's type, a val, var or def label and a lazily built type name to checkType.
 * checkType descends through type arguments until it meets a level whose bases are all top types.
 * Because ErrorReporter.report always throws SkipException, the first report ends the whole walk.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Function0;
import scala.Function1;
import scala.Predef$;
import scala.collection.Seq;
import scala.package$;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeTree;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.Trees$ValOrDefDef;
import scala.reflect.internal.Types$RefinedType;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class InferredTypeChecker implements ComparisonBase {
    private final Global global;

    /**
     * These name fields are only stored through the ComparisonBase setters below, and all but
     * prefix are read back through the matching getters.
     */
    private String prefix;
    private String selfName;
    private String elemName;
    private String lhsName;
    private String rhsName;
    private String treeName;

    // True for the top types (Any, AnyVal, AnyRef, Object, Product, Serializable).
    private boolean isTrivial(Types$Type type) {
        Symbols$Symbol symbol = type.typeSymbol();

        // Product is matched by its full name string, while the other five are compared with the
        // compiler's own definition symbols.
        if (!symbol.equals(getGlobal().definitions().AnyClass())) {
            if (!symbol.equals(getGlobal().definitions().AnyValClass())) {
                if (!symbol.equals(getGlobal().definitions().AnyRefClass())) {
                    if (!symbol.equals(getGlobal().definitions().ObjectClass())) {
                        if (!type.typeSymbol().fullNameString().equals("scala.Product")) {
                            if (!symbol.equals(getGlobal().definitions().SerializableClass())) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    // Reports an inferred type made only of top types; otherwise checks its type arguments.
    public void checkType(Types$Type type, ErrorReporter reporter, Position position, String prefix, Function0<String> name) {
        Seq bases;
        if (type instanceof Types$RefinedType) {
            Types$RefinedType rt = (Types$RefinedType) type;
            // For a compound type such as Product with Serializable, the parents are tested
            // instead of the refinement itself.
            bases = rt.parents();
        } else
            bases = (Seq) package$.MODULE$.Vector().apply(Predef$.MODULE$.wrapRefArray(new Types$Type[]{type}));


        // Example: List[Any] has the single base List, which is not trivial, so the else branch
        // recurses into Any, and that call reports. forall is also true for an empty parent list.
        if (bases.forall((Function1 & Serializable & scala.Serializable) x -> isTrivial((Types$Type) x))) {
            reporter.report(
                    position,
                    Messages.instance.getMessage(
                            "suspiciousInferredTypeError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{name.apply(), prefix, name.apply()})
                    ),
                    false);
        } else {
            // The arguments of a higher-kinded type are not visited.
            if (!type.isHigherKinded()) {
                typeArgs(type).foreach((Function1 & Serializable & scala.Serializable) x -> {
                    checkType((Types$Type) x, reporter, position, prefix, name);
                    return BoxedUnit.UNIT;
                });
            }
        }
    }

    public void checkDef(CompilationUnits$CompilationUnit unit, Trees$ValOrDefDef tree, CheckerSettings settings, ErrorReporter reporter) {
        if (settings.checkInferred()) {
            Trees$Tree tpt = tree.tpt();
            // A TypeTree with no original tree is a type the source did not spell out, so only
            // inferred types are checked.
            if (tpt instanceof Trees$TypeTree && ((Trees$TypeTree) tpt).original() == null) {
                // Shared by both name.apply() calls in the message, so the type string is built at
                // most once and only when a report is made.
                LazyRef name = new LazyRef();
                Types$Type t = tree.rhs().tpe();

                String prefix;
                // Value definitions are labeled var when their modifiers have bit 4096 set and val
                // otherwise; every other definition is labeled def.
                if (tree instanceof Trees$ValDef)
                    prefix = tree.mods().hasFlag(4096L) ? "var" : "val";
                else
                    prefix = "def";

                checkType(t, reporter, tree.pos(), prefix, (Function0 & Serializable & scala.Serializable) () -> nameOf(t, name));
            }
        }
    }

    private final String initNameOf(Types$Type type, LazyRef name) {
        String result;
        // Rechecks under the LazyRef's lock, so two threads that both got past the unlocked check
        // in nameOf still store a single value.
        synchronized (name) {
            result = name.initialized() ? (String) name.value() : (String) name.initialize(typeString(type));
        }
        return result;
    }

    // Lazily computed description of the type, shared by all uses in one message.
    private final String nameOf(Types$Type type, LazyRef name) {
        // Reads without locking once the value is initialized and takes the locked path only on
        // first use.
        return name.initialized() ? (String) name.value() : initNameOf(type, name);
    }


    @Override
    public String getSelfName() {
        return selfName;
    }

    @Override
    public String getElemName() {
        return elemName;
    }

    @Override
    public String getLhsName() {
        return lhsName;
    }

    @Override
    public String getRhsName() {
        return rhsName;
    }

    @Override
    public String getTreeName() {
        return treeName;
    }

    @Override
    public void setPrefix(String value) {
        this.prefix = value;
    }

    @Override
    public void setSelfName(String value) {
        this.selfName = value;
    }

    @Override
    public void setElemName(String value) {
        this.elemName = value;
    }

    @Override
    public void setLhsName(String value) {
        this.lhsName = value;
    }

    @Override
    public void setRhsName(String value) {
        this.rhsName = value;
    }

    @Override
    public void setTreeName(String value) {
        this.treeName = value;
    }

    @Override
    public Global getGlobal() {
        return global;
    }

    public InferredTypeChecker(Global global) {
        this.global = global;

        // ComparisonBase.init receives the instance only after global is assigned, so getGlobal is
        // not null while init runs.
        ComparisonBase.init(this);
    }
}
