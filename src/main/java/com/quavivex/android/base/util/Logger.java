package com.quavivex.android.base.util;

/**
 * A log writer for one tag, as LogFactory hands it out.
 */
public final class Logger {
	final String tag;

	Logger(String tag) {
		this.tag = tag;
	}
}
