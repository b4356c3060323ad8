/*
 * Posts a text status to one of two microblog services on a background thread, choosing the
 * service by the string resource id passed as actionType. The Tencent branch builds OAuth
 * parameters and hands the request to TencentHttpRequester. The Sina branch builds a form POST,
 * signs it with OAuthConsumer, routes it through the configured proxy if there is one, and logs
 * the response. Failures in either branch are logged, not rethrown. The callback runs afterwards
 * in every case, even when actionType matches neither service.
 */
package com.quavivex.android.ecp.ui;

import android.util.Log;

import com.quavivex.android.weibo.api.tencent.OAuthParams;
import com.quavivex.android.weibo.api.tencent.RequestParam;
import com.quavivex.android.weibo.api.tencent.TencentHttpRequester;
import com.quavivex.android.weibo.api.sina.OAuthConsumer;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Thread that posts a roster share message to Tencent or Sina Weibo.
 */
final class ShareThread extends Thread {

    /** Reference to the hosting listener. */
    private SinaShareClickListener host;

    /** Tencent App Key (WeiBo API). */
    private static final String TENGXUN_APP_KEY = "YOUR_TENCENT_APP_KEY";

    /** Tencent App Secret (WeiBo API). */
    private static final String TENGXUN_APP_SECRET = "YOUR_TENCENT_APP_SECRET";

    /** The client access token for OAuth. */
    private final String accessToken;

    /** The client access secret for OAuth. */
    private final String accessSecret;

    /** The message content to post. */
    private final String content;

    /** The action type being performed. */
    private final int actionType;

    /** Callback to invoke when done. */
    private final Runnable callback;

    /**
     * Create the thread for the given sina share click listener.
     *
     * @param host
     *            the hosting listener.
     * @param actionType
     *            the action type on which to dispatch this click.
     * @param accessToken
     *            the access token for OAuth
     * @param accessSecret
     *            the access secret for OAuth
     * @param content
     *            the message contents
     * @param callback
     *            callback to use when done.
     */
    ShareThread(final SinaShareClickListener host, final int actionType, final String accessToken,
            final String accessSecret, final String content, final Runnable callback) {
        super();
        this.host = host;
        this.actionType = actionType;
        this.accessToken = accessToken;
        this.accessSecret = accessSecret;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // actionType is compared against resource ids, so callers pass
        // R.string.share_roster_to_tengxun or R.string.share_roster_to_sina. Any other value skips
        // straight to the callback.
        if (this.actionType == R.string.share_roster_to_tengxun) {
            List<RequestParam> all = new ArrayList<RequestParam>();
            // The consumer key and secret identify the client app, and token and tokenSecret
            // identify the user who authorised it.
            OAuthParams base = new OAuthParams();
            base.consumerKey = ShareThread.TENGXUN_APP_KEY;
            base.consumerSecret = ShareThread.TENGXUN_APP_SECRET;
            base.token = this.accessToken;
            base.tokenSecret = this.accessSecret;
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("format", "json"));
            try {
                // If UTF-8 encoding fails, the content parameter is left out and the request goes
                // without it.
                params.add(new RequestParam("content", new String(this.content.getBytes("UTF-8"))));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.add(new RequestParam("clientip", "127.0.0.1"));
            new TencentHttpRequester();

            try {
                // The list all is passed in empty. The response is not read, and any exception is
                // only printed.
                TencentHttpRequester.request("http://open.t.qq.com/api/t/add", "POST", base, params, all);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.actionType == R.string.share_roster_to_sina) {
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            // The status form field carries the message text, and setEntity below encodes it as
            // UTF-8 form data.
            valuePairs.add(new BasicNameValuePair("status", this.content));
            HttpPost post = new HttpPost("http://api.t.sina.com.cn/statuses/update.json");
            DefaultHttpClient httpClient = null;
            try {
                post.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
                // Turns off the Expect: 100-continue handshake, so the body is sent together with
                // the headers.
                post.getParams().setBooleanParameter("http.protocol.expect-continue", false);
                OAuthConsumer consumer = new OAuthConsumer("YOUR_SINA_APP_KEY",
                        "YOUR_SINA_APP_SECRET");
                consumer.setTokenWithSecret(this.accessToken, this.accessSecret);
                // Signing comes after the entity and token are set, since sign works on the
                // finished request.
                consumer.sign(post);
                httpClient = new DefaultHttpClient();
                String proxyHost = ProxyConfig.getHost();
                // A proxy is used only when ProxyConfig returns a non-empty host, and its port
                // comes from getProxyPort.
                if (proxyHost != null && proxyHost.length() > 0) {
                    int port = ProxyConfig.getPort();
                    HttpHost proxy = new HttpHost(proxyHost, port);
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
                HttpResponse rsp = httpClient.execute(post);
                if (rsp != null) {
                    // Status and body are only logged, so a non-2xx status is not treated as a
                    // failure.
                    int code = rsp.getStatusLine().getStatusCode();
                    String strResult = EntityUtils.toString(rsp.getEntity());
                    Log.v("code", "response status: " + code);
                    Log.v("rsp", strResult);
                }
            } catch (Exception e) {
                Log.e("weibo:", "send weibo sina", e);
            } finally {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
        // Runs on this worker thread, not the UI thread, after either branch has finished or
        // failed.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
