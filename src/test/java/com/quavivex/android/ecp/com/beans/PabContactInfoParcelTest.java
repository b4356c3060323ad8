package com.quavivex.android.ecp.com.beans;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A contact handed between screens keeps its group name and its owner's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PabContactInfoParcelTest {

    @Test
    public void parcelKeepsGroupName() {
        PabContactInfo contact = new PabContactInfo();
        contact.name = "Ann";
        contact.uid = "u1";
        contact.groupName = "Work";
        Parcel parcel = Parcel.obtain();
        contact.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        PabContactInfo copy = (PabContactInfo) PabContactInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Ann", copy.name);
        assertEquals("u1", copy.uid);
        assertEquals("Work", copy.groupName);
    }
}
