/*
 * Supplies the app-wide configuration this app reports through AppConfigProvider, reading the
 * host, API, scheme, brand and description strings from resources on each call. It also creates
 * ChannelStateHandler bridges to the background service. onCreate initialises the shared helpers
 * in a fixed order and sets the channel id from resources. The two SearchPy instances and the
 * public fields are shared state that other classes reach through the application object.
 */
package com.quavivex.android.ecp;

import android.content.Context;

import base.tina.external.contacts.serach.SearchPy;

import com.eshore.network.stat.NetStat;

import logic.extenal.android.bean.Message_History;

import unnamed.BaseApplication;
import unnamed.BaseServiceHandler;
import unnamed.AppConfigProvider;
import unnamed.Session;
import unnamed.ChannelStateHandler;
import unnamed.ActivityHelper;
import unnamed.ScreenConfig;
import unnamed.ClientInfo;
import unnamed.BasePage2;

public class EcpApp extends BaseApplication implements AppConfigProvider {
    private String channelId;
    public int retryCount;
    public Message_History messageHistory;

    public BasePage2 helper;
    private SearchPy searchPyBackup;
    public SearchPy searchPy;

    @Override
    public final BaseServiceHandler createBridge(Context context) {
        // Every call builds a new ChannelStateHandler bound to this application. Callers that need
        // one shared client must keep the result rather than call this again.
        return new ChannelStateHandler(context, this, null);
    }

    private ChannelStateHandler createServiceClient(Context context) {
        return new ChannelStateHandler(context, this, null);
    }

    @Override
    public final void setChannelId(String value) {
        channelId = value;
    }

    @Override
    public final boolean isEnabled() {
        // Always true; nothing in this class switches it off.
        return true;
    }

    @Override
    public final String getChannelId() {
        return channelId;
    }

    @Override
    public final String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public final String getAppDescription() {
        return getString(R.string.channelDescription);
    }

    public final SearchPy getSearchPyBackup() {
        return searchPyBackup;
    }

    public final SearchPy getSearchPy() {
        return searchPy;
    }

    @Override
    public final String getPrimaryHost() {
        return getString(R.string.hostUrl);
    }

    @Override
    public final String getApiHost() {
        return getString(R.string.api);
    }

    @Override
    public final String getBrandName() {
        return getString(R.string.brandName);
    }

    @Override
    public final String getScheme() {
        return getString(R.string.scheme);
    }

    @Override
    public final String getWebHost() {
        return getString(R.string.webHost);
    }

    @Override
    public final String getBaseUrl() {
        return getString(R.string.scheme)
                + "://" + getString(R.string.api);
    }

    /**
     * Returns the same resource as getBrandName.
     */
    @Override
    public final String getBrandLabel() {
        return getString(R.string.brandName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHelper.init(this);
        Session.init();
        ScreenConfig.init(this);
        // Both SearchPy fields stay null until this point, so getSearchPy and getSearchPyBackup
        // return null if called before onCreate.
        searchPyBackup = new SearchPy();
        searchPy = new SearchPy();
        ClientInfo.refresh();
        NetStat.prepare(this);
        channelId = getString(R.string.channel_code);
    }
}
