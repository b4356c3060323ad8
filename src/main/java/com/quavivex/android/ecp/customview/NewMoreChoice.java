/*
 * Builds a settings menu panel: the constructor inflates a layout into this LinearLayout, collects
 * eight CustomerItem rows into a fixed array with top, bottom or standalone backgrounds, and
 * configures the shared title bar. Row labels come from a string array resource, and all rows
 * share one MoreChoiceItemListener, each registered with its own index, so clicks are resolved by
 * position. The eighth row is shown or hidden from the static MainFrontActivity.resumedFlag as
 * read during construction. Static accessors expose the label array and the owning activity to
 * code outside the instance.
 */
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
     * Fixed at eight slots, one per row looked up in the constructor; bindItems indexes it by
     * label position, so the label array must have at most eight entries.
     */
    private CustomerItem items[] = new CustomerItem[8];
    private String itemNames[];
    private BaseBusinessActivity activity;

    public NewMoreChoice(BaseBusinessActivity businessActivity)
    {
        super(businessActivity);
        activity = businessActivity;
        // Inflating with this as the root attaches the layout and returns this same view, so
        // lookups through rootView and through findViewById reach the same children.
        rootView = LayoutInflater.from(activity).inflate(R.layout.more_choice_new, this);
        items[0] = (CustomerItem)rootView.findViewById(R.id.userinfo_view);
        // Backgrounds come in up and bottom pairs so each two rows read as one group; the last two
        // rows use the standalone background.
        items[0].setBackgroundResource(R.drawable.customer_item_up_bg);
        items[1] = (CustomerItem)rootView.findViewById(R.id.account_manager_view);
        items[1].setBackgroundResource(R.drawable.customer_item_buttom_bg);
        items[2] = (CustomerItem)rootView.findViewById(R.id.msg_setting);
        items[2].setBackgroundResource(R.drawable.customer_item_up_bg);
        items[3] = (CustomerItem)rootView.findViewById(R.id.call_setting);
        items[3].setBackgroundResource(R.drawable.customer_item_buttom_bg);
        items[4] = (CustomerItem)rootView.findViewById(R.id.show_setting_view);
        items[4].setBackgroundResource(R.drawable.customer_item_up_bg);
        items[5] = (CustomerItem)rootView.findViewById(R.id.secret_setting_view);
        items[5].setBackgroundResource(R.drawable.customer_item_buttom_bg);
        items[6] = (CustomerItem)rootView.findViewById(R.id.about_surfing_view);
        items[6].setBackgroundResource(R.drawable.customer_item_bg);
        items[7] = (CustomerItem)rootView.findViewById(R.id.personal_tab_set);
        items[7].setBackgroundResource(R.drawable.customer_item_bg);
        CustomerItem customeritem = items[7];
        int i;
        // 0 is View.VISIBLE and 8 is View.GONE, so the personal tab row appears only when the flag
        // is set at this moment; resetItems reads the flag again.
        if(MainFrontActivity.resumedFlag)
            i = 0;
        else
            i = 8;
        customeritem.setVisibility(i);
        // Hides the right side of the shared title bar and its divider, leaving the back button
        // and the title text.
        findViewById(R.id.lay_contact_head_right).setVisibility(View.GONE);
        findViewById(R.id.img_divider2).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.common_title_tv)).setText(R.string.digital_set);
        backButton = (ImageButton)rootView.findViewById(R.id.common_back_btn);
        // A new MoreChoiceBackListener wrapping this panel handles presses of the back button.
        backButton.setOnClickListener(new MoreChoiceBackListener(this));
        titleText = (TextView)rootView.findViewById(R.id.exit_btn);
        confirmButton = (Button)rootView.findViewById(R.id.btn_login);
        // Must run after the items array is filled, because it calls setContent and setListener on
        // each slot.
        bindItems();
    }

    /**
     * Repeats the constructor's row lookup, background assignment and resumedFlag check, so a
     * later call re-reads the flag and shows or hides the eighth row to match.
     */
    private void resetItems()
    {
        items[0] = (CustomerItem)rootView.findViewById(R.id.userinfo_view);
        items[0].setBackgroundResource(R.drawable.customer_item_up_bg);
        items[1] = (CustomerItem)rootView.findViewById(R.id.account_manager_view);
        items[1].setBackgroundResource(R.drawable.customer_item_buttom_bg);
        items[2] = (CustomerItem)rootView.findViewById(R.id.msg_setting);
        items[2].setBackgroundResource(R.drawable.customer_item_up_bg);
        items[3] = (CustomerItem)rootView.findViewById(R.id.call_setting);
        items[3].setBackgroundResource(R.drawable.customer_item_buttom_bg);
        items[4] = (CustomerItem)rootView.findViewById(R.id.show_setting_view);
        items[4].setBackgroundResource(R.drawable.customer_item_up_bg);
        items[5] = (CustomerItem)rootView.findViewById(R.id.secret_setting_view);
        items[5].setBackgroundResource(R.drawable.customer_item_buttom_bg);
        items[6] = (CustomerItem)rootView.findViewById(R.id.about_surfing_view);
        items[6].setBackgroundResource(R.drawable.customer_item_bg);
        items[7] = (CustomerItem)rootView.findViewById(R.id.personal_tab_set);
        items[7].setBackgroundResource(R.drawable.customer_item_bg);
        CustomerItem customeritem = items[7];
        int i;
        if(MainFrontActivity.resumedFlag)
            i = 0;
        else
            i = 8;
        customeritem.setVisibility(i);
    }

    /**
     * Static accessor for the private label array, which the constructor fills through bindItems.
     */
    public static String[] getItemNames(NewMoreChoice choice)
    {
        return choice.itemNames;
    }

    /**
     * Static accessor for the activity passed to the constructor.
     */
    public static BaseBusinessActivity getActivity(NewMoreChoice choice)
    {
        return choice.activity;
    }

    /**
     * Pairs label j with row j. The loop length comes from the resource array, so with fewer than
     * eight labels the later rows get no text and no listener.
     */
    private void bindItems()
    {
        itemNames = getResources().getStringArray(R.array.new_more_choice_item_content);
        // One listener instance serves every row; the index passed with it identifies which row
        // was tapped.
        MoreChoiceItemListener onitemclicklistener = new MoreChoiceItemListener(this);
        int i = itemNames.length;
        for(int j = 0; j < i; j++)
        {
            items[j].setContent(itemNames[j]);
            items[j].setListener(onitemclicklistener, j);
        }

    }

    /**
     * Repeats the constructor's title bar setup: 8 is View.GONE for the right header area and
     * divider, then the title, the back listener and the two extra view references are set again.
     */
    private void setupHeader()
    {
        View view = findViewById(R.id.lay_contact_head_right);
        byte byte0 = 8;
        view.setVisibility(byte0);
        findViewById(R.id.img_divider2).setVisibility(byte0);
        ((TextView)findViewById(R.id.common_title_tv)).setText(R.string.digital_set);
        backButton = (ImageButton)rootView.findViewById(R.id.common_back_btn);
        backButton.setOnClickListener(new MoreChoiceBackListener(this));
        titleText = (TextView)rootView.findViewById(R.id.exit_btn);
        confirmButton = (Button)rootView.findViewById(R.id.btn_login);
    }
}
