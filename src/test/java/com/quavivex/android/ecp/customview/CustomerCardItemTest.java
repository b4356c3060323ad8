package com.quavivex.android.ecp.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerCardItemTest {
	/** GroupCardPage fills the rows of the group card through setTitle/setContentText. */
	@Test
	public void groupCardRowsShowTitleAndContent() {
		Application app = RuntimeEnvironment.getApplication();
		View card = LayoutInflater.from(app).inflate(R.layout.group_card, null);
		CustomerCardItem remark = (CustomerCardItem) card.findViewById(R.id.group_remark);
		remark.setTitle("群名片");
		remark.setContentText("同事");
		assertEquals("群名片", ((TextView) remark.findViewById(R.id.item_title_tv)).getText().toString());
		assertEquals("同事", ((TextView) remark.findViewById(R.id.item_content_tv)).getText().toString());
		assertEquals(View.VISIBLE, remark.getVisibility());
	}
}
