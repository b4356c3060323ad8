/*
 * Shows a group's message history one page at a time in a ListView. Each page is fetched by
 * dispatching request 78 with the group id and a message-id cursor, and restoreState case 267
 * receives the result. Every fetched page is stored in pageMap under its index, so the previous
 * and next buttons can redisplay a stored page or, past the last stored one, fetch a new one. Taps
 * on attachments go to openAttachment. Case 198 later writes an updated attachment into the items
 * of every stored page. The visible page is always pageMap entry pageIndex - 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.impl.IContentItemCommand;
import com.quavivex.android.ecp.impl.IMessageItemCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logic.extenal.android.bean.Message_History;

public final class HistoryPage extends BaseTitlePage implements
		android.view.View.OnClickListener, IContentItemCommand,
		IMessageItemCommand {

	private LoadingDialog loadingDialog = null;
	private ImageButton backButton3;
	private ImageView prevButton, nextButton;
	private ListView listView;
	/**
	 * Starts as the list the first adapter binds to; each non-empty response in restoreState
	 * replaces it with a new list, so earlier pages keep their own lists.
	 */
	public ArrayList currentList = new ArrayList();
	/**
	 * Holds the list from the latest response; it is cleared before each request and also by
	 * isVisible and compare.
	 */
	public ArrayList historyList = new ArrayList();
	private MessageListAdapter adapter;
	public String groupId;
	/**
	 * Cursor sent as "msgId" with each request; "0" asks for the first page, and each non-empty
	 * response replaces it with the "msgId" value it carries.
	 */
	private String msgId = "0";
	/**
	 * One past the index of the visible page; 0 before any page has loaded, 1 while page 0 is
	 * shown.
	 */
	private int pageIndex = 0;
	/**
	 * Autoboxed Integer page index mapped to that page's ArrayList of Message_History.
	 */
	private Map pageMap = new HashMap();

	public HistoryPage(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Builds the view only while rootView is null and otherwise returns the cached view; its body
	 * matches bindView.
	 */
	private View inflateContentView(Activity activity, int orientation) {
		if (rootView == null) {
			rootView = LinearLayout.inflate(context,
					R.layout.historyrecord_contentpager, null);
			backButton3 = (ImageButton) rootView.findViewById(R.id.back);
			prevButton = (ImageView) rootView.findViewById(R.id.last);
			nextButton = (ImageView) rootView.findViewById(R.id.next);
			listView = (ListView) rootView
					.findViewById(R.id.conversation_listview);
			backButton3.setOnClickListener(this);
			prevButton.setOnClickListener(this);
			prevButton.setEnabled(false);
			nextButton.setOnClickListener(this);
			nextButton.setEnabled(false);
			this.loadingDialog = new LoadingDialog(this.activity,
					R.style.Theme_ProgressDialog);
			this.loadingDialog.setCancelable(true);

			// The adapter briefly binds page 0; the lines below clear that list and reset paging,
			// so the list shows empty until the first response arrives.
			pageMap.put(pageIndex, currentList);
			adapter = new MessageListAdapter(this.context,
					(ArrayList) pageMap.get(pageIndex), this, this);
			listView.setAdapter(adapter);
			currentList.clear();
			historyList.clear();
			this.msgId = "0";
			this.pageIndex = 0;
			this.pageMap.clear();

			// msgId is "0" here, so this asks for the first page.
			requestHistory();
		}
		return rootView;
	}

	private void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Replaces the payload of every stored item whose fromId equals messageId and whose payload
	 * passes CommonUtils.isNotWapPush. openAttachment sends item.fromId as "message_id", which is
	 * what makes these ids match; a null messageId matches nothing.
	 */
	private void updateAttachment(String messageId, FileMessageInfo attachement) {
		for (Object page : pageMap.values()) {
			ArrayList list = (ArrayList) page;
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Message_History item = (Message_History) list.get(i);
					if (item != null
							&& CommonUtils.isNotWapPush(item.payload)
							&& messageId != null
							&& messageId.equals(item.fromId)) {
						item.payload = attachement;
					}
				}
			}
		}
	}

	/**
	 * 获取上一页消息
	 */
	private void loadPreviousPage(int pageIndex) {
		AppLog.logNotice("lastpage pageindex\t-\t-\t" + pageIndex);
		// pageIndex - 2 is the page before the visible one. For example, with pageIndex 3 (page 2
		// shown) page 1 is redisplayed and the field drops to 2; from page 0 nothing changes.
		if (pageIndex > 1 && pageMap.get(pageIndex - 2) != null
				&& ((ArrayList) pageMap.get(pageIndex - 2)).size() > 0) {
			AppLog.logNotice("last currentList size\t-\t-\t"
					+ ((ArrayList) pageMap.get(pageIndex - 2)).size());

			if (adapter != null) {
				adapter = new MessageListAdapter(this.context,
						(ArrayList) pageMap.get(pageIndex - 2), this, this);
				listView.setAdapter(adapter);
			} else {
				adapter = new MessageListAdapter(this.context,
						(ArrayList) pageMap.get(pageIndex - 2), this, this);
				listView.setAdapter(adapter);
			}
			this.pageIndex--;
		}
		// A field value of 1 or less means page 0 is shown, so there is no earlier page.
		if (this.pageIndex <= 1) {
			prevButton.setEnabled(false);
		}
		AppLog.logNotice("lastpage pageIndex\t-\t-\t" + pageIndex);
		// Next is enabled only when the page after the visible one is already stored and
		// non-empty; otherwise the button keeps its state.
		if (pageMap.get(this.pageIndex) != null
				&& ((ArrayList) pageMap.get(this.pageIndex)).size() > 0) {
			nextButton.setEnabled(true);
		}
	}

	/**
	 * 获取下一页消息
	 */
	private void loadNextPage(int pageIndex) {
		AppLog.logNotice("nextpage pageindex\t-\t-\t" + pageIndex);
		showLoading();
		// A stored page at pageIndex means the user went back earlier, so it is redisplayed
		// without a request.
		if (pageMap.get(pageIndex) != null
				&& ((ArrayList) pageMap.get(pageIndex)).size() > 0) {
			AppLog.logNotice("next currentList size\t-\t-\t"
					+ ((ArrayList) pageMap.get(pageIndex)).size());
			if (adapter != null) {
				adapter = new MessageListAdapter(this.context,
						(ArrayList) pageMap.get(pageIndex), this, this);
				listView.setAdapter(adapter);
			} else {
				adapter = new MessageListAdapter(this.context,
						(ArrayList) pageMap.get(pageIndex), this, this);
				listView.setAdapter(adapter);
			}
			this.pageIndex++;
			if (this.pageIndex > 1) {
				prevButton.setEnabled(true);
			}
			// Next is disabled only when the following page is stored and empty; an unstored page
			// leaves next enabled, so a click will fetch it.
			if (pageMap.get(this.pageIndex) != null
					&& ((ArrayList) pageMap.get(this.pageIndex)).size() <= 0) {
				nextButton.setEnabled(false);
			} else {
				nextButton.setEnabled(true);
			}
			hideLoading();
		} else {
			// No stored page here, so the request uses msgId, which still holds the cursor from
			// the latest response; restoreState hides the loading dialog.
			requestHistory();
		}
	}

	/**
	 * Finds the views and wires listeners as bindView does, without resetting paging or sending a
	 * request.
	 */
	private void bindViews() {
		backButton3 = (ImageButton) rootView.findViewById(R.id.back);
		prevButton = (ImageView) rootView.findViewById(R.id.last);
		nextButton = (ImageView) rootView.findViewById(R.id.next);
		listView = (ListView) rootView.findViewById(R.id.conversation_listview);
		backButton3.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		prevButton.setEnabled(false);
		nextButton.setOnClickListener(this);
		nextButton.setEnabled(false);
		loadingDialog = new LoadingDialog(this.activity,
				R.style.Theme_ProgressDialog);
		loadingDialog.setCancelable(true);
		pageMap.put(pageIndex, currentList);
		adapter = new MessageListAdapter(this.context,
				(ArrayList) pageMap.get(pageIndex), this, this);
		listView.setAdapter(adapter);
	}

	/**
	 * restoreState case 267 reads the reply fields "ok", "timeout", "temp_s" and "msgId"; the
	 * loading dialog stays up until then.
	 */
	private void requestHistory() {
		showLoading();
		if (historyList != null) {
			historyList.clear();
		}
		Bundle message = new Bundle();
		message.putString("groupId", groupId);
		message.putString("msgId", msgId);
		((BaseBusinessActivity) activity).dispatchMessage(78, message);
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.closeDialog();
		}
	}

	/**
	 * Does nothing without a payload. With a download URL, name and path, it dispatches request
	 * 129 with the item's id and payload, then opens the image if it already exists in the image
	 * directory. Without a URL it opens a local image in place. Any other attachment is ignored,
	 * and decode exceptions are printed and swallowed.
	 */
	private void openAttachment(Message_History item) {
		if (item == null || item.payload == null) {
			return;
		} else if (StringUtils.isNotEmpty(item.payload.fileUrl)
				&& StringUtils.isNotEmpty(item.payload.fileName)
				&& StringUtils.isNotBlank(item.payload.filePath)) {
			// 如果有下载地址就发起下载

			Bundle message = new Bundle();
			message.putString("message_id", item.fromId);
			message.putSerializable("attachment", item.payload);
			((BaseBusinessActivity) activity).dispatchMessage(129, message);

			if (AttachmentTypes.isImage(item.payload.mimeType)) {
				String pathImage = CommonUtils.getImageDir(this.activity)
						+ item.payload.fileName;
				// The file is looked up as the image directory followed by fileName; if it exists,
				// filePath is pointed at that copy before decoding.
				if (pathImage != null && new File(pathImage).exists()) {
					item.payload.filePath = pathImage;
					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						Bitmap bitmap = BitmapFactory.decodeFile(
								item.payload.filePath, opts);
						ImagePage ip = new ImagePage((BaseBusinessActivity)this.activity);
						// The ImagePage reaches SecondLeverPageActivity through the shared
						// EcpApp.helper field, not through the intent.
						ip.bitmap = bitmap;
						((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = ip;
						Intent intent = new Intent(this.activity,
								SecondLeverPageActivity.class);
						((BaseBusinessActivity) activity).startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (StringUtils.isNotEmpty(item.payload.filePath)
				&& AttachmentTypes.isImage(item.payload.mimeType)) {

			// 调用图片浏览器
			try {
				// This branch shows the page inside the current activity through showPage instead
				// of starting a new one.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(item.payload.filePath,
						opts);
				ImagePage ip = new ImagePage((BaseBusinessActivity)this.activity);
				ip.bitmap = bitmap;
				((BaseBusinessActivity) this.activity).showPage(ip, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	@Override
	public final int indexOf(ViewRow data) {
		return 0;
	}

	/**
	 * Clearing rootView makes the next bindView build a fresh view and restart paging from page 0.
	 */
	@Override
	public final void destroy() {
		rootView = null;
		super.destroy();
	}

	@Override
	public final View createView(int orientation, AsyncTaskState tasklist) {
		return null;
	}

	/**
	 * data and orientation are not used.
	 */
	@Override
	public final View bindView(Object data, int orientation) {
		if (rootView == null) {
			rootView = LinearLayout.inflate(context,
					R.layout.historyrecord_contentpager, null);
			backButton3 = (ImageButton) rootView.findViewById(R.id.back);
			prevButton = (ImageView) rootView.findViewById(R.id.last);
			nextButton = (ImageView) rootView.findViewById(R.id.next);
			listView = (ListView) rootView
					.findViewById(R.id.conversation_listview);
			backButton3.setOnClickListener(this);
			prevButton.setOnClickListener(this);
			prevButton.setEnabled(false);
			nextButton.setOnClickListener(this);
			nextButton.setEnabled(false);
			this.loadingDialog = new LoadingDialog(this.activity,
					R.style.Theme_ProgressDialog);
			this.loadingDialog.setCancelable(true);

			pageMap.put(pageIndex, currentList);
			adapter = new MessageListAdapter(this.context,
					(ArrayList) pageMap.get(pageIndex), this, this);
			listView.setAdapter(adapter);
			currentList.clear();
			historyList.clear();
			this.msgId = "0";
			this.pageIndex = 0;
			this.pageMap.clear();

			requestHistory();
		}
		return rootView;
	}

	@Override
	public final void performFirstMessageCommand(Message_History item) {
	}

	@Override
	public final void performSecondMessageCommand(Message_History item) {
	}

	@Override
	public final void performThirdMessageCommand(Message_History item) {
	}

	@Override
	public final void performFourthMessageCommand(Message_History item) {
	}

	@Override
	public final void performFifthMessageCommand(Message_History item) {
	}

	@Override
	public final void restoreState(int messageCode, Bundle data) {
		switch (messageCode) {
		case 198:
			AppLog.logNotice("update http status\t-\t-\t\t-");
			FileMessageInfo info = (FileMessageInfo) data
					.getSerializable("attachment");
			String messageId = data.getString("message_id");
			if (info != null) {
				AppLog.logNotice("history attachment filepath\t-\t-\t"
						+ info.filePath);
				// Items are changed in place, so notifyDataSetChanged is enough to refresh the
				// visible page.
				updateAttachment(messageId, info);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new MessageListAdapter(context, historyList,
							this, this);
					listView.setAdapter(adapter);
				}

			}
			break;
		case 267:
			hideLoading();
			if (data.getBoolean("ok") == true) {
				if (historyList != null) {
					historyList.clear();
				}
				// The clear above empties the old response list before historyList is pointed at
				// the new one.
				historyList = data.getParcelableArrayList("temp_s");
				if (historyList != null && historyList.size() > 0) {
					this.msgId = data.getString("msgId");
					currentList = new ArrayList();
					// addAll copies the response into a fresh per-page list, so later clears of
					// historyList leave stored pages intact.
					pageMap.put(pageIndex, currentList);
					((ArrayList) pageMap.get(pageIndex)).clear();
					((ArrayList) pageMap.get(pageIndex)).addAll(historyList);
					// For example, the first non-empty response is stored at 0 and pageIndex
					// becomes 1; the second is stored at 1 and pageIndex becomes 2, enabling
					// previous below.
					pageIndex = pageIndex + 1;
					if (adapter != null) {
						adapter = new MessageListAdapter(this.context,
								(ArrayList) pageMap.get(pageIndex - 1), this,
								this);
						listView.setAdapter(adapter);
					} else {
						adapter = new MessageListAdapter(this.context,
								(ArrayList) pageMap.get(pageIndex - 1), this,
								this);
						listView.setAdapter(adapter);
					}

				}
				// An empty response leaves pageIndex, msgId and the shown page unchanged and only
				// disables next; a null list falls to the else branch and enables it.
				if (historyList != null && historyList.size() <= 0) {
					nextButton.setEnabled(false);
				} else {
					nextButton.setEnabled(true);
				}
				// After an empty first response, pageIndex - 1 is -1, which has no entry, so
				// previous is disabled.
				if (pageMap.get(pageIndex - 1) != null
						&& ((ArrayList) pageMap.get(pageIndex - 1)).size() > 0) {
					if (pageIndex > 1) {
						prevButton.setEnabled(true);
					}
				} else {
					prevButton.setEnabled(false);
				}
			} else if (data.getBoolean("timeout") == true) {
				hideLoading();
				CommonUtils.showToast(activity,"网络连接超时");
			} else {
				// The failure code is read, but the same load-failed toast is shown for any
				// failure.
				String msgCode = data.getString("code");
				CommonUtils.showToast(activity,"加载记录失败");
			}
			break;
		case 290:
			// Missing keys give 0; these values are only logged.
			Long percent = data.getLong("http_percent");
			Long max = data.getLong("http_max");
			String progressType = data.getString("http_taskprogresstype");
			AppLog.logNotice("progress\t-\t-\t" + percent);
			AppLog.logNotice("max\t-\t-\t" + max);
			AppLog.logNotice("progressType\t-\t-\t" + progressType);
			break;
		}
	}

	/**
	 * ItemClickListener8 calls this for image rows and performThirdCommand for audio rows; both
	 * open the attachment.
	 */
	@Override
	public final void performFirstCommand(Message_History item) {
		openAttachment(item);
	}

	@Override
	public final void performSecondCommand(Message_History item) {

	}

	@Override
	public final void performThirdCommand(Message_History item) {
		openAttachment(item);
	}

	@Override
	protected final void onPrimaryAction() {
	}
	
	@Override
	public final void setType(int type) {
		
	}
	/**
	 * Besides the visibility check, this gives currentList a new list, empties historyList and
	 * drops rootView. The shown page keeps its list.
	 */
	@Override
	public final boolean isVisible() {
		if (currentList != null) {
			currentList = new ArrayList();
		}
		if (historyList != null) {
			historyList.clear();
		}
		rootView = null;
		return super.isVisible();
	}
	@Override
	public final void onActivityAttached(BaseBusinessActivity context) {
	}
	@Override
	public final int compare(ViewRow data2) {
		// Empties the latest response list only; stored pages hold their own copies.
		if (historyList != null) {
			historyList.clear();
		}
		return 0;
	}
	@Override
	public final void onClick(View v) {
		// The field is passed in, and the page methods move it themselves.
		switch (v.getId()) {
		case R.id.back:
			((BaseBusinessActivity)activity).onBackPressed();
			break;
		case R.id.last:
			AppLog.logNotice("onclick last\t-\t-\t-\t");
			loadPreviousPage(this.pageIndex);
			break;
		case R.id.next:
			AppLog.logNotice("onclick next\t-\t-\t-\t");
			loadNextPage(this.pageIndex);
			break;
		}
	}
}
