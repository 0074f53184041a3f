/*
 * Decides whether a waiting batch should be sent now, with the checks in a fixed order. An empty
 * batch is never sent, and a non-batch policy is always sent, even over the mobile quota.
 * Otherwise mobile data beyond the quota blocks sending. Then a batch goes out if it exceeds the
 * count threshold or enough time has passed since the last non-forced consume.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.internal.traffic.Statistics;
import com.bilibili.lib.neuron.util.Network;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

class PosterPolicy {
    @NonNull
    final Statistics mStatistics;
    @NonNull
    final NeuronConfig mConfig;

    public PosterPolicy() {
        mConfig = NeuronRuntimeHelper.getInstance().getConfig();
        mStatistics = Statistics.getInstance();
    }

    public boolean check(int policy, int eventSize) {
        if (eventSize == 0) {
            return false;
        }

        // 无频次限制直接发送
        if (PolicyKt.nonBatch(policy)) {
            return true;
        }

        // 是否超过移动流量
        boolean isNetworkMobile = Network.isMobile();
        // Records the current network type in Statistics before the quota check on every batched
        // call.
        mStatistics.setMobile(isNetworkMobile);
        if (isNetworkMobile && mStatistics.getMobileBytes() >= mConfig.mobileQuota) {
            return false;
        }

        // 达到条数限制发送
        if (eventSize > mConfig.waitingThreshold) {
            return true;
        }

        // 达到时间限制发送
        if (System.currentTimeMillis() - mStatistics.getLastNonForceConsume() > mConfig.waitingMinutes * 60L * 1000L) {
            return true;
        }

        return false;
    }
}
