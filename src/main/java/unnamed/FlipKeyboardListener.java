package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ViewFlipper;

/**
 * The context must be an Activity, because it is cast to one to find the focused view.
 */
final class FlipKeyboardListener
  implements Animation.AnimationListener
{
    final Context context;
    final ViewFlipper flipper;

    FlipKeyboardListener(Context context, ViewFlipper flipper)
    {
      this.context = context;
      this.flipper = flipper;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
      this.flipper.stopFlipping();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * "input_method" is the input method service name. Nothing is
     * hidden when no view has focus or a window token.
     */
    @Override
    public final void onAnimationStart(Animation animation)
    {
      // hide the soft keyboard while the page slides in
      if ((((Activity)this.context).getCurrentFocus() != null) && (((Activity)this.context).getCurrentFocus().getWindowToken() != null))
        ((InputMethodManager)this.context.getSystemService("input_method")).hideSoftInputFromWindow(((Activity)this.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
