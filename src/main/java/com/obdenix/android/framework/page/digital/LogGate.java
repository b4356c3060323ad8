package com.obdenix.android.framework.page.digital;

/**
 * Where the digital tab reports that its state was refreshed (refreshState, page shown). Nothing in
 * this build follows it: the listener does nothing until one is set.
 */
final class LogGate {
	interface Listener {
		void onChanged(Object state);
	}

	static Listener listener = new Listener() {
		@Override
		public void onChanged(Object state) {
		}
	};

	private LogGate() {
	}
}
