/*
 * Tracks contact presence in static tables shared across the app. updateState records every change
 * in statesById, keeps only contacts in an online-type state in onlineStates, and keeps levels for
 * valid levels 2 to 8. A change starts an IdleCheckThread when none is running and nothing is
 * pending. Broadcasts use ACTION_STATE_CHANGE, either for the last changed contact or for all
 * contacts, and both kinds clear pending. The Context that updateState saves is the one used for
 * broadcasting, so updateState must run before either broadcast method.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.base.util.StringWrapper;
import com.quavivex.android.base.util.StringWrapperFactory;
import com.quavivex.android.ecp.com.constants.PresenceStatus;

import java.util.Hashtable;

/**
 * Manages contact presence state updates from the roster.
 * Maintains a map of contact -> state, sends broadcasts for changes,
 * and starts a background thread to batch updates.
 */
public final class ContactStateManager {

    /**
     * Keyed by contact id; the values are the level strings that updateState accepts.
     */
    public static Hashtable levels = new Hashtable();
    private static Context context;
    private static String currentContactId;
    private static String currentState;
    private static Thread worker;
    private static Hashtable pendingStates = new Hashtable();

    public static int changeCount;
    public static boolean pending;
    public static Hashtable statesById = new Hashtable();
    public static Long lastUpdateTime;
    public static Hashtable onlineStates = new Hashtable();
    /**
     * Starts at 1500 and drops to 1000 once notifyChangeAll has run more than five times.
     */
    public static int refreshDelay = 1500;
    private static int retryCount;

    public static String EXTRA_IS_ALL = "ISALL";
    public static String ACTION_CHANGE_GROUP = "CHANGE_GROUP";
    public static String EXTRA_MSG_NUM = "MSG_NUM";
    public static String EXTRA_MSG_GROUP_ID = "MSG_GROUPID";
    public static String EXTRA_MSG_GROUP_NAME = "MSG_GROUPNAME";
    public static String ACTION_STATE_CHANGE = "STATE_CAHNGE";
    public static String EXTRA_STATE_CHANGE_ID = "STATE_CHANGEID";
    public static String EXTRA_STATE = "STATE_STATE";

    private static final StringWrapper logger = StringWrapperFactory.create("state");

    public static void notifyChangeAll() {
        pending = false;
        // Counts full broadcasts; updateState uses this count to shorten refreshDelay.
        retryCount++;
        Intent intent = new Intent(ACTION_STATE_CHANGE);
        intent.putExtra(EXTRA_IS_ALL, true);
        context.sendBroadcast(intent);
    }

    public static void updateState(Context context, String contactId, String state, String level) {
        try {
            // A non-numeric or null level is ignored. For example, "5" is stored, while "1" and
            // "9" are not.
            int l = Integer.parseInt(level);
            if (l >= 2 && l <= 8) {
                levels.put(contactId, level);
            }
        } catch (Exception e) {
        }

        ContactStateManager.context = context;
        new StringBuilder().append(contactId).append("===================").append(state).toString();

        // A repeated report of the same online state is dropped. Offline contacts are never in
        // onlineStates, so repeated offline reports still count as changes.
        if (onlineStates.containsKey(contactId) && ((String) onlineStates.get(contactId)).equals(state)) {
            // no change
        } else {
            currentContactId = contactId;
            currentState = state;
            statesById.put(contactId, state);
            changeCount++;

            if (state.equals(PresenceStatus.Offline.getValue())) {
                // Going offline removes both the online entry and the stored level.
                if (onlineStates.containsKey(contactId)) {
                    removeContact(contactId);
                } else {
                    levels.remove(contactId);
                }
            } else if (state.equals(PresenceStatus.Away.getValue())
                    || state.equals(PresenceStatus.Busy.getValue())
                    || state.equals(PresenceStatus.Online.getValue())
                    || state.equals(PresenceStatus.Talking.getValue())) {
                // Away, Busy, Online and Talking all count as online; any other state is recorded
                // only in statesById.
                if (onlineStates.containsKey(contactId)) {
                    onlineStates.put(contactId, state);
                } else {
                    onlineStates.put(contactId, state);
                }
            }

            lastUpdateTime = Long.valueOf(System.currentTimeMillis());
            // Only one worker runs at a time. While one is alive or a broadcast is pending, later
            // changes only update the fields that the next single-contact broadcast reads.
            if ((worker == null || !worker.isAlive()) && !pending) {
                // changeCount restarts at 1 for each new batch.
                changeCount = 1;
                if (retryCount > 5) {
                    refreshDelay = 1000;
                }
                worker = new IdleCheckThread();
                worker.start();
            }
        }
    }

    public static void removeContact(String contactId) {
        onlineStates.remove(contactId);
        levels.remove(contactId);
    }

    public static void broadcastStateChange() {
        pending = false;
        Intent intent = new Intent(ACTION_STATE_CHANGE);
        intent.putExtra(EXTRA_STATE_CHANGE_ID, currentContactId);
        intent.putExtra(EXTRA_STATE, currentState);
        intent.putExtra(EXTRA_IS_ALL, false);
        new StringBuilder().append("*****send broadcast for the state change****").append(currentContactId).toString();
        context.sendBroadcast(intent);
    }
}
