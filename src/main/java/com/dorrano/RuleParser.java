package com.dorrano;

/**
 * Parses one rule line of a config file. Implemented by DefaultRuleParser (version 1) and
 * RuleParser2 (version 2); a bad line gives a warning and an InvalidRule.
 */
public interface RuleParser {
    /**
     * The line arrives untrimmed; RuleParser2 matches its keyword before trimming.
     */
    Rule parseRule(String line);
}
