/*
 * A RelativeLayout row with a title and a SlipButton toggle. Tapping the row's click area reports
 * its position to an OptionSelectListener. setListener also hands a PageLoader and the same
 * position to the SlipButton. Children are found in onFinishInflate, so every method assumes
 * inflation is done.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import unnamed.OptionSelectListener;
import unnamed.PageLoader;

/**
 * 带滑动开关的自定义列表项
 */
public class CustomerSlipBtItem extends RelativeLayout implements View.OnClickListener{

    private TextView titleView;
    private SlipButton slipButton;
    private CustomerSlipBtItem clickView;
    private OptionSelectListener listener;
    private Context context;
    private int position;

    public CustomerSlipBtItem(Context context, AttributeSet attibuteSet) {
        super(context, attibuteSet);
        this.context = context;
    }

    public final boolean isChecked(){
        // State is read straight from the SlipButton; this row keeps no copy.
        return slipButton.isChecked();
    }

    public CustomerSlipBtItem(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onTabSelected(position);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.item_title_tv);
        // The click target is cast to this class, so item_clickview must be a CustomerSlipBtItem
        // in the layout.
        this.clickView = (CustomerSlipBtItem) findViewById(R.id.item_clickview);
        this.slipButton = (SlipButton)findViewById(R.id.item_slip_bt);
        clickView.setOnClickListener(this);
    }

    public void setChooseStatusChooseStatus(boolean chooseStatus) {
        slipButton.setChooseStatus(chooseStatus);
    }

    public void setContent(String itemTitleContent) {
       titleView.setText(itemTitleContent);
    }

    public void setSlipEnable(boolean isEnable){
        // Enables only the toggle; the row's click area still reports clicks.
        slipButton.setEnabled(isEnable);
    }

    public void setListener(OptionSelectListener listener, PageLoader l, int position) {
        this.listener = listener;
        // position is assigned before the SlipButton call, so the toggle gets the same value the
        // row reports.
        this.position = position;
        slipButton.setListener(l, this.position);
    }

}
