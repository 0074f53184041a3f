/*
 * A predicate that tests equality against a fixed target.
 */
package com.bilibili.optional;

public final class EqualPredicate implements Predicate {
   public final Object target;

   public EqualPredicate(Object target) {this.target = target;}

   @Override
   public final boolean test(Object t) {
      // Calls equals on target, so a null target would throw; Predicates.isEqualTo uses
      // NullPredicate for null instead.
      return target.equals(t);
   }

   @Override
   public Predicate and(Predicate other) {
      return Predicates.and(this, other);
   }

   @Override
   public Predicate negate() {
      return Predicates.negate(this);
   }

   @Override
   public Predicate or(Predicate other) {
      return Predicates.or(this, other);
   }
}
