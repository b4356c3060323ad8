/*
 * Shows the app's version details and a text-size link, and a long press on the version text opens
 * a popup list of build details. Three detail lines come from the client info and the channel
 * property in the ecp properties file, and are kept in items for the popup. Package-private fields
 * hold popup state that the listener classes read and write. One instance is kept per activity and
 * dropped on refreshContent.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivex.android.base.util.PropertiesLoader;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;

/**
 * 显示当前版本信息
 */
public final class VersionPanel extends BasePage {

	private static VersionPanel instance;

	/**
	 * Popup lines, filled only when bindView is called with type 0.
	 */
	ArrayList items;
	View anchorView;
	/**
	 * Current popup, created by each long press and dismissed by the touch and item listeners.
	 */
	PopupWindow popup;
	ListView listView;
	ListAdapter adapter;
	private TextView versionView;

	private TextView actionView;
	private VersionPanel(MainFrontActivity activity) {
		super(activity);
		items = new ArrayList();
	}

	/**
	 * Inflates when there is no root yet or type is 0, and only type 0 wires the views and fills
	 * items. Another type on the first call returns an unwired layout; on later calls it returns
	 * the existing root.
	 */
	private View createInfoView(Activity activity, int type) {
		if(this.rootView == null || type == 0) {
			this.rootView = LayoutInflater.from(context).inflate(R.layout.version_view, null);
			switch(type) {
				case 0:
					anchorView = rootView.findViewById(R.id.version_view);
					actionView = (TextView)this.rootView.findViewById(R.id.text_size);
					actionView.setOnClickListener(clickListener);
					items.add("内部版本号： " + ClientInfo.getVersionName());
					items.add("SVN版本号： " + ClientInfo.getSvnVersion());
					// The channel property falls back to a fixed default when absent; it is logged
					// at warn level and then added as the third line.
					AppLog.logWarn(PropertiesLoader.loadProperties(context, "ecp").getProperty("channelType", "BD052198"));
					items.add("渠道标识：" + PropertiesLoader.loadProperties(context, "ecp").getProperty("channelType", "BD052198"));
					versionView = (TextView)rootView.findViewById(R.id.version_info);
					versionView.setOnLongClickListener(
							new PopupLongClickListener(this));

					break;
			}
		}
		return rootView;
	}
	
	private void showPopup() {
		// 长按弹出版本列表
		listView = new ListView(context);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);

		listView.setDivider(new ColorDrawable(0xFF888888));
		listView.setSelector(android.R.drawable.list_selector_background);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(1);
		adapter = new ArrayAdapter(context, 
				R.layout.version_list_item, items);
		listView.setAdapter(adapter);

		popup = new PopupWindow(listView, 
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Resources res = context.getResources();
		Drawable bg = res.getDrawable(R.drawable.pop_bg);
		popup.setBackgroundDrawable(bg);
		popup.setOutsideTouchable(true);        
		popup.setTouchInterceptor(new OutsideTouchListener(this));
		popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

		listView.setOnItemClickListener(new ItemClickDismissListener(this));
	}
	
	/**
	 * Set at construction, so the listener exists before the type 0 path attaches it to the
	 * text-size view.
	 */
	private View.OnClickListener clickListener = new ActionClickListener(this);

	/**
	 * A different activity gets a new panel with empty items.
	 */
	static VersionPanel getInstance(MainFrontActivity activity) {
		if(instance == null || instance.activity != activity) {
			instance = new VersionPanel(activity);
		}
		return instance;
	}
	
	/**
	 * After the base refresh, drops the shared instance so the next getInstance builds a new one.
	 */
	@Override
	public void refreshContent() {
		super.refreshContent();
		instance = null;
	}

	@Override
	public View createView(int flag, AsyncTaskState state) {
		return null;
	}

	@Override
	public View bindView(Object data, int flag) {
		return this.createInfoView((Activity) activity, flag);
	}

	@Override
	public void setType(int type) {
	}
	
	@Override
	public void restoreState(int flag, Bundle extra) {
	}
	
	private void bindViews() {
		anchorView = rootView.findViewById(R.id.version_view);
		actionView = (TextView)this.rootView.findViewById(R.id.text_size);
		actionView.setOnClickListener(clickListener);
		items.add("内部版本号： " + ClientInfo.getVersionName());
		items.add("SVN版本号： " + ClientInfo.getSvnVersion());
		AppLog.logWarn(PropertiesLoader.loadProperties(context, "ecp").getProperty("channelType", "BD052198"));
		items.add("渠道标识：" + PropertiesLoader.loadProperties(context, "ecp").getProperty("channelType", "BD052198"));
		versionView = (TextView)rootView.findViewById(R.id.version_info);
		versionView.setOnLongClickListener(new PopupLongClickListener(this));
	}

	@Override
	public int indexOf(ViewRow row) {
		return 0;
	}
	
	@Override
	public int compare(ViewRow row1) {
		return 0;
	}


}
