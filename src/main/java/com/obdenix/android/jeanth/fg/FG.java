package com.obdenix.android.jeanth.fg;

/**
 * Keys of the picture/drawing screens' intents: DATA holds the local path of the picked, captured
 * or drawn file; ViewType tells the drawing screen (FingerGraffiti) which view to open.
 */
public final class FG {
	public static final String DATA = "data";
	public static final String ViewType = "view_type";

	private FG() {
	}

	/**
	 * Values of ViewType.
	 */
	public static final class View {
		public static final int FINGERVIEW = 1;

		private View() {
		}
	}
}
