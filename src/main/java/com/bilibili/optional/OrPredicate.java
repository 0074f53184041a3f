/*
 * A predicate that holds when either wrapped predicate holds, evaluated by Predicates.testOr.
 * Because || short-circuits, second is not tested when first returns true.
 */
package com.bilibili.optional;

public final class OrPredicate implements Predicate {
   public final Predicate first;
   public final Predicate second;

   public OrPredicate(Predicate first, Predicate second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean test(Object t) {
      return Predicates.testOr(first, second, t);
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
