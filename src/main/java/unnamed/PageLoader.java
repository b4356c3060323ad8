package unnamed;

/**
 * Told when a SlipButton is switched: its new state and the tag it was given with the listener.
 */
public interface PageLoader {
	void onSwitchChanged(boolean checked, int tag);
}
