/*
 * A request for any command: the command name and its ready-made body, sent without a user.
 */
package com.quavivex.android.ecp.com.dispatch.outbound.request;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 通用命令请求
 */
public final class CommandRequest extends XmlRequest {
	private String body;

	public CommandRequest(String cmd, String body) {
		super(cmd);
		this.body = body;
	}

	@Override
	protected final String buildBody() {
		return buildRequest(body);
	}

	@Override
	public final String getPacketName() {
		return "通用命令";
	}
}
