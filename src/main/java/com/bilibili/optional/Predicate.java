/*
 * Contract for a boolean test on a value, with combinators for conjunction, disjunction and
 * negation.
 */
package com.bilibili.optional;

public interface Predicate<T> {
   Predicate<T> and(Predicate<? super T> other);
   Predicate<T> negate();
   Predicate<T> or(Predicate<? super T> other);
   boolean test(T t);
}
