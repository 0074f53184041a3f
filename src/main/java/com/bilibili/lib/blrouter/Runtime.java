/*
 * Four runtimes. The enum's built-in ordinal() and name() already satisfy Ordinaler.
 */
package com.bilibili.lib.blrouter;

/**
 * Runtimes a route may run in; the ordinal is the name of the Launcher service ("0" native, "1" web).
 */
public enum Runtime implements Ordinaler {
    NATIVE,
    WEB,
    FLUTTER,
    MINI
}
