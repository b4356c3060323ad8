package logic.extenal.android.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrganizationInfoETest {
	/** An organization of the enterprise book survives being parcelled between pages. */
	@Test
	public void organizationSurvivesTheParcel() {
		OrganizationInfoE org = new OrganizationInfoE();
		org.orgId = "10";
		org.orgName = "研发部";
		org.orgOrder = 3;
		org.parentId = "1";
		org.orgType = "30";
		org.orgCode = "RD";
		org.address = "一号楼";
		org.regionCode = "020";
		org.officePhone = "02012345678";
		org.faxPhone = "02012345679";
		org.zipCode = "510000";
		org.email = "rd@example.com";
		org.isLeaf = 1;
		org.orgVersion = "2";
		org.note = "备注";

		Parcel parcel = Parcel.obtain();
		org.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		OrganizationInfoE back = (OrganizationInfoE) OrganizationInfoE.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("10", back.orgId);
		assertEquals("研发部", back.orgName);
		assertEquals(3, back.orgOrder);
		assertEquals("30", back.orgType);
		assertEquals("RD", back.orgCode);
		assertEquals("一号楼", back.address);
		assertEquals("020", back.regionCode);
		assertEquals("02012345678", back.officePhone);
		assertEquals("02012345679", back.faxPhone);
		assertEquals("510000", back.zipCode);
		assertEquals("rd@example.com", back.email);
		assertEquals(1, back.isLeaf);
		assertEquals("2", back.orgVersion);
		assertEquals("备注", back.note);
	}
}
