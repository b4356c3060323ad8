/*
 * Slides a ViewFlipper one page back or forward and sorts lists with ContactComparator. Backward
 * moves hide the soft keyboard as the new page enters. Forward moves start flipping and stop it
 * when the outgoing page finishes. A null flipper is ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;

public final class ViewFlipperHelper {

    private static void flipToPrevious(Context context, ViewFlipper flipper) {
        if (flipper != null) {
            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
            // The listener hides the keyboard when the animation starts and stops flipping when it
            // ends.
            inAnimation.setAnimationListener(new FlipKeyboardListener(context, flipper));
            flipper.setInAnimation(inAnimation);
            flipper.setOutAnimation(outAnimation);
            flipper.showPrevious();
        }
    }

    private static void flipToNext(Context context, ViewFlipper flipper, View view) {
        if (flipper != null) {
            // Flipping starts before the transition, and FlipStopListener stops it once the out
            // animation ends, so only one page advances.
            flipper.startFlipping();
            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
            Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
            outAnimation.setAnimationListener(new FlipStopListener(flipper));
            flipper.setInAnimation(inAnimation);
            flipper.setOutAnimation(outAnimation);
            // 8 is View.GONE, so a hidden target view is made visible before it slides in.
            if ((view != null) && (view.getVisibility() == 8))
                view.setVisibility(View.VISIBLE);
            flipper.showNext();
        }
    }

    public static void sortContacts(ArrayList list) {
        try {
            // Any exception is printed and not passed on, so the caller gets no error.
            Collections.sort(list, new ContactComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sortContactList(ArrayList list) {
        try {
            Collections.sort(list, new ContactComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
