/*
 * Builds the alloc request, which has no user and an empty packet id, so the req tag carries
 * id="". Its param element holds the mac field, which is always empty here, and the fixed version
 * "2.0". The outgoing packet given to the constructor is kept in the public session field.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * @描述：负载均衡请求
 */
public final class LoadBalanceRequest extends XmlRequest {

	public OutgoingPacket session;
	private String mac = "";// 保留

	public LoadBalanceRequest(OutgoingPacket outgoingPacket) {
		super("alloc");
		packetId = "";
		session = outgoingPacket;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		body.append("<param mac=\"").append(mac).append("\" ver=\"")
				.append("2.0").append("\"/>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "负载均衡";
	}
}
