/*
 * User presence states, from not logged in through mobile work. Each constant's string value
 * equals its own name, so getValue gives the same text as name(), for example "Busy" for Busy. The
 * enum is declared Serializable.
 */
package com.quavivex.android.ecp.com.constants;

import java.io.Serializable;

/**
 * 用户在线状态
 */
public enum PresenceStatus implements Serializable {
    /**
     * 未登录
     */
    UnLogin("UnLogin"),
    /**
     * 在线
     */
    Online("Online"),
    /**
     * 离线
     */
    Offline("Offline"),
    /**
     * 暂离
     */
    Away("Away"),
    /**
     * 忙碌
     */
    Busy("Busy"),
    /**
     * 通话中
     */
    Talking("Talking"),
    /**
     * 隐身登录
     */
    HideLogin("HideLogin"),
    /**
     * 手机工作
     */
    MobileWork("MobileWork");
    
    private String value;

    private PresenceStatus(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
