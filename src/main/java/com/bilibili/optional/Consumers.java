/*
 * Static helpers behind ChainedConsumer: andThen checks the second consumer and pairs the two, and
 * acceptBoth runs them in order.
 */
package com.bilibili.optional;

import com.bilibili.commons.ObjectUtils;

public final class Consumers {
   public static Consumer andThen(Consumer consumer1, Consumer consumer2) {
      ObjectUtils.requireNonNull(consumer2);
      return new ChainedConsumer(consumer1, consumer2);
   }

   public static void acceptBoth(Consumer consumer1, Consumer consumer2, Object param) {
      // If consumer1 throws, consumer2 is not called.
      consumer1.accept(param);
      consumer2.accept(param);
   }
}
