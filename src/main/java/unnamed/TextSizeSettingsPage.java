package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * 字体大小: three preview lines and the buttons that make them smaller or larger. The sizes are
 * static, shared by every instance of the page.
 */
public final class TextSizeSettingsPage extends BasePage2 {
	static float firstTextSize = 14;
	static float secondTextSize = 16;
	static float thirdTextSize = 18;

	private static TextSizeSettingsPage instance;

	TextView firstPreview;
	TextView secondPreview;
	TextView thirdPreview;

	private TextSizeSettingsPage(ActivityContext activity) {
		super(activity);
	}

	/**
	 * A page of its own, for a host that picks it up from the application (SecondLeverPageActivity).
	 */
	public static TextSizeSettingsPage create(ActivityContext activity) {
		return new TextSizeSettingsPage(activity);
	}

	/**
	 * The page shared by the main activity; it is rebound to the activity given.
	 */
	public static TextSizeSettingsPage getInstance(BaseBusinessActivity activity) {
		if (instance == null) {
			instance = new TextSizeSettingsPage(activity);
		} else {
			instance.setActivity(activity);
		}
		return instance;
	}

	@Override
	public View bindView(Object host, int type) {
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(R.layout.text_size_settings_page, null);
			firstPreview = (TextView) rootView.findViewById(R.id.text_size_preview_first);
			secondPreview = (TextView) rootView.findViewById(R.id.text_size_preview_second);
			thirdPreview = (TextView) rootView.findViewById(R.id.text_size_preview_third);
			rootView.findViewById(R.id.text_size_down).setOnClickListener(new TextSizeDownListener(this));
			rootView.findViewById(R.id.text_size_up).setOnClickListener(new TextSizeUpListener(this));
		}
		firstPreview.setTextSize(firstTextSize);
		secondPreview.setTextSize(secondTextSize);
		thirdPreview.setTextSize(thirdTextSize);
		return rootView;
	}

	@Override
	public View createView(int type, AsyncTaskState host) {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void restoreState(int resId, Bundle state) {
	}

	@Override
	public int compare(ViewRow row) {
		return 0;
	}
}
