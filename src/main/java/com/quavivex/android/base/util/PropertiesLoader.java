/*
 * Loads the raw resource with the given name from the app's own package into a Properties object.
 * Any failure, such as an unknown name, is swallowed, and the returned Properties is then empty or
 * partly filled.
 */
package com.quavivex.android.base.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesLoader{
	public static Properties loadProperties(Context context, String name) {
		Properties properties = new Properties();
		try{
			int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
			try (InputStream in = context.getResources().openRawResource(id)) {
				properties.load(in);
			}
		}
		catch (Exception e) {
		}
		return properties;
	}
}
