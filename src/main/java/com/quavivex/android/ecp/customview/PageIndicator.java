/*
 * Contract for an indicator bound to a ViewPager; it receives page changes itself and can forward
 * them to another listener.
 */
package com.quavivex.android.ecp.customview;

import android.support.v4.view.ViewPager;

public interface PageIndicator
    extends ViewPager.OnPageChangeListener
{
    public abstract void setViewPager(ViewPager viewpager);

    public abstract void setViewPager(ViewPager viewpager, int i);

    public abstract void setCurrentItem(int i);

    public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener onpagechangelistener);

    public abstract void refresh();
}
