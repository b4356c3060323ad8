/*
 * Shows a screen whose title is the platform name passed in the intent extra "platform".
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quavivex.android.base.ui.BaseActivity;
import com.quavivex.android.ecp.R;

/**
 * 从其它平台查找好友
 */

public class FindFriendsFromOtherPlatform extends BaseActivity {
    private String platformName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_contacts_from_otherplatform);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null replaces the ""
        // default before it reaches the title.
        platformName = intent.getStringExtra(platformExtra);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(platformName);
    }

    private static int requestCodeFirst = 0x10001;
    private static int requestCodeSecond = 0x10002;
    private static String platformExtra = "platform";
}
