package com.dorrano;

import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

/**
 * Reports calls of the form {@code x.equals(y)}.
 *
 * <p>
 * A call is reported when it selects a method named {@code equals}
 * with exactly one argument, unless {@link #isCaseClassApply} holds
 * for the call or its qualifier is {@code super}.
 * </p>
 */
public class EqualsCallChecker implements CallChecks
{
    private final Global global;

    @Override
    public Global getGlobal() 
    {
        return this.global;
    }

    private final String equalsName;

    /**
     * Constructs an equals call checker.
     *
     * @param global the compiler's <code>Global</code>
     */
    public EqualsCallChecker(Global global)
    {
        this.global = global;
        // equalsName is still null while these two registration calls run, because it is assigned
        // only on the next line.
        ComparisonInit.configureNames(this);
        CallChecks.init(this);
        equalsName = "equals";
    }

    /**
     * Checks a call in the form <code>x.equals(y)</code> and reports an
     * error for it, unless {@link #isCaseClassApply} holds for the call
     * or <code>x</code> is <code>super</code>.
     *
     * @param unit the compilation unit
     * @param tree the tree node for the call
     * @param ruleSet the rule set in effect for the enclosing scope in <code>unit</code>
     * @param reporter an interface for reporting conformance errors
     */
    public void checkEqualsCall(CompilationUnits.CompilationUnit unit, Trees.Apply tree, RuleSet ruleSet, com.dorrano.ErrorReporter reporter) {
        // Only a call whose unwrapped function is a Some holding a Select goes on to be examined;
        // a call of any other shape is never reported.
        Tuple2 selectArgs = new Tuple2(findSelect(tree.fun()), tree.args());
        if (selectArgs != null) {
            Option fun = (Option) selectArgs._1();
            List args = (List) selectArgs._2();
            if (fun instanceof Some) {
                // This cast throws ClassCastException if the Some holds anything other than a
                // Select.
                Trees.Select select = (Trees.Select) ((Some) fun).value();
                if (select != null) {
                    Trees.Tree qualifier = select.qualifier();

                    Names.Name name = select.name();

                    Some arglist = scala.collection.immutable.List$.MODULE$.unapplySeq(args);
                    // The call is considered only when it has exactly one argument, so x.equals()
                    // and x.equals(a, b) are not reported. lengthCompare(1) answers this without
                    // walking the whole list.
                    boolean cond = !arglist.isEmpty() && arglist.get() != null && ((LinearSeqOptimized) arglist.get()).lengthCompare(1) == 0;
                    if (cond) {
                        String decodedName = name.decoded();
                        String expectedName = comparisonMethodName();
                        // The decoded name is compared, so a backquoted or operator-encoded name
                        // is matched by its source spelling. The comparison stays null-safe on
                        // both sides.
                        boolean eq = decodedName == null ? expectedName == null : decodedName.equals(expectedName);
                        if (eq && !isCaseClassApply(tree)) {
                            // Calls through super are exempt, for example super.equals(y) inside
                            // an overriding equals.
                            boolean isSuperCall = qualifier instanceof Trees.Super;
                            if (!isSuperCall) {
                                String msg = MessageBundle.instance.getMessage("equalsError");
                                reporter.report(select.pos(), msg, false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getSeqName()
    {
        return seqName;
    }

    private String lineSeparator;

    @Override
    public String getSetName() {
        return this.setName;
    }

    private String setName;

    @Override
    public String getMapName() {
        return this.mapName;
    }

    private String mapName;

    @Override
    public String getArrayOpsName() {
        return this.arrayOpsName;
    }

    private String arrayOpsName;

    @Override
    public String getStringOpsName() {
        return this.stringOpsName;
    }

    @Override
    public String comparisonMethodName() {
        return this.equalsName;
    }

    private String stringOpsName;

    @Override
    public void setLineSeparator(String name)
    {
        this.lineSeparator = name;
    }

    private String seqName;

    @Override
    public void setSeqName(String name)
    {
        this.seqName = name;
    }

    @Override
    public void setSetName(String name) {
        this.setName = name;
    }

    @Override
    public void setMapName(String name) {
        this.mapName = name;
    }

    @Override
    public void setArrayOpsName(String name) {
        this.arrayOpsName = name;
    }

    @Override
    public void setStringOpsName(String name) {
        this.stringOpsName = name;
    }
}
