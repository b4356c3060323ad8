/*
 * Feeds a ViewPager pages from a list of views. instantiateItem adds the view at a position to the
 * pager and returns that same view as the page key, isViewFromObject matches keys by identity, and
 * destroyItem removes the view again. No pager state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
    private List views;

    public ViewPagerAdapter() {
	views = new ArrayList();
    }

    private ViewPagerAdapter(List views) {
	this.views = new ArrayList();
	// The caller's list is used directly, so later changes to it show in the adapter.
	this.views = views;
    }

    private View getViewAt(int position) {
	return (View) views.get(position);
    }

    private void removeViewAt(int position) {
	views.remove(position);
    }

    /**
     * Changing the list does not notify the pager; getCount reports the new size when the pager
     * next asks.
     */
    public final void clearViews() {
	views.clear();
    }

    public final void addView2(View v) {
	views.add(v);
    }

    public final void destroyItem(View ground, int position, Object object) {
        ViewPager pager = (ViewPager)ground;
        pager.removeView((View) object);
    }

    public final void finishUpdate(View container) {
    }

    public final int getCount() {
	return views.size();
    }

    public final Object instantiateItem(View ground, int position) {
        ViewPager pager = (ViewPager)ground;
        pager.addView((View) views.get(position), 0);
        return views.get(position);
    }

    public final boolean isViewFromObject(View view, Object object) {
	return view == (View) object;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    public final Parcelable saveState() {
	return null;
    }

    public final void startUpdate(View container) {
    }
}
