// Stand-in for the APM report SDK's builder: makes the body of one report from its appId and fields.
package misaka.apm.model

import event.apm.report.protocol.model.data.entity.proto.message.ApmEvent
import tv.danmaku.bili.report.platform.misaka.apm.internal.http.encoding.EventEncoder

object ReportBuilder {
    @JvmStatic
    fun build(appId: Long, data: Map<String, String>): ByteArray? =
        if (data.isEmpty()) null else EventEncoder.encode(ApmEvent(appId, data))
}
