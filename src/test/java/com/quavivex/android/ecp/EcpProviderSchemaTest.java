package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EcpBaseDao;

/**
 * Every path the DAOs name (EcpBaseDao's URIs) is served by a table or view that EcpProvider's
 * database helper created.
 */
@RunWith(RobolectricTestRunner.class)
public class EcpProviderSchemaTest {
	@Test
	public void everyDaoPathHasItsTable() throws Exception {
		Robolectric.setupContentProvider(EcpProvider.class, "com.quavivex.android.ecp.PROVIDER_AUTHORITY");
		Application app = RuntimeEnvironment.getApplication();
		StringBuilder missing = new StringBuilder();
		for (Field field : EcpBaseDao.class.getDeclaredFields()) {
			// MIMETYPE_URI: EcpMimeTypeStore sets it but reads and writes nothing through it.
			if (!Modifier.isStatic(field.getModifiers()) || !field.getName().endsWith("_URI")
					|| field.getName().equals("MIMETYPE_URI")) {
				continue;
			}
			field.setAccessible(true);
			String uri = (String) field.get(null);
			try {
				Cursor cursor = app.getContentResolver().query(android.net.Uri.parse(uri), null, null, null, null);
				cursor.close();
			} catch (Exception e) {
				missing.append(uri).append(": ").append(e.getMessage()).append('\n');
			}
		}
		assertEquals("", missing.toString());
	}
}
