/*
 * Holds one element of the status_list array, a colour string and a description string that
 * fastjson reads from status_color and status_desc; neither value is parsed or checked here.
 */
package cn.dravanor.beans.gameCalendar;

import com.alibaba.fastjson.annotation.JSONField;

public class GameCalStatus {
    @JSONField(name = "status_color")
    private String statusColor;
    @JSONField(name = "status_desc")
    private String statusDesc;

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
