/*
 * A consumer that passes the same value to first and then to second through Consumers.acceptBoth;
 * andThen nests this pair inside another ChainedConsumer.
 */
package com.bilibili.optional;

public final class ChainedConsumer implements Consumer {
   public final Consumer first;
   public final Consumer second;

   public ChainedConsumer(Consumer first, Consumer second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final void accept(Object o) {
      Consumers.acceptBoth(first, second, o);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumers.andThen(this, after);
   }
}
