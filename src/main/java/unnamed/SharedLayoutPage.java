/*
 * Shows the add_or_invited_view layout from a single shared page. The layout is inflated once into
 * rootView, and both bindView and inflateView return that cached view on later calls. The page
 * handles no messages, creates no rows and returns 0 from indexOf and compare. refreshContent runs
 * the base refresh and then clears the shared instance, so the next getInstance builds a fresh
 * page.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

public final class SharedLayoutPage extends BasePage
{
  /**
   * Created lazily by getInstance and cleared again by refreshContent.
   */
  private static SharedLayoutPage instance;

  private SharedLayoutPage(MainFrontActivity activity)
  {
    super(activity);
  }

  private View inflateView(Activity activity, int index)
  {
    View view;
    if (this.rootView != null)
    {
      view = this.rootView;
    }
    else
    {
      this.rootView = LayoutInflater.from(activity).inflate(R.layout.add_or_invited_view, null);
      view = this.rootView;
    }
    return view;
  }

  private static SharedLayoutPage getInstance(MainFrontActivity activity)
  {
    // A new page is built only after the previous one was cleared or none existed; the activity
    // passed in is otherwise ignored.
    if (instance == null)
      instance = new SharedLayoutPage(activity);
    return instance;
  }

  @Override
  public final View bindView(Object target, int index)
  {
    Activity activity = (Activity)target;
    View view;
    if (this.rootView != null)
    {
      view = this.rootView;
    }
    else
    {
      this.rootView = LayoutInflater.from(activity).inflate(R.layout.add_or_invited_view, null);
      view = this.rootView;
    }
    return view;
  }

  @Override
  public final View createView(int index, AsyncTaskState event)
  {
    return null;
  }

  @Override
  public final int indexOf(ViewRow row)
  {
    return 0;
  }

  @Override
  public final void refreshContent()
  {
    super.refreshContent();
    // Clearing the instance after the base refresh means the next lookup creates a new page with a
    // new root view.
    instance = null;
  }

  @Override
  public final void restoreState(int what, Bundle data)
  {
  }

  @Override
  public final void setType(int index)
  {
  }

  @Override
  public final int compare(ViewRow row)
  {
    return 0;
  }
}
