/*
 * Static helpers behind the function wrappers: andThen and compose check their second argument and
 * build the wrapper, while the *Apply methods hold the call order.
 */
package com.bilibili.optional;

import com.bilibili.commons.ObjectUtils;

public final class Functions2 {
   public static Function andThen(final Function f1, final Function f2) {
      ObjectUtils.requireNonNull(f2);

      return new AndThenFunction(f1, f2);
   }

   public static Function compose(final Function f1, final Function f2) {
      ObjectUtils.requireNonNull(f2);

      return new ComposedFunction(f1, f2);
   }

   public static <T> Function<T, T> identity() {
      return IdentityFunction.INSTANCE;
   }

   public static Object andThenApply(Function f1, Function f2, Object argument) {
      // f1 runs first and its result goes to f2.
      return f2.apply(f1.apply(argument));
   }

   public static Object composeApply(Function f1, Function f2, Object argument) {
      // Reversed order: f2 runs first and its result goes to f1.
      return f1.apply(f2.apply(argument));
   }

   public static Object checkValue(Object obj) {
      // Returns its argument unchanged, null included.
      return obj;
   }
}
