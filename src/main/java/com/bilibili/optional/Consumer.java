/*
 * Contract for a one-value callback that can chain a follow-up consumer.
 */
package com.bilibili.optional;

public interface Consumer<T> {
   void accept(T value);
   Consumer<T> andThen(Consumer<? super T> after);
}
