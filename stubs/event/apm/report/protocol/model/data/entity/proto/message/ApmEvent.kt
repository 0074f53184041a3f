// Stand-in for the APM report SDK's event message: the appId and the reported fields.
package event.apm.report.protocol.model.data.entity.proto.message

class ApmEvent(val appId: Long, val data: Map<String, String>)
