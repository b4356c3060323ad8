package com.quavivex.android.ecp.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import unnamed.MoreChoiceItemListener;
import unnamed.MoreChoiceBackListener;

/**
 * Settings-style panel that inflates one fixed layout holding eight CustomerItem rows and labels
 * them from a string array resource.
 */
public class NewMoreChoice extends LinearLayout
{
    private ImageButton backButton;
    public RelativeLayout titleLayout;
    public Button confirmButton;
    public ImageView rightIcon;
    public TextView titleText;
    public ImageView leftIcon;
    private View rootView;
    /**
     * Fixed at eight slots. bindItems indexes it up to the string array's length, so an array
     * longer than eight throws ArrayIndexOutOfBoundsException.
     */
    private CustomerItem items[] = new CustomerItem[8];
    private String itemNames[];
    private BaseBusinessActivity activity;

    public NewMoreChoice(BaseBusinessActivity businessActivity)
    {
        super(businessActivity);
        activity = businessActivity;
        // Inflates into this view, so the constructor's findViewById calls search the same tree as
        // rootView.
        rootView = LayoutInflater.from(activity).inflate(0x7f030114, this);
        items[0] = (CustomerItem)rootView.findViewById(0x7f08049b);
        items[0].setBackgroundResource(0x7f02015d);
        items[1] = (CustomerItem)rootView.findViewById(0x7f08049c);
        items[1].setBackgroundResource(0x7f02015b);
        items[2] = (CustomerItem)rootView.findViewById(0x7f08049d);
        items[2].setBackgroundResource(0x7f02015d);
        items[3] = (CustomerItem)rootView.findViewById(0x7f08049e);
        items[3].setBackgroundResource(0x7f02015b);
        items[4] = (CustomerItem)rootView.findViewById(0x7f08049f);
        items[4].setBackgroundResource(0x7f02015d);
        items[5] = (CustomerItem)rootView.findViewById(0x7f0804a0);
        items[5].setBackgroundResource(0x7f02015b);
        items[6] = (CustomerItem)rootView.findViewById(0x7f0804a1);
        items[6].setBackgroundResource(0x7f02015a);
        items[7] = (CustomerItem)rootView.findViewById(0x7f0804a2);
        items[7].setBackgroundResource(0x7f02015a);
        CustomerItem customeritem = items[7];
        int i;
        // The last row is VISIBLE (0) only when MainFrontActivity.resumedFlag is set, otherwise
        // GONE (8). The flag is read once here, not tracked later.
        if(MainFrontActivity.resumedFlag)
            i = 0;
        else
            i = 8;
        customeritem.setVisibility(i);
        // Both views are set to GONE (8).
        findViewById(0x7f08043a).setVisibility(8);
        findViewById(0x7f080063).setVisibility(8);
        ((TextView)findViewById(0x7f0805fc)).setText(0x7f0c000e);
        backButton = (ImageButton)rootView.findViewById(0x7f0805fb);
        backButton.setOnClickListener(new MoreChoiceBackListener(this));
        titleText = (TextView)rootView.findViewById(0x7f0804a3);
        confirmButton = (Button)rootView.findViewById(0x7f08044b);
        // Must run after the items array is filled, because bindItems calls setContent on each
        // slot.
        bindItems();
    }

    /**
     * Repeats the constructor's lookups and backgrounds, and reads resumedFlag again, so the last
     * row's visibility follows the flag's current value.
     */
    private void resetItems()
    {
        items[0] = (CustomerItem)rootView.findViewById(0x7f08049b);
        items[0].setBackgroundResource(0x7f02015d);
        items[1] = (CustomerItem)rootView.findViewById(0x7f08049c);
        items[1].setBackgroundResource(0x7f02015b);
        items[2] = (CustomerItem)rootView.findViewById(0x7f08049d);
        items[2].setBackgroundResource(0x7f02015d);
        items[3] = (CustomerItem)rootView.findViewById(0x7f08049e);
        items[3].setBackgroundResource(0x7f02015b);
        items[4] = (CustomerItem)rootView.findViewById(0x7f08049f);
        items[4].setBackgroundResource(0x7f02015d);
        items[5] = (CustomerItem)rootView.findViewById(0x7f0804a0);
        items[5].setBackgroundResource(0x7f02015b);
        items[6] = (CustomerItem)rootView.findViewById(0x7f0804a1);
        items[6].setBackgroundResource(0x7f02015a);
        items[7] = (CustomerItem)rootView.findViewById(0x7f0804a2);
        items[7].setBackgroundResource(0x7f02015a);
        CustomerItem customeritem = items[7];
        int i;
        if(MainFrontActivity.resumedFlag)
            i = 0;
        else
            i = 8;
        customeritem.setVisibility(i);
    }

    /**
     * Static accessor that reads the field of the instance passed in.
     */
    public static String[] getItemNames(NewMoreChoice choice)
    {
        return choice.itemNames;
    }

    public static BaseBusinessActivity getActivity(NewMoreChoice choice)
    {
        return choice.activity;
    }

    /**
     * Row j gets itemNames[j], and the shared listener receives j as its position. If the array is
     * shorter than eight, the trailing rows keep no text and no listener.
     */
    private void bindItems()
    {
        itemNames = getResources().getStringArray(0x7f070053);
        MoreChoiceItemListener onitemclicklistener = new MoreChoiceItemListener(this);
        int i = itemNames.length;
        for(int j = 0; j < i; j++)
        {
            items[j].setContent(itemNames[j]);
            items[j].setListener(onitemclicklistener, j);
        }

    }

    /**
     * Repeats the constructor's header steps, hiding both views with GONE (8) and re-binding the
     * back button and title views.
     */
    private void setupHeader()
    {
        View view = findViewById(0x7f08043a);
        byte byte0 = 8;
        view.setVisibility(byte0);
        findViewById(0x7f080063).setVisibility(byte0);
        ((TextView)findViewById(0x7f0805fc)).setText(0x7f0c000e);
        backButton = (ImageButton)rootView.findViewById(0x7f0805fb);
        backButton.setOnClickListener(new MoreChoiceBackListener(this));
        titleText = (TextView)rootView.findViewById(0x7f0804a3);
        confirmButton = (Button)rootView.findViewById(0x7f08044b);
    }
}
