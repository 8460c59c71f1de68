/*
 * Checks inferred types of vals, vars and defs in the Scala compiler. checkDefinition picks
 * definitions whose type tree has no original, then reportInferredType tests the type, or each
 * parent of a refined type; if all are universal types such as Any or Object it reports a
 * suspicious inference, otherwise it recurses into the type arguments through TypeCheckAction. The
 * TypeInspection methods delegate to TypeInspectionSupport, passing this checker. A lazily built,
 * cached type name travels with the recursion so it is computed at most once per definition.
 */
package com.dorrano;

import java.util.Objects;

import scala.Function0;
import scala.Option;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.package$;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeTree;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.Trees$ValOrDefDef;
import scala.reflect.internal.Types$RefinedType;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.Global;

public final class SafeTypeChecker implements TypeInspection {

    @Override
    public final boolean isOneOf(Types$Type type, Seq types) {
        return TypeInspectionSupport.isOneOf(this, type, types);
    }

    @Override
    public final boolean isSubtypeOfAny(Types$Type type, Seq types) {
        return TypeInspectionSupport.isSubtypeOfAny(this, type, types);
    }

    @Override
    public final boolean isSupertypeOfAny(Types$Type type, Seq types) {
        return TypeInspectionSupport.isSupertypeOfAny(this, type, types);
    }

    @Override
    public final boolean isCompatible(Types$Type left, Types$Type right, List typeParams) {
        return TypeInspectionSupport.isCompatible(this, left, right, typeParams);
    }

    @Override
    public final boolean isBasicType(Types$Type type) {
        return TypeInspectionSupport.isBasicType(this, type);
    }

    @Override
    public final boolean isSimpleType(Types$Type type) {
        return TypeInspectionSupport.isSimpleType(this, type);
    }

    @Override
    public final String typeName(Types$Type type) {
        // Dealiases and widens before printing, so an alias or singleton type is named by its
        // underlying type in full.
        return type.dealiasWiden().toLongString();
    }

    @Override
    public final Types$Type normalize(Types$Type type) {
        return TypeInspectionSupport.normalize(type);
    }

    @Override
    public final List typeArguments(Types$Type type) {
        return TypeInspectionSupport.typeArguments(this, type);
    }

    @Override
    public final Option findElementType(Types$Type type) {
        return TypeInspectionSupport.findElementType(this, type);
    }

    @Override
    public final Tuple2 alignTypes(Types$Type left, List leftArgs, Types$Type right, List rightArgs) {
        return TypeInspectionSupport.alignTypes(this, left, leftArgs, right, rightArgs);
    }

    @Override
    public final boolean isCoveredBy(List types, Types$Type left, Types$Type right) {
        return TypeInspectionSupport.isCoveredBy(this, types, left, right);
    }

    @Override
    public final boolean matchesName(Types$Type type, String first, String second) {
        return TypeInspectionSupport.matchesName(this, type, first, second);
    }

    @Override
    public final boolean typesAndArgsMatch(Types$Type left, Seq leftArgs, Types$Type right, Seq rightArgs) {
        return TypeInspectionSupport.typesAndArgsMatch(this, left, leftArgs, right, rightArgs);
    }

    @Override
    public final Types$Type widenType(Types$Type type) {
        return TypeInspectionSupport.widenType(this, type);
    }

    @Override
    public final Option treeType(Trees$Tree tree) {
        return TypeInspectionSupport.treeType(this, tree);
    }

    @Override
    public final Global global() {
        return global;
    }

    /**
     * True when the type's symbol is Any, AnyVal, AnyRef, Object or Serializable, or its full name
     * is scala.Product; these are the too-general results that reportInferredType flags.
     */
    public final boolean isUniversalType(Types$Type type) {
        return Objects.equals(type.typeSymbol(), global.definitions().AnyClass())
                || Objects.equals(type.typeSymbol(), global.definitions().AnyValClass())
                || Objects.equals(type.typeSymbol(), global.definitions().AnyRefClass())
                || Objects.equals(type.typeSymbol(), global.definitions().ObjectClass())
                || "scala.Product".equals(type.typeSymbol().fullNameString())
                || Objects.equals(type.typeSymbol(), global.definitions().SerializableClass());
    }

    /**
     * A refined type is judged by its parents, any other type as a one-element vector. Example: an
     * inferred Product with Serializable has parents Product and Serializable, both universal, so
     * one error is reported and the recursion stops; for List[Any], List is not universal, so the
     * argument Any is checked next and reported with the same position, descriptor and name.
     */
    public final void reportInferredType(Types$Type type, ErrorReporter reporter, Position position, String descriptor, Function0<String> name) {
        Seq types;
        if (type instanceof Types$RefinedType) {
            types = ((Types$RefinedType) type).parents();
        }
        else {
            types = (Seq) package$.MODULE$.Vector().apply(Predef$.MODULE$.wrapRefArray((Object[]) new Types$Type[]{type}));
        }
        if (types.forall(new SafeTypePredicate(this))) {
            // The name function is applied twice for the message placeholders; when it is a
            // LazyTypeName, the shared cache makes the second call reuse the first result.
            reporter.report(position, Messages.instance.formatMessage("suspiciousInferredTypeError",
                    Predef$.MODULE$.wrapRefArray(new Object[]{name.apply(), descriptor, name.apply()})));
            return;
        }
        // Type arguments of a higher-kinded type are not inspected.
        if (!type.isHigherKinded()) {
            TypeInspectionSupport.typeArguments(this, type).foreach(new TypeCheckAction(this, reporter, position, descriptor, name));
        }
    }

    /**
     * Runs only when the restrictions enable inferred-type checks, and only for a type tree that
     * is a TypeTree whose original is null. The type checked is the right-hand side's type, and
     * the flag and cache are fresh for each definition.
     */
    public final void checkDefinition(Trees$ValOrDefDef tree, Restrictions allowed, ErrorReporter reporter) {
        VolatileByteRef flag = new VolatileByteRef((byte) 0);
        if (allowed.checkInferredTypes()) {
            Trees$Tree typeTree = tree.tpt();
            if (typeTree instanceof Trees$TypeTree && ((Trees$TypeTree) typeTree).original() == null) {
                ObjectRef<String> cache = new ObjectRef<String>(null);
                Types$Type type = tree.rhs().tpe();
                // flag 4096 is the MUTABLE flag, set on a var
                String descriptor = tree instanceof Trees$ValDef ? (tree.mods().hasFlag(4096L) ? "var" : "val") : "def";
                reportInferredType(type, reporter, tree.pos(), descriptor, new LazyTypeName(this, type, cache, flag));
            }
        }
    }

    // computes the type name once; bit 1 of the flag marks the cached value as present
    private String computeTypeName(Types$Type type, ObjectRef<String> cache, VolatileByteRef flag) {
        synchronized (this) {
            if ((byte) (flag.elem & 1) == 0) {
                cache.elem = typeName(type);
                flag.elem |= 1;
            }
        }
        return cache.elem;
    }

    /**
     * Fast path reads the volatile flag without locking; only while bit 1 is clear does it go to
     * computeTypeName, which checks again under the lock.
     */
    public final String cachedTypeName(Types$Type type, ObjectRef<String> cache, VolatileByteRef flag) {
        if ((byte) (flag.elem & 1) == 0) {
            return computeTypeName(type, cache, flag);
        }
        return cache.elem;
    }

    public SafeTypeChecker(Global global) {
        this.global = global;
        System.getProperty("line.separator");
    }

    /**
     * Compiler instance whose definitions supply the universal type symbols.
     */
    private final Global global;

}
