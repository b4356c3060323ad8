package com.quavivex.android.ecp.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavivex.android.base.util.FlagText;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.weibo.WeiboClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture sent on the sina helper channel is stored and uploaded, not also posted as a status. */
@RunWith(RobolectricTestRunner.class)
public class SinaPicCommentSenderTest {

	@Test
	public void aPictureIsStoredAndUploadedWithoutAStatus() throws Exception {
		SinaHelperIMActivity activity = Robolectric.buildActivity(SinaHelperIMActivity.class).get();
		CountDownLatch posted = new CountDownLatch(1);
		activity.weiboClient = new WeiboClient() {
			@Override
			public FlagText publishStatus(String text) {
				posted.countDown();
				return new FlagText(true, "");
			}

			@Override
			public FlagText uploadPicture(String text, String path) {
				return new FlagText(true, "");
			}
		};
		List<String> calls = new ArrayList<String>();
		activity.contactDao = (DataManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { DataManager.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getName().equals("insertRecord") ? Long.valueOf(1) : "m1";
				});
		CallRecord message = new CallRecord();
		message.content = "[picture]";
		MessageAttachment picture = new MessageAttachment();
		picture.localPath = "/sdcard/a.jpg";
		message.attachment = picture;

		new SinaPicCommentSender(activity, message, picture).run();

		assertEquals("[saveMessage, insertRecord, updateStatusOf]", calls.toString());
		assertFalse(posted.await(300, TimeUnit.MILLISECONDS));
	}
}
