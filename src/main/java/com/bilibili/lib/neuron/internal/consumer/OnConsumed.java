/*
 * Callback that receives the ConsumeResult of one consume run.
 */
package com.bilibili.lib.neuron.internal.consumer;

import androidx.annotation.NonNull;

public interface OnConsumed {
    void onConsumed(@NonNull ConsumeResult result);
}
