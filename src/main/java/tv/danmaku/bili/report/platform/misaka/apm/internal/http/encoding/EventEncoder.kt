/*
 * Encodes the body as the UTF-8 bytes of a JSON object holding "app_id" and a nested "data" object
 * built from the event's data.
 */
package tv.danmaku.bili.report.platform.misaka.apm.internal.http.encoding

import event.apm.report.protocol.model.data.entity.proto.message.ApmEvent
import org.json.JSONObject

/**
 * Turns one event into the body that Poster sends: a JSON object with the appId and the data.
 */
object EventEncoder {
    @JvmStatic
    fun encode(event: ApmEvent): ByteArray {
        val json = JSONObject()
        json.put("app_id", event.appId)
        json.put("data", JSONObject(event.data))
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
