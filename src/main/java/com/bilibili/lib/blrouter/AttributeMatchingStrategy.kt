/*
 * A builder-style interface in which each call adds one rule and returns the strategy, so rules
 * can be chained. Rules are lambdas that receive a details object.
 */
package com.bilibili.lib.blrouter

/**
 * How values of one attribute are compared (compatibility rules) and chosen among several
 * candidates (disambiguation rules). Without rules, values must be equal.
 */
interface AttributeMatchingStrategy {
    fun compatibilityRule(rule: (CompatibilityCheckDetails) -> Unit): AttributeMatchingStrategy
    fun disambiguationRule(rule: (MultipleCandidatesDetails) -> Unit): AttributeMatchingStrategy
}
