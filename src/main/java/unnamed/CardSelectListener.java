/*
 * Callback a FriendCardView calls with its data after a click has removed the card.
 */
package unnamed;

import logic.extenal.android.bean.System_tmp;

public interface CardSelectListener {
    public abstract void onCardSelected(System_tmp item);
}
