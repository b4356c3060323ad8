/*
 * Shows the file names under the assets images folder in a ListView. bindView hands off to
 * inflateView. On its first call inflateView reads the names into imageNames, inflates the
 * imagelist layout and attaches an ImageListAdapter that reads the array through the page; later
 * calls return the cached view. One instance is kept in a static field.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.IOException;

public final class ImageListPage extends BasePage {
	private static ImageListPage instance;
	private ListView imageList;
        /**
         * Package-private so ImageListAdapter can read it directly.
         */
        String[] imageNames;

    private ImageListPage(MainFrontActivity mainFrontActivity) {
        super(mainFrontActivity);
    }

    private View inflateView(Activity hostActivity, int type) {
        if (this.rootView != null) {
            return this.rootView;
        }

        try {
            // Reads through the static instance's context, so instance must already be set when
            // this runs.
            this.imageNames = this.instance.context.getAssets().list("images");
            Log.d("test", "length:" + this.imageNames.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.imagelist, null);
        this.imageList = ((ListView) this.rootView.findViewById(R.id.lv_images));
        this.imageList.setAdapter(new ImageListAdapter(this));
        return this.rootView;
    }

    private static ImageListPage getInstance(MainFrontActivity mainFrontActivity) {
        if (instance == null) {
            instance = new ImageListPage(mainFrontActivity);
        }
        return instance;
    }

    @Override
    public final int indexOf(ViewRow row) {
        return 0;
    }

    @Override
    public final View createView(int type, AsyncTaskState host) {
        return null;
    }

    /**
     * target must be an Activity. Inflation happens only on the first call.
     */
    @Override
    public final View bindView(Object target, int type) {
        return inflateView((Activity) target, type);
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final void restoreState(int resId, Bundle state) {
    }

    @Override
    public final int compare(ViewRow row) {
        return 0;
    }
}
