/*
 * Factory and evaluation helpers shared by the predicate classes. The combinators build
 * AndPredicate, OrPredicate and NegatePredicate wrappers, and the test methods hold the boolean
 * logic those wrappers call.
 */
package com.bilibili.optional;

import com.bilibili.commons.ObjectUtils;

public final class Predicates {
   public static Predicate and(final Predicate predicate1, final Predicate predicate2) {
      // Only the second predicate is checked here; the first is stored as given.
      ObjectUtils.requireNonNull(predicate2);

      return new AndPredicate(predicate1, predicate2);
   }

   public static Predicate negate(final Predicate predicate) {
      return new NegatePredicate(predicate);
   }

   public static Predicate or(final Predicate predicate1, final Predicate predicate2) {
      ObjectUtils.requireNonNull(predicate2);

      return new OrPredicate(predicate1, predicate2);
   }

   public static <T> Predicate<T> isEqualTo(Object o) {
      // A null target maps to the shared NullPredicate, so any EqualPredicate built here has a
      // non-null target.
      return o == null ? NullPredicate.INSTANCE : new EqualPredicate(o);
   }

   public static boolean testAnd(Predicate predicate1, Predicate predicate2, Object t) {
      // Short-circuits: when predicate1 returns false, predicate2 is never tested.
      return predicate1.test(t) && predicate2.test(t);
   }

   public static boolean testNegate(Predicate predicate, Object t) {
      return !predicate.test(t);
   }

   public static boolean testOr(Predicate predicate1, Predicate predicate2, Object t) {
      // When predicate1 returns true, predicate2 is never tested.
      return predicate1.test(t) || predicate2.test(t);
   }
}
