/*
 * Plain data for one upgrade offer; description defaults to placeholder text.
 */
package com.quavivex.android.base.upgrade;

public final class UpgradeInfo {

    public String version;
    public String apkUrl;
    public String description = "暂无更新信息";
    public boolean forceUpdate = false;
}
