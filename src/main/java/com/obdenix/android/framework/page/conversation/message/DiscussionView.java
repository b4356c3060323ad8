package com.obdenix.android.framework.page.conversation.message;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import unnamed.DiscussionItemClickListener;
import unnamed.GroupInfo;

/**
 * The list of the user's discussion groups; a tap opens the discussion's conversation
 * (DiscussionItemClickListener).
 */
public class DiscussionView extends ListView {
	private final ArrayAdapter<GroupInfo> adapter;
	private final Context host;

	public DiscussionView(Context host, List<GroupInfo> discussions) {
		super(host);
		this.host = host;
		adapter = GroupView.nameAdapter(host, discussions);
		setAdapter(adapter);
		setOnItemClickListener(new DiscussionItemClickListener(this));
	}

	/** The rows' adapter. */
	public static ArrayAdapter<GroupInfo> adapterOf(DiscussionView view) {
		return view.adapter;
	}

	/** The host the conversations are started from. */
	public static Context hostOf(DiscussionView view) {
		return view.host;
	}
}
