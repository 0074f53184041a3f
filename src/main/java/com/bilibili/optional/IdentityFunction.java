/*
 * A function that returns its argument unchanged through Functions2.checkValue; the private
 * constructor leaves INSTANCE, returned by Functions2.identity, as the only instance.
 */
package com.bilibili.optional;

public final class IdentityFunction implements Function {
   public static final IdentityFunction INSTANCE = new IdentityFunction();

   private IdentityFunction() {
   }

   @Override
   public final Object apply(Object value) {
      return Functions2.checkValue(value);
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
