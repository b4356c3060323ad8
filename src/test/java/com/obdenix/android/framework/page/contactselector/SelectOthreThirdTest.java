package com.obdenix.android.framework.page.contactselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectOthreThirdTest {
	/** The pickers hand their picks back in "passToContactselectData"; the pages read them from the result intent. */
	@Test
	public void picksSurviveTheResultIntent() {
		ArrayList<SelectOthreThird> picks = new ArrayList<SelectOthreThird>();
		SelectOthreThird pick = new SelectOthreThird("张三", "13900139000", "handphone", 7, "zs");
		pick.setSelected(true);
		picks.add(pick);
		picks.add(new SelectOthreThird("李四", "lisi", "friend", 0, null));
		Intent intent = new Intent().putParcelableArrayListExtra("passToContactselectData", picks);

		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		received.setExtrasClassLoader(SelectOthreThird.class.getClassLoader());
		parcel.recycle();

		ArrayList<SelectOthreThird> back = received.getParcelableArrayListExtra("passToContactselectData");
		assertEquals(2, back.size());
		assertEquals("张三", back.get(0).getName());
		assertEquals("13900139000", back.get(0).getNumber());
		assertEquals("handphone", back.get(0).getLabel());
		assertEquals(7, back.get(0).getContactId());
		assertEquals("zs", back.get(0).getKeyword());
		assertTrue(back.get(0).isSelected());
		assertEquals("lisi", back.get(1).getNumber());
		assertEquals(null, back.get(1).getKeyword());
	}
}
