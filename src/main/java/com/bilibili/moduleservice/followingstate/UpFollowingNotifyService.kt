package com.bilibili.moduleservice.followingstate

import android.util.LongSparseArray

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import javax.inject.Named
import javax.inject.Singleton

@Named("up_following_state")
@Singleton
class UpFollowingNotifyService : IUpFollowingNotifyService {

    /**
     * Holds the latest UpData per upId. Writes are guarded by this instance's lock.
     */
    private val statePool = LongSparseArray<UpData>()

    private val liveData = MutableLiveData<LongSparseArray<UpData>>()

    override fun postNotify(msg: UpData) {
        val snapshot = synchronized(statePool) {
            // append replaces any existing entry for the same upId, so only the newest state is
            // kept.
            statePool.append(msg.upId, msg)
            statePool.clone()
        }
        // Posts a copy of the pool, so observers see every upId seen so far. postValue works from any
        // thread, and quick successive posts may reach observers once.
        liveData.postValue(snapshot)
    }


    override fun removeObserver(observer: Observer<LongSparseArray<UpData>>) {
        liveData.removeObserver(observer)
    }

    override fun addObserver(lifecycleOwner: LifecycleOwner, observer: Observer<LongSparseArray<UpData>>) {
        liveData.observe(lifecycleOwner, observer)
    }

    override fun addObserver(observer: Observer<LongSparseArray<UpData>>) {
        // Forever observers stay registered until removeObserver is called.
        liveData.observeForever(observer)
    }
}
