/*
 * Fetches a text reply over HTTP and extracts a key and a phone number from it. execute reads the
 * whole body through readStream and parses it in the form KEY=<key>;PHONE=<phone>. It stores url,
 * ok and, on success, phone and key in a bundle that is submitted as a FetchPhoneKeyResult with
 * wake-up priority. When CommonUtils.isSpecialDevice is true, the request goes through a fixed
 * HTTP proxy.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;

public final class FetchPhoneKeyTask extends Task {

    private String url;
    public static final int TYPE_FETCH_PHONE_KEY = -65566;

    public FetchPhoneKeyTask(String u) {
        super(0);
        this.url = u;
    }
    
    /**
     * Joins all lines without their line breaks, so a multi-line body becomes one string; the
     * stream is closed here, but not if readLine throws.
     */
    private static String readStream(InputStream as) throws IOException {
        StringBuilder b = new StringBuilder();
        BufferedReader d = new BufferedReader(new InputStreamReader(as), 1000);
        String line = d.readLine();
        while (line != null) {
            b.append(line);
            line = d.readLine();
        }
        as.close();
        return b.toString();
    }

    @Override
    public int getRetryCount() {
        return TYPE_FETCH_PHONE_KEY;
    }

    @Override
    public void execute() {
        Bundle b = new Bundle();
        b.putString("url", url);
        String result = "";
        URL u = null;
        HttpURLConnection conn = null;
        try {
            // Only the proxy path sets timeouts, 20 s to connect and 30 s to read; the other path
            // keeps the connection defaults.
            if (CommonUtils.isSpecialDevice()) {
                u = new URL(url);
                SocketAddress addr = new InetSocketAddress("10.0.0.200", 80);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);
                conn = (HttpURLConnection) u.openConnection(proxy);
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(30 * 1000);
            } else {
                u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
            }
            InputStream is = conn.getInputStream();
            result = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        // Example: for "KEY=abc;PHONE=123", KEY= is at 0, so the key starts at 4; ";PHONE=" at 7
        // passes the check, the key is "abc", and the phone is everything after the first
        // "PHONE=", which is "123".
        if (!TextUtils.isEmpty(result) 
                && result.indexOf("KEY=") >= 0 && result.indexOf("PHONE=") >= 0
                && result.indexOf(";PHONE=") >= result.indexOf("KEY=") + "KEY=".length()) {
            String phone = result.substring(result.indexOf("PHONE=") + "PHONE=".length());
            String key = result.substring(result.indexOf("KEY=") + "KEY=".length(), result.indexOf(";PHONE="));
            AppLog.logDebug("EEEE", "TYPE_CTWAP! phone=" + phone);
            if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(key)) {
                b.putBoolean("ok", true);
                b.putString("phone", phone);
                b.putString("key", key);
            } else b.putBoolean("ok", false);
        } else b.putBoolean("ok", false);
        submit(new FetchPhoneKeyResult(this, b), Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        wakeable = true;
        super.onResume();
    }
}
