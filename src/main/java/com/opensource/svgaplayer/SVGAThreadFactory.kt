/*
 * Creates executor threads named SVGAExecutor# followed by a shared counter starting at 1.
 */
package com.opensource.svgaplayer

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class SVGAThreadFactory : ThreadFactory {

    private val threadCounter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "SVGAExecutor#${threadCounter.getAndIncrement()}")
}
