/*
 * A LinearLayout tab that finds an icon and a text child once inflation finishes. Callers can then
 * set the text, switch its color between gray and white, and set the icon background. It also
 * stores a string through setmCurButtonDis, which is read back only by a private getter.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import unnamed.AppLog;

public class ContactTabView extends LinearLayout {

    private ImageView icon;
    private TextView contentText;
    private String curButtonDis;

    public ContactTabView(Context context) {
        super(context);
    }

    private String getCurButtonDis() {
        return this.curButtonDis;
    }

    public void setmCurButtonDis(String str) {
        this.curButtonDis = str;
    }

    public ContactTabView(Context context, AttributeSet attibuteSet) {
        super(context, attibuteSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run in onFinishInflate, so setContent, the color setters and setImageBg
        // work only after the XML is inflated; before that icon and contentText are null.
        this.icon = (ImageView) findViewById(R.id.icon);
        this.contentText = (TextView) findViewById(R.id.content_text);
    }

    public void setContent(String text) {
        this.contentText.setText(text);
        // After each set, the text is read back from the view and logged at error level.
        AppLog.logError("mInfoTv.getText()="+ this.contentText.getText().toString());
    }

    public void setContentColorGray() {
        // ARGB literal with full alpha, giving a fixed gray rather than a color resource.
        this.contentText.setTextColor(0xff8d8a8d);
    }

    public void setContentColorWhite(){
        this.contentText.setTextColor(Color.WHITE);
    }

    public void setImageBg(int resId) {
        this.icon.setBackgroundResource(resId);
    }

}
