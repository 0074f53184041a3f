/*
 * Carries a single ticket string bound from the JSON key ticket.
 */
package com.bilibili.lib.accounts.model;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings("unused")
public class TicketInfo {
    @JSONField(name = "ticket")
    public String ticket;
}
