/*
 * A predicate that holds when both wrapped predicates hold, evaluated by Predicates.testAnd, which
 * skips second when first is false. The and, or and negate methods wrap this object in a further
 * composite through Predicates.
 */
package com.bilibili.optional;

public final class AndPredicate implements Predicate {
   public final Predicate first;
   public final Predicate second;

   public AndPredicate(Predicate first, Predicate second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean test(Object t) {
      return Predicates.testAnd(first, second, t);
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
