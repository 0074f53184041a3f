/*
 * Keeps four String values describing an operation (admin name, remark, time and status text) in a
 * mutable bean with plain getters and setters.
 */
package cn.dravanor.beans;

public class UserProfileOperate {
    private String operate_admin_name;
    private String operate_remark;
    /**
     * operate_time is kept as a String and never parsed here, so any text is accepted and ordering
     * by it is textual.
     */
    private String operate_time;
    private String status_desc;

    public String getOperate_admin_name() {
        return this.operate_admin_name;
    }

    public String getOperate_remark() {
        return this.operate_remark;
    }

    public String getOperate_time() {
        return this.operate_time;
    }

    public String getStatus_desc() {
        return this.status_desc;
    }

    public void setOperate_admin_name(String operate_admin_name) {
        this.operate_admin_name = operate_admin_name;
    }

    public void setOperate_remark(String operate_remark) {
        this.operate_remark = operate_remark;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }
}
