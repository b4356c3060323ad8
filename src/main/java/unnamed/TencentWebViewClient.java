/*
 * WebView client whose only behaviour is to load each requested URL in the same WebView and return
 * true, so navigation stays inside that view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.ecp.TencentBindActivity;

public final class TencentWebViewClient extends WebViewClient {
    private TencentWebViewClient(final TencentBindActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
    
    final TencentBindActivity activity;
}
