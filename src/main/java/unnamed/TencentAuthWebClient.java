/*
 * WebView client that follows the bind screen through the authorization pages. onPageStarted
 * switches to the loading layout once the URL carries an oauth_token and a v= parameter.
 * onPageFinished then passes the text after v= to a TencentAccountSaveTask on a new thread. A
 * finished page outside the authorize path, after loading was marked, closes the activity. SSL
 * errors cancel the load, and links open in the same WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.TencentBindActivity;

public final class TencentAuthWebClient extends WebViewClient {
    private TencentAuthWebClient(final TencentBindActivity activity) {
        super();
        this.activity = activity;
    }
    
    public TencentAuthWebClient(final TencentBindActivity activity, final TencentBindHandler handler) {
        this(activity);
        return;
    }
    
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        AppLog.logDebug("WebActivity", "finish url:" + url);
        // Authorization requires both the authorize prefix with oauth_token and a v= found after
        // position 0.
        boolean authorized = url.startsWith("http://open.t.qq.com/cgi-bin/authorize?oauth_token=")
                && (url.indexOf("v=") > 0);
        if ((!authorized) && (!url.startsWith("http://open.t.qq.com/cgi-bin/authorize"))
                && (TencentBindActivity.isLoaded(this.activity))) {
            AppLog.logDebug("WebActivity", "鉴权失败");
            if (TencentBindActivity.getCallback() != null) {
                TencentBindActivity.getCallback();
            }
            this.activity.finish();
        } else if (authorized) {
            AppLog.logDebug("WebActivity", "鉴权成功");
            // Everything after the first v= is taken, so a URL ending in &v=1400000000 yields
            // 1400000000, which the save task treats as seconds.
            String value = url.substring(url.indexOf("v=") + 2);
            TencentBindActivity.getWebView(this.activity).clearView();
            // The exchange runs off the UI thread, and the task reports back through the
            // activity's handler.
            new Thread(new TencentAccountSaveTask(this, value)).start();
        }
    }
    
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLog.logDebug("WebActivity", "start url:" + url);
        boolean authorized = (url.startsWith("http://open.t.qq.com/cgi-bin/authorize?oauth_token="))
                && (url.indexOf("v=") > 0);
        if (authorized) {
            TencentBindActivity.markLoaded(this.activity, true);
            TencentBindActivity.setTipTextFor(this.activity);
            this.activity.findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.center_area).setVisibility(View.GONE);
        }
    }
    
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
        handler.cancel();
    }
    
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
    
    final TencentBindActivity activity;
}
