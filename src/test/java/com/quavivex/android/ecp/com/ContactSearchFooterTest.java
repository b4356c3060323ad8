package com.quavivex.android.ecp.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.transport.ConnectionManager;
import com.quavivex.android.ecp.ui.ContactSearchList;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search list's footer asks the server's enterprise address book for the typed name. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchFooterTest {

	@Test
	public void theFooterSendsAnAddressBookSearchByName() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout parent = new LinearLayout(context);
		ListView list = new ListView(context);
		list.setId(R.id.querylist);
		parent.addView(list);
		AutoCompleteTextView input = new AutoCompleteTextView(context);
		input.setId(R.id.search_src_text);
		parent.addView(input);
		input.setText("Frank");

		List<OutgoingPacket> sent = new ArrayList<OutgoingPacket>();
		EcpClient client = new EcpClient(context);
		ECPUser user = new ECPUser();
		user.setLoggedIn(true);
		client.setUser(user);
		client.connections = (ConnectionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ConnectionManager.class }, (proxy, method, args) -> {
					if (method.getName().equals("sendPacket")) {
						sent.add((OutgoingPacket) args[1]);
					}
					return null;
				});
		new ContactSearchList(context, parent, null, false, null, client, -1);

		// the footer is the list's last row
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();

		assertEquals(1, sent.size());
		Method buildBody = sent.get(0).getClass().getDeclaredMethod("buildBody");
		buildBody.setAccessible(true);
		String body = (String) buildBody.invoke(sent.get(0));
		assertTrue(body, body.contains("<ConditionName>Name</ConditionName><SearchString>Frank</SearchString>"));
	}
}
