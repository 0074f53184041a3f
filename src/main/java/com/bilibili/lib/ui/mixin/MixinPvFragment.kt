/*
 * Records page views for fragments. When a fragment is shown, a PvInfo is stored, which starts its
 * clock. When it is hidden, that PvInfo is logged and passed to Neurons under sampling. Subclasses
 * can override the id, the supply id and whether reporting happens.
 */
package com.bilibili.lib.ui.mixin

import androidx.fragment.app.Fragment
import com.bilibili.commons.RandomUtils
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.spy.api.Mixin
import com.bilibili.lib.ui.pv.IPvTracker
import com.bilibili.lib.ui.pv.PvInfo
import tv.danmaku.android.log.LogFacade

@Mixin(target = Fragment::class, inSelf = false, interfaces = [IPvTracker::class])
abstract class MixinPvFragment : IPvTracker, Fragment(), FragmentVisibility.Listener {

    private var pvInfo: PvInfo? = null

    final override fun onFragmentShow(lastFlag: Flag) {
        if (shouldReportPv()) {
            pvInfo = PvInfo(getPvId(), getSupplyId())
        }
    }

    final override fun onFragmentHide(lastFlag: Flag) {
        if (!shouldReportPv()) return
        // pvInfo is not cleared here, so a second hide without a new show reuses it. toString
        // reads duration first, which fixes its value.
        pvInfo?.let { info ->
            LogFacade.e("infra.pv", info.toString())
            // 千分之一采样
            Neurons.track(false, "infra.pv", info.toMap()) { RandomUtils.nextInt(1000) < 1 }
        }
    }

    override fun shouldReportPv(): Boolean = true

    override fun getPvId(): String = javaClass.name

    override fun getSupplyId(): String? = null
}
