/*
 * A function that applies first and then feeds its result to second through
 * Functions2.andThenApply; with first x+1 and second x*2, an input of 3 gives 8.
 */
package com.bilibili.optional;

public final class AndThenFunction implements Function {
   public final Function first;
   public final Function second;

   public AndThenFunction(Function first, Function second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object apply(Object value) {
      return Functions2.andThenApply(first, second, value);
   }

   @Override
   public Function andThen(Function after) {
      return Functions2.andThen(this, after);
   }

   @Override
   public Function compose(Function before) {
      return Functions2.compose(this, before);
   }
}
