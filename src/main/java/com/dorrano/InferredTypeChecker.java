package com.dorrano;

import java.util.Objects;

import scala.Function1;
import scala.Predef$;
import scala.collection.Seq;
import scala.package$;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

/**
 * Verifies inferred types.
 *
 * <p>
 * In particular, this checker checks that the inferred types of
 * <code>val</code>, <code>var</code> and <code>def</code> definitions
 * are not suspiciously wide.
 * </p>
 */
public class InferredTypeChecker implements ComparisonInit
{
    private final Global global;

    @Override
    public Global getGlobal()
    {
        return this.global;
    }

    /**
     * Constructs an inferred type checker.
     *
     * @param global a scalac global.
     */
    public InferredTypeChecker(Global global) {
        this.global = global;
        ComparisonInit.configureNames(this);
    }

    @Override
    public String getSeqName() {
        return this.seqName;
    }

    @Override
    public String getSetName() {
        return this.setName;
    }

    @Override
    public String getMapName() {
        return this.mapName;
    }

    @Override
    public String getArrayOpsName() {
        return this.arrayOpsName;
    }

    @Override
    public String getStringOpsName() {
        return this.stringOpsName;
    }

    private String seqName;
    @Override
    public void setLineSeparator(String name)
    {
        this.lineSeparator = name;
    }

    private String lineSeparator;

    @Override
    public void setSeqName(String name)
    {
        this.seqName = name;
    }

    private String setName;

    @Override
    public void setSetName(String name)
    {
        this.setName = name;
    }

    private String mapName;

    @Override
    public void setMapName(String name)
    {
        this.mapName = name;
    }

    private String arrayOpsName;

    @Override
    public void setArrayOpsName(String name)
    {
        this.arrayOpsName = name;
    }

    private String stringOpsName;

    @Override
    public void setStringOpsName(String name)
    {
        this.stringOpsName = name;
    }

    /**
     * Returns true when the supplied type is plain, in the sense
     * that it provides basically no information about the type:
     * <code>Any</code>, <code>AnyVal</code>, <code>AnyRef</code>,
     * <code>Object</code>, <code>scala.Product</code> or <code>Serializable</code>.
     */
    private boolean isPlainType(Types.Type t) {
        // scala.Product is matched by its full name, while the other plain types are matched by
        // comparing against the symbols in definitions.
        return Objects.equals(t.typeSymbol(), getGlobal().definitions().AnyClass()) ||
                Objects.equals(t.typeSymbol(), getGlobal().definitions().AnyValClass()) ||
                Objects.equals(t.typeSymbol(), getGlobal().definitions().AnyRefClass()) ||
                Objects.equals(t.typeSymbol(), getGlobal().definitions().ObjectClass()) ||
                Objects.equals(t.typeSymbol().fullNameString(), "scala.Product") ||
                Objects.equals(t.typeSymbol(), getGlobal().definitions().SerializableClass());
    }

    /**
     * Reports an error if the supplied type, or every parent of a refined
     * type, is plain. Otherwise, unless the type is higher-kinded, checks
     * the types it yields through {@code typeArguments} the same way.
     *
     * @param t the type to be checked
     * @param reporter an interface for reporting checker errors
     * @param pos the position of the tree node being checked
     * @param kind the kind of the element being checked (i.e.: "val", "var", or "def")
     * @param description a function returning the description of the element being checked
     */
    public void checkInferredType(Types.Type t, com.dorrano.ErrorReporter reporter, Position pos, String kind, scala.Function0<String> description) {
        Types.Type refinedType = t;
        Seq allTypes;
        // A refined type such as A with B is judged by its parents. Any other type is wrapped in a
        // one-element Vector so that the same forall test covers both cases.
        if (refinedType instanceof Types.RefinedType) {
            allTypes = ((Types.RefinedType)refinedType).parents();
        }
        else {
            allTypes = (Seq)package$.MODULE$.Vector().apply(Predef$.MODULE$.wrapRefArray((Object[])new Types.Type[] { refinedType }));
        }
        // An error is reported only when every parent is plain. For example, Product with
        // Serializable is reported, but Product with Ordered[X] is not, because Ordered is not
        // plain.
        boolean forallCheck = allTypes.forall((Function1&java.io.Serializable&scala.Serializable)parent -> BoxesRunTime.boxToBoolean(isPlainTypeOf(this, (Types.Type)parent)));
        if (forallCheck) {
            // description is applied twice here, but the LazyRef behind it computes the type text
            // only once.
            String message = MessageBundle.instance.formatMessage("suspiciousInferredTypeError", Predef$.MODULE$.wrapRefArray((Object[])new Object[] { description.apply(), kind, description.apply() }));
            reporter.report(pos, message, false);
        }
        else {
            // Higher-kinded types are not descended into. Each type argument is checked
            // recursively with the same kind, position and description, so a plain argument such
            // as the Any in List[Any] is reported at the definition itself.
            if (!t.isHigherKinded()) {
                this.typeArguments(t).foreach((Function1&java.io.Serializable&scala.Serializable)arg -> {
                    checkInferredTypeOf(this, reporter, pos, kind, description, (Types.Type)arg);
                    return BoxedUnit.UNIT;
                });
            }
        }
    }

    /**
     * Checks the inferred type of a <code>val</code>, <code>var</code> or
     * <code>def</code> that has no explicit type, if the rule set enables it.
     */
    public void checkValOrDefDef(CompilationUnits.CompilationUnit unit, Trees.ValOrDefDef tree, RuleSet ruleSet, ErrorReporter reporter) {
        boolean enabled = ruleSet.hasInferredTypeRule();
        // A TypeTree with no original means the type was inferred. Definitions with an explicit
        // annotation, such as val x: Any = ..., are skipped.
        if (enabled && tree.tpt() instanceof Trees.TypeTree && ((Trees.TypeTree)tree.tpt()).original() == null) {
            LazyRef cachedDescription = new LazyRef();
            // The type checked is the one computed for the right-hand side, not the one on the
            // declared type tree.
            Types.Type t = tree.rhs().tpe();
            // The flag tested on the modifiers is what separates a var from a val. Every other
            // definition is labelled "def".
            String kind = tree instanceof Trees.ValDef ? (tree.mods().hasFlag(0x1000L) ? "var" : "val") : "def";
            checkInferredType(t, reporter, tree.pos(), kind, (scala.Function0<String> & java.io.Serializable) () -> describeType(cachedDescription, t));
        }
    }

    /**
     * These static helpers are called from the lambdas above so that the recursion goes through
     * the instance's methods.
     */
    public static final  boolean isPlainTypeOf(InferredTypeChecker checker, Types.Type type) {
        return checker.isPlainType(type);
    }

    public static final  void checkInferredTypeOf(InferredTypeChecker checker, com.dorrano.ErrorReporter reporter, Position pos, String kind, scala.Function0 description, Types.Type type) {
        checker.checkInferredType(type, reporter, pos, kind, description);
    }

    // Computes the type's text at most once, guarded by the holder's lock.
    private final String computeDescription(LazyRef cachedDescription, Types.Type t) {
        // describeType first checks without the lock. The check is repeated here under the lock so
        // that two threads cannot both initialize the value.
        synchronized (cachedDescription) {
            return cachedDescription.initialized() ? (String) cachedDescription.value() : (String) cachedDescription.initialize(describeType(t));
        }
    }

    private final String describeType(LazyRef cachedDescription, Types.Type t) {
        String string = (cachedDescription.initialized()) ? (String) cachedDescription.value() : computeDescription(cachedDescription, t);
        return string;
    }
}
