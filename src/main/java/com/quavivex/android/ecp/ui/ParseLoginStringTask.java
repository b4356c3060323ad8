/*
 * Parses a login string of the form KEY=...;PHONE=... and writes the phone, key and account onto
 * the activity; the phone also becomes the account. If either marker is missing, nothing changes.
 * With autoLogin on, login starts at once; otherwise the activity is told the data arrived.
 */
package com.quavivex.android.ecp.ui;

final class ParseLoginStringTask implements Runnable {
    private ServerMessageTask loginBridge;
    private final String loginData;

    ParseLoginStringTask(ServerMessageTask bridge, String dataStr) {
        this.loginBridge = bridge;
        this.loginData = dataStr;
    }

    public final void run() {
        if (this.loginData.indexOf("KEY=") < 0) {
            return;
        }
        if (this.loginData.indexOf("PHONE=") < 0) {
            return;
        }
        // For "KEY=abc;PHONE=123", the phone starts at index 8 + 6 = 14, giving "123". The key
        // runs from index 4 up to the ";PHONE=" at 7, giving "abc".
        this.loginBridge.activity.phone = this.loginData.substring(this.loginData.indexOf("PHONE=") + 6);
        this.loginBridge.activity.loginKey = this.loginData.substring(this.loginData.indexOf("KEY=") + 4,this.loginData.indexOf(";PHONE="));
        this.loginBridge.activity.account = this.loginBridge.activity.phone;
        if (this.loginBridge.activity.autoLogin) {
            this.loginBridge.activity.prepareLogin();
            this.loginBridge.activity.login(this.loginBridge.activity.loginName, this.loginBridge.activity.account,this.loginBridge.activity.phone, this.loginBridge.activity.loginKey);
        } else {
            this.loginBridge.activity.onLoginInfoReceived();
        }
    }
}
