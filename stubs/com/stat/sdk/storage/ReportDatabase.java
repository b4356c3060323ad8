package com.stat.sdk.storage;

import android.content.Context;

import com.stat.sdk.model.ErrorRecord;
import com.stat.sdk.model.EventRecord;
import com.stat.sdk.model.ReportState;
import com.stat.sdk.model.StartRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (the statistics SDK is not served by a registry): keeps the reports not yet uploaded
 * and the state, in memory for the life of the process.
 */
public class ReportDatabase {
	private static ReportDatabase instance;

	private final List<EventRecord> events = new ArrayList<EventRecord>();
	private final List<ErrorRecord> errors = new ArrayList<ErrorRecord>();
	private final List<StartRecord> startups = new ArrayList<StartRecord>();
	private ReportState state;

	public static synchronized ReportDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ReportDatabase();
		}
		return instance;
	}

	public synchronized ReportState loadState() {
		return state == null ? null : state.copy();
	}

	public synchronized void saveState(ReportState state) {
		this.state = state.copy();
	}

	public synchronized void updateState(ReportState state) {
		saveState(state);
	}

	public synchronized void saveEvent(EventRecord record) {
		events.add(record);
	}

	public synchronized void saveError(ErrorRecord record) {
		errors.add(record);
	}

	public synchronized void saveStartup(StartRecord record) {
		startups.add(record);
	}

	public synchronized List loadEvents() {
		return new ArrayList<EventRecord>(events);
	}

	public synchronized List loadErrors() {
		return new ArrayList<ErrorRecord>(errors);
	}

	public synchronized List loadStartups() {
		return new ArrayList<StartRecord>(startups);
	}

	/** Drops the reports; the state stays. */
	public synchronized void clearReports() {
		events.clear();
		errors.clear();
		startups.clear();
	}

	/** Drops the reports and the state. */
	public synchronized void clearAll() {
		clearReports();
		state = null;
	}
}
