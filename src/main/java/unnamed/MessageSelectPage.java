/*
 * Runs a multi-select page over the conversation list. indexOf reads the logged-in account,
 * requests the first 25 conversations and fills the adapter from LoginState.circleList in
 * selection mode. Tapping a row toggles its checkbox and adds or removes the tagged message's
 * attachmentUrl as a selected key, and the select-all label doubles as the select-all state. The
 * submit button shows the selected count and, when it is above zero, opens a confirmation whose OK
 * hands the keys to forwarder and goes back. restoreState code 12 redraws from circleList, 282
 * reloads, and compare turns selection mode off.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;

import java.util.ArrayList;
import java.util.Iterator;

import logic.extenal.android.bean.Message_History;

public final class MessageSelectPage extends BasePage2 implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Package-visible so ForwardConfirmListener can run it with the selected keys.
	 */
	SmsThreadDeleteAction forwarder;
	/**
	 * Set in indexOf from the login bundle and read by both loadMessages and
	 * ForwardConfirmListener.
	 */
	String account;
	/**
	 * Holds the rows and the set of selected keys, which are message attachmentUrl values.
	 */
	MessageHistoryAdapter adapter;
	private ConversationListAction contactLoader;
	// 控件
	private TextView backView;
	/**
	 * 全选/取消全选
	 */
	private TextView selectAllView;
	private ListView listView;
	private Button submitButton;

	public MessageSelectPage(BaseBusinessActivity activity) {
		super(activity);
	}

	/**
	 * Inflates and wires the layout only while rootView is null, then returns the cached view; it
	 * builds the same views and actions as bindView.
	 */
	private View inflateView(Activity context, int type) {
		if (rootView == null) {
			rootView = LayoutInflater.from(this.context).inflate(
					R.layout.message_select_page, null);
			backView = (TextView) rootView.findViewById(R.id.id_mssg_selt_back);
			selectAllView = (TextView) rootView
					.findViewById(R.id.id_mssg_selt_all);
			listView = (ListView) rootView.findViewById(R.id.id_mssg_selt_list);
			submitButton = (Button) rootView
					.findViewById(R.id.id_mssg_selt_filter);
			backView.setOnClickListener(this);
			selectAllView.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			adapter = new MessageHistoryAdapter(this.activity);
			listView.setAdapter(adapter);
			// The adapter starts from addMessages(null), and the submit label starts with a count
			// of 0.
			adapter.addMessages((ArrayList) null);
			listView.setOnItemClickListener(this);
			submitButton.setText(((BaseBusinessActivity) this.activity)
					.getString(R.string.mssg_relay_fileter_sub, 0));
			contactLoader = new ConversationListAction(this.activity);
			forwarder = new SmsThreadDeleteAction(this.activity);
		}
		return rootView;
	}

	/**
	 * The text includes messageCount when it is positive and uses the plain string otherwise; OK
	 * runs ForwardConfirmListener and Cancel only closes the dialog.
	 */
	private void showDeleteConfirm(int type, int messageCount) {
		String message = "";
		if (messageCount > 0) {
			message = ((BaseBusinessActivity) this.activity).getString(
					R.string.mssg_filter_select_msg, messageCount);
		} else {
			message = ((BaseBusinessActivity) this.activity).getString(
					R.string.mssg_filter_select_msg);
		}

		DialogBuilder baseDialog = new DialogBuilder(this.activity);
		baseDialog
				.setTitle(
						((BaseBusinessActivity) this.activity)
								.getString(R.string.mssg_filter_select_title))
				.setMessage(message)
				.setPositiveButtonResource(R.string.ok_label,
						new ForwardConfirmListener(this))
				.setNegativeButtonResource(R.string.cancel_label,
						new CancelClickListener2(this)).show();
	}

	/**
	 * Requests 25 conversations starting at offset indexSize, with need_split false.
	 */
	private void loadMessages(int indexSize) {
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		bundle.putInt("size", indexSize);
		bundle.putInt("page_size", 25);
		bundle.putBoolean("need_split", false);
		contactLoader.onData(bundle);
	}

	/**
	 * Rewires the controls on an existing rootView and replaces the adapter with an empty one;
	 * unlike bindView it creates no actions and needs rootView already set.
	 */
	private void bindViews() {
		backView = (TextView) rootView.findViewById(R.id.id_mssg_selt_back);
		selectAllView = (TextView) rootView.findViewById(R.id.id_mssg_selt_all);
		listView = (ListView) rootView.findViewById(R.id.id_mssg_selt_list);
		submitButton = (Button) rootView.findViewById(R.id.id_mssg_selt_filter);

		backView.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		adapter = new MessageHistoryAdapter(this.activity);
		listView.setAdapter(adapter);
		adapter.addMessages((ArrayList) null);
		listView.setOnItemClickListener(this);

		submitButton.setText(((BaseBusinessActivity) this.activity).getString(
				R.string.mssg_relay_fileter_sub, 0));
	}

	@Override
	public View createView(int type, AsyncTaskState host) {
		return null;
	}

	/**
	 * Replaces the rows with LoginState.circleList and redraws, so the adapter must already exist
	 * from bindView or inflateView.
	 */
	private void refreshList() {
		if (adapter == null) {
			new RuntimeException("ConversationPage adapter为空");
		}
		adapter.clearMessages();
		adapter.addMessages(LoginState.circleList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public int indexOf(ViewRow row) {
		// The account is read first because loadMessages puts it in the request; refreshList then
		// shows circleList as it stands, and restoreState code 12 redraws it later.
		account = LoginState.getLoginBundle().getString("account");
		loadMessages(0);
		refreshList();
		adapter.setSelectionMode(true);
		return 0;
	}

	@Override
	public View bindView(Object host, int type) {
		// Builds the page only once; later calls return the same rootView, so the adapter and
		// actions live as long as the page.
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.message_select_page, null);
			backView = (TextView) rootView.findViewById(R.id.id_mssg_selt_back);
			selectAllView = (TextView) rootView
					.findViewById(R.id.id_mssg_selt_all);
			listView = (ListView) rootView.findViewById(R.id.id_mssg_selt_list);
			submitButton = (Button) rootView
					.findViewById(R.id.id_mssg_selt_filter);
			backView.setOnClickListener(this);
			selectAllView.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			adapter = new MessageHistoryAdapter(this.activity);
			listView.setAdapter(adapter);
			adapter.addMessages((ArrayList) null);
			listView.setOnItemClickListener(this);
			submitButton.setText(((BaseBusinessActivity) this.activity)
					.getString(R.string.mssg_relay_fileter_sub, 0));
			contactLoader = new ConversationListAction(this.activity);
			forwarder = new SmsThreadDeleteAction(this.activity);
		}
		return rootView;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void restoreState(int pageCode, Bundle bundle) {
		// Code 12 redraws from circleList and 282 reloads the first page; other codes do nothing.
		switch (pageCode) {
		case 12:
			refreshList();
			return;
		case 282:
			loadMessages(0);
			return;
		}
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity) {

	}

	@Override
	public int compare(ViewRow row) {
		// Turns selection mode off when the page is left.
		adapter.setSelectionMode(false);
		return 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.id_mssg_selt_back:
			((BaseBusinessActivity) this.activity).onBackPressed();
			break;
		case R.id.id_mssg_selt_all:
			// The label text is the state: if it reads the select-all string, every attachmentUrl
			// in circleList is added and the label becomes cancel-all; otherwise the selection is
			// cleared and the label switches back.
			String allSelectionState = selectAllView.getText().toString();
			addAll: {
				if (((BaseBusinessActivity) this.activity)
						.getString(R.string.ebook_shelf_select_all).equals(
								allSelectionState)) {
					Iterator it = LoginState.circleList
							.iterator();
					while (it.hasNext()) {
						String uuid = ((Message_History) it.next()).attachmentUrl;
						adapter.addSelectedKey(uuid);
					}
					selectAllView
							.setText(((BaseBusinessActivity) this.activity)
									.getString(R.string.ebook_shelf_cancel_all));
				} else {
					adapter.clearSelection();
					selectAllView
							.setText(((BaseBusinessActivity) this.activity)
									.getString(R.string.ebook_shelf_select_all));
				}
			}
			// The submit label shows the selected count, with a null key list counted as 0.
			int selectedCount = adapter.getSelectedKeys() == null ? 0 : adapter
					.getSelectedKeys().size();
			submitButton.setText(((BaseBusinessActivity) this.activity)
					.getString(R.string.mssg_relay_fileter_sub, selectedCount));
			adapter.notifyDataSetChanged();
			break;
		case R.id.id_mssg_selt_filter:
			int totalCount = adapter.getSelectedKeys() == null ? 0 : adapter
					.getSelectedKeys().size();
			// With nothing selected only a toast appears; with 3 selected keys the confirmation
			// opens with the count 3.
			if (totalCount == 0) {
				CommonUtils.showToast(this.activity, "没有选择任何消息");
			} else {
				showDeleteConfirm(1, totalCount);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 执行点每一行item
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.checkbox_holder);
		// The box is toggled first, and its new state decides add or remove. The message comes
		// from the checkbox tag, so the adapter must set it (its row's checkbox_holder).
		checkBox.setChecked(!checkBox.isChecked());
		Message_History message = (Message_History) checkBox.getTag();
		int curSize;
		// Checked adds the attachmentUrl and unchecked removes it; the remove path calls
		// getSelectedKeys without a null check.
		if (checkBox.isChecked()) {
			adapter.addSelectedKey(message.attachmentUrl);
			checkBox.setChecked(true);
		} else {
			adapter.getSelectedKeys()
					.remove(message.attachmentUrl);
			checkBox.setChecked(false);
		}
		// The submit label and list are refreshed after every toggle so the count matches the
		// selection.
		curSize = adapter.getSelectedKeys() == null ? 0 : adapter
				.getSelectedKeys().size();
		submitButton.setText(((BaseBusinessActivity) this.activity).getString(
				R.string.mssg_relay_fileter_sub, curSize));
		adapter.notifyDataSetChanged();
	}

}
