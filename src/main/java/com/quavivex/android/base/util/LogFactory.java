package com.quavivex.android.base.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Logger per tag.
 */
public final class LogFactory {
	private static final Map loggers = new HashMap();

	private LogFactory() {
	}

	public static synchronized Logger getLogger(String tag) {
		Logger logger = (Logger) loggers.get(tag);
		if (logger == null) {
			logger = new Logger(tag);
			loggers.put(tag, logger);
		}
		return logger;
	}
}
