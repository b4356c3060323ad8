/*
 * Abstract base for pages with a top bar and a content area that shows either an icon or a text
 * message. Once rootView is inflated, subclasses call initViews, which looks up the bar, text,
 * icon and content views and applies the first title, message, icon and visibility. They then call
 * setListeners, which sends clicks on the back button, the title text and the content area to
 * onClick. A back click goes to the activity's back handling. A click on the text or the content
 * area runs the subclass's onPrimaryAction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 *
 *	带标题的页
 */
public abstract class BaseTitlePage extends BasePage2 implements View.OnClickListener {
	protected TextView titleText;
	protected ImageButton backButton;
	protected LinearLayout contentLayout;
	protected TextView messageText;
	protected ImageView iconView;

	public BaseTitlePage(BaseBusinessActivity activity) {
		super(activity);
	}

	private void showStatus(int titleRes, int messageRes, int iconRes, boolean showContent) {
		if (titleRes != -1) {
			messageText.setText(titleRes);
		}
		setContentVisible(showContent);
		if (showContent) {
			if (iconRes != -1) {
				iconView.setImageResource(iconRes);
				rootView.findViewById(R.id.rl_nosub_icon_img).setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);
			}
			if (messageRes != -1) {
				titleText.setText(messageRes);
				titleText.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.rl_nosub_icon_img).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Must run after rootView exists and before setListeners or setContentVisible, because both
	 * use the fields set here. A value of -1 skips that piece. titleRes goes into messageText and
	 * messageRes into titleText. If both iconRes and messageRes are given, the message step runs
	 * second and wins: the text is shown and the icon container is hidden.
	 */
	protected void initViews(int titleRes, int messageRes, int iconRes, boolean showContent) {
		backButton = (ImageButton) rootView.findViewById(R.id.top_back_btn);
		titleText = (TextView) rootView.findViewById(R.id.ck_title_tv);
		iconView = (ImageView) rootView.findViewById(R.id.ck_nosub_icon_img);
		messageText = (TextView) rootView.findViewById(R.id.top_btn_tv);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.other_network_ll);

		if (titleRes != -1) {
			messageText.setText(titleRes);
		}
		setContentVisible(showContent);
		if (showContent) {
			if (iconRes != -1) {
				iconView.setImageResource(iconRes);
				rootView.findViewById(R.id.rl_nosub_icon_img).setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);
			}
			if (messageRes != -1) {
				titleText.setText(messageRes);
				titleText.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.rl_nosub_icon_img).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Keeps the content layout and the progress bar at the same visibility. It needs initViews to
	 * have run first, or contentLayout is still null.
	 */
	protected final void setContentVisible(boolean visible) {
		contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.ck0443_main_add_prograssbar).setVisibility(visible ? View.VISIBLE
				: View.GONE);
	}

	protected void setListeners() 
	{
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
	}

	protected abstract void onPrimaryAction();

	/**
	 * Chooses the action by view id. Views with any other id fall to the default branch and do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			((BaseBusinessActivity) activity).onBackPressed();
			return;
		case R.id.ck_title_tv:
		case R.id.other_network_ll:
			onPrimaryAction();
			return;
		default:
			return;
		}
	}
}
