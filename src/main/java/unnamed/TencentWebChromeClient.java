/*
 * Chrome client for the bind screen that reverses the loading view set up by
 * TencentAuthWebClient.onPageStarted once a page reaches full progress.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.TencentBindActivity;

public final class TencentWebChromeClient extends WebChromeClient {
    private TencentWebChromeClient(final TencentBindActivity activity) {
        super();
        this.activity = activity;
    }
    
    public TencentWebChromeClient(final TencentBindActivity activity, final TencentBindHandler handler) {
        this(activity);
        return;
    }
    
    /**
     * At 100 the loading layout is hidden and the center area is shown.
     */
    public final void onProgressChanged(final WebView view, final int newProgress) {
        // Only exactly 100 acts; a value such as 60 leaves both layouts as they are, while the
        // base class is still called for every value.
        if (newProgress == 100) {
            activity.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
            activity.findViewById(R.id.center_area).setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
    
    final TencentBindActivity activity;
}
