/*
 * Message kinds whose codes Packet.decode compares against a packet's command field. cmdAndCmd
 * carries the code "CC".
 */
package com.quavivex.android.ecp.com.constants;

/**
 * 消息类型
 */
public enum MessageKind {
    cmd(""),
    data(""),
    /**
     * 命令和事件包混合
     */
    cmdAndData(""),

    cmdAndCmd("CC");

    private String value;

    private MessageKind(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
