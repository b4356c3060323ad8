package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.NetworkBitmapLoader;
import com.quavivex.android.ecp.system.ECPService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可能认识的人: the people the server suggests as friends, one ContactGroup each, fetched page by page
 * (batchSize a page) through the client's find-friends request. Reply 1362 (MainActivity) appends a
 * page to the shared friendItems and hides the progress footer; scrolling to the end asks for the
 * next page until a short page marks the list finished. Avatars go through avatarCache, keyed by
 * account.
 */
public final class RelativeFriendView extends LinearLayout {
	public static final int MSG_REFRESH = 1;
	public static final int MSG_UPDATE = 2;

	/** Suggested friends (ContactGroup) in list order, shared by every instance and the adapter. */
	public static List friendItems = new ArrayList();
	/** The same list, as the row click listener reads it. */
	public static List friendGroups = friendItems;
	public static NetworkBitmapLoader avatarCache;
	public static Bitmap defaultAvatar;
	/** Accounts whose avatar download has been asked for. */
	public static Map downloadingAvatars = new HashMap();
	/** The adapter whose rows are redrawn when an avatar arrives. */
	public static RecognizeFriendAdapter imageAdapter;
	private static Handler handler;

	public final Context context;
	public ListView listView;
	public RecognizeFriendAdapter adapter;
	/** Footer shown while a page is on its way. */
	public View progressView;
	public int batchSize = 20;
	/** Index of the last page asked for. */
	public int pageIndex = 1;
	public int lastVisibleItem;
	/** Set once a page came back shorter than batchSize: there is nothing more to ask for. */
	public boolean loadFinished;

	public RelativeFriendView(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		progressView = new ProgressBar(context);
		progressView.setVisibility(View.GONE);
		addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (avatarCache == null)
			avatarCache = new NetworkBitmapLoader(context, "");
		if (defaultAvatar == null)
			defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_head_img);
		adapter = new RecognizeFriendAdapter(context, friendItems);
		imageAdapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new FriendListScrollListener(this));
		listView.setOnItemClickListener(new RelativeFriendItemClickListener(this));
		handler = new FriendViewHandler(this);
	}

	/** Shows the list; asks for the first page when nothing has been fetched yet. */
	public final void load() {
		if (friendItems.isEmpty() && ECPService.connection != null) {
			pageIndex = 1;
			loadFinished = false;
			progressView.setVisibility(View.VISIBLE);
			ECPService.connection.sendCustomCommand(batchSize, pageIndex, "");
		} else {
			refreshList();
		}
	}

	public final void refreshList() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/** A page arrived: the footer goes and the rows are redrawn. */
	public final void update() {
		progressView.setVisibility(View.GONE);
		refreshList();
	}

	public static void sendMessage(int what) {
		if (handler != null)
			handler.sendEmptyMessage(what);
	}

	public static void refreshImages(RecognizeFriendAdapter adapter) {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/** Forgets the suggestions and the avatars asked for, as on a change of user. */
	public static void reset() {
		friendItems.clear();
		downloadingAvatars.clear();
		handler = null;
	}
}
