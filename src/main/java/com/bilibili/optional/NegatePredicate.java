/*
 * A predicate that inverts the wrapped predicate's result through Predicates.testNegate. negate
 * wraps again rather than unwrapping, so negating twice gives a NegatePredicate inside another
 * NegatePredicate.
 */
package com.bilibili.optional;

public final class NegatePredicate implements Predicate {
   public final Predicate predicate;

   public NegatePredicate(Predicate predicate) {
      this.predicate = predicate;
   }

   @Override
   public final boolean test(Object t) {
      return Predicates.testNegate(predicate, t);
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
