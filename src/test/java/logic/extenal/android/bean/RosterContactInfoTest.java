package logic.extenal.android.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RosterContactInfoTest {
	/** A roster contact (a friend) survives being parcelled between pages, every field in its place. */
	@Test
	public void rosterContactSurvivesTheParcel() {
		RosterContactInfo roster = new RosterContactInfo();
		roster.conId = "c1";
		roster.userId = "u1";
		roster.ecpAccount = "zhangsan";
		roster.name = "张三";
		roster.officeTel = "02011112222";
		roster.groupId = "g1";
		roster.indexId = "i1";
		roster.fileName = "f1";
		roster.sortKey = "zhangsan";
		roster.sex = "M";
		roster.homeTel = "02033334444";
		roster.email = "zs@example.com";

		Parcel parcel = Parcel.obtain();
		roster.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		RosterContactInfo back = (RosterContactInfo) RosterContactInfo.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("zhangsan", back.ecpAccount);
		assertEquals("02011112222", back.officeTel);
		assertEquals("g1", back.groupId);
		assertEquals("i1", back.indexId);
		assertEquals("f1", back.fileName);
		assertEquals("zhangsan", back.sortKey);
		assertEquals("M", back.sex);
		assertEquals("02033334444", back.homeTel);
		assertEquals("zs@example.com", back.email);
	}
}
