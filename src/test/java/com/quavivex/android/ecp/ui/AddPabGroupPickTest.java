package com.quavivex.android.ecp.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group picker of the add-contact screen: the tapped group's name goes to the contact's group
 * name and is what the confirm button shows, while the contact keeps the owner's id.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPabGroupPickTest {

    @Test
    public void pickedGroupIsRecordedAsGroupNameAndShown() {
        AddPabContactActivity activity = Robolectric.buildActivity(AddPabContactActivity.class).get();
        activity.contactInfo = new PabContactInfo();
        activity.contactInfo.uid = "u1";
        activity.groupNames = new String[] { "Friends", "Work" };
        activity.groups = new ArrayList();
        for (String name : activity.groupNames) {
            PabGroupInfo group = new PabGroupInfo();
            group.groupName = name;
            group.groupId = "g-" + name;
            activity.groups.add(group);
        }
        activity.groupNameView = new TextView(RuntimeEnvironment.getApplication());
        DialogInterface dialog = new DialogInterface() {
            public void cancel() {
            }

            public void dismiss() {
            }
        };

        new AddPabGroupSelectListener(activity).onClick(dialog, 1);
        new ConfirmPabListener(activity).onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Work", activity.contactInfo.groupName);
        assertEquals("g-Work", activity.contactInfo.groupId);
        assertEquals("u1", activity.contactInfo.uid);
        assertEquals("Work", activity.groupNameView.getText().toString());
    }
}
