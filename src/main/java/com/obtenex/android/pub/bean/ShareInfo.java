package com.obtenex.android.pub.bean;

import java.io.Serializable;

/**
 * What a business plug-in hands to OnBusinessListener.onShare; no code of the app reads its fields.
 */
public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
