/*
 * A RelativeLayout card with a title, a content text and an icon. Clicks on its click area report
 * a stored position to a PageSelectListener. Children are found in onFinishInflate, so the setters
 * work only after inflation. Clicks are reported only once setListener has supplied the listener
 * and position.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import unnamed.PageSelectListener;

public class CustomerCardItem extends RelativeLayout implements View.OnClickListener{

    private TextView titleText;

    private TextView contentText;
    private CustomerCardItem actionView;
    private int position;
    private PageSelectListener listener;
    private ImageView iconView;
    public CustomerCardItem(Context context) {
        super(context);
    }

    public CustomerCardItem(Context context, AttributeSet attibuteSet) {
        super(context, attibuteSet);
    }

    private String getContentString(){
        // Returns "" when getText gives null.
        CharSequence csc = contentText.getText();
        if(csc != null){
            return csc.toString();
        }
        return "";
    }

    public final void showIcon(boolean isVisible){
        // The icon is set VISIBLE on every call.
        iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks before setListener are ignored, because listener is still null.
        if(listener != null){
            listener.onPageSelected(position);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleText = (TextView) findViewById(R.id.item_title_tv);
        this.contentText = (TextView) findViewById(R.id.item_content_tv);
        // The click target is cast to this class, so item_clickview in the layout must be a
        // CustomerCardItem. That view, not the whole card, gets this as its click listener.
        this.actionView = (CustomerCardItem) findViewById(R.id.item_clickview);
        this.iconView =(ImageView) findViewById(R.id.item_icon_iv);
        actionView.setOnClickListener(this);
    }

    public void setContentText(String content) {
       contentText.setText(content);
    }

    public void setListener(PageSelectListener listener, int position) {
        this.listener = listener;
        // position is stored as given and reported unchanged on click.
        this.position = position;
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }
}
