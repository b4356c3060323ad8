/*
 * A RelativeLayout list row with an icon, a title, a subtitle and an arrow. Clicks on the click
 * area or on the icon pass the row's stored position to a TabSelectListener. Child views are found
 * in onFinishInflate, so every setter assumes inflation is done.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import unnamed.TabSelectListener;

/**
 * 自定义的列表项
 */
public class CustomerItem extends RelativeLayout implements View.OnClickListener{

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView arrowView;
    private CustomerItem clickView;
    private Context context;
    private TabSelectListener listener;
    private int position;

    public CustomerItem(Context context, AttributeSet attibuteSet) {
        super(context, attibuteSet);
        // Only this constructor stores the context; the one-argument constructor leaves it null.
        this.context = context;
    }

    public CustomerItem(Context context) {
        super(context);
    }

    public final String getContentText(){
        // Despite the name, this reads the subtitle view, and returns "" if its text is null.
        CharSequence csc = subtitleView.getText();
        if(csc != null){
            return csc.toString();
        }
        return "";
    }

    public final void hideArrow(boolean isVisible){
        // GONE removes the arrow's layout space as well as hiding it.
        arrowView.setVisibility(View.GONE);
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
        this.iconView = (ImageView) findViewById(R.id.item_image_iv);
        this.titleView = (TextView) findViewById(R.id.item_title_tv);
        this.subtitleView = (TextView) findViewById(R.id.item_content_tv);
        // The click target is cast to this class, so item_clickview must be a CustomerItem in the
        // layout.
        this.clickView = (CustomerItem) findViewById(R.id.item_clickview);
        this.arrowView =(ImageView) findViewById(R.id.item_icon_iv);
        clickView.setOnClickListener(this);
        // Both the click area and the icon share this listener, so either one reports the same
        // position.
        iconView.setOnClickListener(this);
    }

    public void setContent(String itemTitleContent) {
       // setContent sets the title, while setContentText sets the subtitle.
       titleView.setText(itemTitleContent);
    }

    public void setContentText(String text) {
        subtitleView.setText(text);
    }

    public void setImageBackground(int resId) {
        iconView.setBackgroundResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        // The drawable goes in as the icon's background, not its image content, and the icon is
        // made visible in case it was hidden.
        this.iconView.setBackgroundDrawable(drawable);
        this.iconView.setVisibility(View.VISIBLE);
    }

    public void setListener(TabSelectListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

}
