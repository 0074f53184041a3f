/*
 * Holds a single ticket string that fastjson reads from the ticket key.
 */
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TicketInfo {
    @JSONField(name = "ticket")
    public String ticket;
}
