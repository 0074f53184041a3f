/*
 * Interface only: implementations supply apply plus both chaining methods, which return new
 * Functions.
 */
package com.bilibili.optional;

/**
 * A function of one argument that can be chained with others.
 */
public interface Function<T, R> {
    R apply(T value);

    /** This function, then after on its result. */
    Function andThen(Function after);

    /** before, then this function on its result. */
    Function compose(Function before);
}
