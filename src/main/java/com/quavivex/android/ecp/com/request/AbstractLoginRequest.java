/*
 * Base of the login requests. The credentials part of the body comes from copy(), which each
 * login kind writes (account and password, phone key, uuid); this class adds the client element
 * and the state to take after login, and wraps the whole in a "login" request.
 */
package com.quavivex.android.ecp.com.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 登录请求基类
 */
public abstract class AbstractLoginRequest extends XmlRequest {
	protected Context context;

	protected AbstractLoginRequest(ECPUser user, Context context) {
		super(user, "login");
		this.context = context;
		sent = true;
	}

	protected AbstractLoginRequest(ECPUser user, Context context, byte variant) {
		this(user, context);
	}

	/**
	 * The credentials of this login kind, as XML.
	 */
	protected abstract String copy();

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder(copy());
		body.append("<client name=\"Android\" version=\"").append(versionName())
				.append("\" language=\"zh-CN\" encode=\"utf-8\">").append(Build.MODEL)
				.append(";").append(Build.VERSION.RELEASE).append("</client>");
		body.append("<after status=\"").append(PresenceStatus.Online.getValue()).append("\"/>");
		return buildRequest(body.toString());
	}

	private String versionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	public String getPacketName() {
		return "登录";
	}
}
