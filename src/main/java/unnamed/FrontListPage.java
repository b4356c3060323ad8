/*
 * A single shared page that shows call records in a list with a dial button. bindView inflates the
 * layout once, wires the button to DialOpenListener and builds a CallRecordAdapter from the public
 * dialData field as it is at that moment. compare drops the cached view, so the next bindView
 * inflates again and picks up the current dialData. refreshContent drops the shared instance
 * itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivex.android.ecp.MainFrontActivity;

public final class FrontListPage extends BasePage {
    private static FrontListPage instance;
    /**
     * Must be set before the view is built, because the adapter takes this value only when the
     * view is inflated.
     */
    public CallLogContact dialData;
    private ListView listView;
    private ImageView dialButton;
    private CallRecordAdapter listAdapter;

    private FrontListPage(MainFrontActivity activity) {
        super(activity);
    }

    /**
     * Builds the same view as bindView.
     */
    private View initView(Activity activity, int code) {
        View result;
        if (this.rootView != null) {
            result = this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R2.layout.list_page, null);
            this.listView = (ListView) this.rootView.findViewById(R2.id.list_view);
            this.dialButton = (ImageView) this.rootView.findViewById(R2.id.dial_btn);
            this.dialButton.setOnClickListener(new DialOpenListener(this));
            setListAdapter(this.dialData);
            result = this.rootView;
        }
        return result;
    }

    /**
     * Returns the cached page; the activity argument matters only on the first call or after
     * refreshContent has cleared the instance.
     */
    public static FrontListPage getInstance(MainFrontActivity activity) {
        if (instance == null) {
            instance = new FrontListPage(activity);
        }
        return instance;
    }

    /**
     * Creates a new adapter on each call; listView must already be found, so this runs only after
     * the layout is inflated.
     */
    private void setListAdapter(CallLogContact data) {
        this.listAdapter = new CallRecordAdapter(this.context, data);
        this.listView.setAdapter(this.listAdapter);
    }

    /**
     * Only stores the value; the list keeps its adapter until the view is rebuilt.
     */
    private void setData(CallLogContact data) {
        this.dialData = data;
    }

    @Override
    public final int indexOf(ViewRow pageEvent) {
        return 0;
    }

    @Override
    public final View createView(int what, AsyncTaskState event) {
        return null;
    }

    @Override
    public final View bindView(Object activity, int backgroundRes) {
        View result;
        if (this.rootView != null) {
            result = this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R2.layout.list_page, null);
            this.listView = (ListView) this.rootView.findViewById(R2.id.list_view);
            this.dialButton = (ImageView) this.rootView.findViewById(R2.id.dial_btn);
            this.dialButton.setOnClickListener(new DialOpenListener(this));
            setListAdapter(this.dialData);
            result = this.rootView;
        }
        return result;
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final void restoreState(int what, Bundle data) {
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        instance = null;
    }

    @Override
    public final int compare(ViewRow pageEvent) {
        this.rootView = null;
        return 0;
    }
}
