/*
 * A two-method interface shaped so that an enum satisfies it with its built-in methods.
 */
package com.bilibili.lib.blrouter

/**
 * A route kind: its ordinal picks the route table slot and names the Launcher service.
 */
interface Ordinaler {
    fun ordinal(): Int
    fun name(): String
}
