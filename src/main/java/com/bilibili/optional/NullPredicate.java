/*
 * A singleton predicate that holds when ObjectUtils.isNull reports the tested value as null.
 * Predicates.isEqualTo returns it for a null target, so testing against null never calls equals on
 * null.
 */
package com.bilibili.optional;

import com.bilibili.commons.ObjectUtils;

public final class NullPredicate implements Predicate {
   public static final NullPredicate INSTANCE = new NullPredicate();

   private NullPredicate() {
   }

   @Override
   public final boolean test(Object o) {
      return ObjectUtils.isNull(o);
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
