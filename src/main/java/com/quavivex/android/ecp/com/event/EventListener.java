/*
 * Callback contract through which status events are delivered to onEvent.
 */
package com.quavivex.android.ecp.com.event;

public abstract interface EventListener {
	public abstract void onEvent(StatusEvent event);
}
