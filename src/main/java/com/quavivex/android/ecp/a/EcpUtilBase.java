/*
 * Declares an empty final subclass of PropertiesLoader that adds no members.
 */
package com.quavivex.android.ecp.a;

import com.quavivex.android.base.util.PropertiesLoader;

public final class EcpUtilBase extends PropertiesLoader {

}
