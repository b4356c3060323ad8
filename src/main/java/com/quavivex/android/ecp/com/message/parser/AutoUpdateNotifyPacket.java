/*
 * Update notification. parseFields reads the text of four body elements, update_url,
 * update_version, update_version_notice and is_compel_update, into the public fields. The
 * forced-update flag is kept as an unparsed string.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * 自动更新的通知消息
 *
 */
public final class AutoUpdateNotifyPacket extends BaseMessage {

    /**
     * 更新版本的下载地址
     */
    public String updateUrl;

    /**
     * 版本号
     */
    public String updateVersion;

    /**
     * 版本更新通知信息
     */
    public String updateNotice;

    /**
     * 是否强制更新
     */
    public String compelUpdate;
    public AutoUpdateNotifyPacket(Packet p) {
        super(p);
    }

    /**
     * Inherited fields such as timestamp2 and sender are not touched here, so timestamp2 keeps its
     * creation time.
     */
    public final void parseFields() {
        updateUrl =  XmlUtils.getElementText(content, "update_url");
        updateVersion =  XmlUtils.getElementText(content ,"update_version");
        updateNotice =  XmlUtils.getElementText(content ,"update_version_notice");
        compelUpdate = XmlUtils.getElementText(content, "is_compel_update");
    }
}
