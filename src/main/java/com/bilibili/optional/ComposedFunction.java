/*
 * A function that applies second first and then first through Functions2.composeApply; with first
 * x+1 and second x*2, an input of 3 gives 7.
 */
package com.bilibili.optional;

public final class ComposedFunction implements Function {
   public final Function first;
   public final Function second;

   public ComposedFunction(Function first, Function second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object apply(Object value) {
      return Functions2.composeApply(first, second, value);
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
