/*
 * Three integer constants naming share patterns, numbered from zero to two.
 */
package com.bilibili.lib.sharewrapper.online.api;

public @interface SharePattern {
    int NORMAL = 0;
    int POST = 1;
    int WORD = 2;
}
