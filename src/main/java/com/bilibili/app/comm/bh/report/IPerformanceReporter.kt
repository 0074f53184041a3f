package com.bilibili.app.comm.bh.report

/**
 * webview加载性能数据上报接口
 */
interface IPerformanceReporter {

    /**
     * 存储 H5 上报的性能参数
     */
    fun putH5PerformanceParams(params: Map<String, String>)

}
