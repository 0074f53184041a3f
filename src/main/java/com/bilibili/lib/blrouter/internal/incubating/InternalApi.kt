@file:JvmName("InternalApi")

package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.internal.module.ModuleContainer
import com.bilibili.lib.blrouter.model.StubModuleMeta
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

fun moduleCentral(): ModuleCentral = BLRouter.manager

fun installModule(clazz: Class<out ModuleContainer>) {
    BLRouter.manager.install(clazz)
}

fun installStubModule(stub: StubModuleMeta) {
    // Stubs whose routes are null are ignored and nothing is installed.
    if (stub.routes != null) {
        BLRouter.manager.installStub(stub)
    }
}

/**
 * 公共线程池
 */
val commonPool: ExecutorService by lazy {
    val maxCount = Runtime.getRuntime().availableProcessors()
    // Built on first access. With an unbounded queue only core threads ever run, so the core size
    // is the CPU count; core threads may time out, so every thread ends after 15 seconds idle and
    // an unused pool keeps no threads.
    ThreadPoolExecutor(
        maxCount, maxCount,
        15L, TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        BLRouterThreadFactory
    ).apply { allowCoreThreadTimeOut(true) }
}
