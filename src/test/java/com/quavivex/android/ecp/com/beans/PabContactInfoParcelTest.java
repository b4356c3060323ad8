package com.quavivex.android.ecp.com.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A contact handed between screens keeps its group name and its owner's id, and the fields the
 * edit screen saves back unchanged (spellings, head image, fax, starred).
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

    @Test
    public void parcelKeepsSpellingsHeadImageFaxAndStarred() {
        PabContactInfo contact = new PabContactInfo();
        contact.name = "Ann";
        contact.spellFull = "ann";
        contact.spellSimple = "a";
        contact.headImage = "http://host/ann.png";
        contact.fax = "5550100";
        contact.starred = false;
        Parcel parcel = Parcel.obtain();
        contact.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        PabContactInfo copy = (PabContactInfo) PabContactInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("ann", copy.spellFull);
        assertEquals("a", copy.spellSimple);
        assertEquals("http://host/ann.png", copy.headImage);
        assertEquals("5550100", copy.fax);
        assertFalse(copy.starred);
    }
}
