package com.quavivex.android.ecp.ui;

import java.util.LinkedHashMap;

/**
 * What the main screen still has to show the user: the events of unread messages and the friend
 * requests not yet answered, each keyed by sender (or group) and chat type, oldest first.
 */
final class PendingNotifications {
	final LinkedHashMap pendingMessages = new LinkedHashMap();
	final LinkedHashMap pendingRequests = new LinkedHashMap();

	final void put(String key, Object event) {
		this.pendingMessages.put(key, event);
	}

	final void remove(String key) {
		this.pendingMessages.remove(key);
	}

	final void addRequest(String key, Object request) {
		this.pendingRequests.put(key, request);
	}

	final void clear() {
		this.pendingMessages.clear();
		this.pendingRequests.clear();
	}
}
