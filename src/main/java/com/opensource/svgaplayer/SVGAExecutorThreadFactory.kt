/*
 * Names each thread it creates "SVGAExecutor#N", where N counts up from 1 across all threads made
 * by this factory instance.
 */
package com.opensource.svgaplayer

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class SVGAExecutorThreadFactory : ThreadFactory {
    private val threadCounter = AtomicInteger(1)

    override fun newThread(r: Runnable): Thread {
        return Thread(r, "SVGAExecutor#${threadCounter.getAndIncrement()}")
    }
}
