/*
 * Rebuilds the login request from the client's user and retries the login, all under client.lock.
 * It picks one of four request types, counts reconnect attempts, and gives up when the attempt
 * limit, a reconnect timeout or a missing network is hit. Otherwise it connects to the redirect
 * address or logs in by IP. Every exit, early returns included, releases the lock in the finally
 * block.
 */
package com.quavivex.android.ecp.com;

import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.com.request.AbstractLoginRequest;
import com.quavivex.android.ecp.com.request.LoginRequest;
import com.quavivex.android.ecp.com.request.PhoneKeyRequest;
import com.quavivex.android.ecp.com.request.UuidLoginRequest;
import com.quavivex.android.ecp.com.request.UuidRequest;
import com.quavivex.android.ecp.com.transport.ConnectionType;
import unnamed.StringUtils;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * 重新登录任务
 * 
 */
final class ReloginTask implements Runnable {

	private final boolean reconnect;
	private EcpClient client;

	ReloginTask(EcpClient client, boolean reconnect) {
		this.client = client;
		this.reconnect = reconnect;
	}

	@Override
	public final void run() {
		client.lock.lock();
		try {
			client.stopSession(false);
			client.logining = true;
			AbstractLoginRequest loginPacket = null;
			// Empty uuid: loginType 2 gets a PhoneKeyRequest and any other type a LoginRequest.
			// With a uuid, the same split picks UuidRequest or UuidLoginRequest.
			if (StringUtils.isEmpty(client.user.uuid)) {
				if (client.user.loginType == 2) {
					loginPacket = new PhoneKeyRequest(client.user, client.context, (byte) 0);
				} else {
					loginPacket = new LoginRequest(client.user, client.context, (byte) 0);
				}
			} else {
				if (client.user.loginType == 2) {
					loginPacket = new UuidRequest(client.user, client.context);
				} else {
					loginPacket = new UuidLoginRequest(client.user, client.context);
				}
			}

			if (reconnect) {
				client.reLoginTimes ++;
				//重连次数过多,放弃登录
				String log = "------------------------------------------------>reLoginTimesForNetworkError:"+client.reLoginTimes;
				// The counter is raised before this check, so the 20th consecutive reconnect
				// (reLoginTimes 20) is the first to give up. Giving up passes the request to
				// sendUnlisted and resets the counter and the flag.
				if(client.reLoginTimes>19){
					EcpClient backClient = client;
					backClient.sendUnlisted(loginPacket);
					client.reLoginTimes = 0;
					client.logining = false;
					return;
				}
				
				//重连超时,放弃登录
				if (client.isReconnectTimeout(client.reLoginTimes)) {
					client.sendUnlisted(loginPacket);
					client.reLoginTimes = 0;
					client.logining = false;
					return;
				}
				String loginLog = "ecpclient.java relogin:" + client.reLoginTimes;
			} else {
				client.reLoginTimes = 0;
			}

			if (!ProxyConfig.isNetworkAvailable(client.context)) {
				client.sendUnlisted(loginPacket);
				client.reLoginTimes = 0;
				client.logining = false;
				return;
			}

			client.logining = true;
			try {
				TimeUnit.MILLISECONDS.sleep(200);
			} catch (InterruptedException e1) {
				Thread.currentThread().interrupt();
				client.logining = false;
				return;
			}
			// With a redirect address the main connection is opened and the request sent on it
			// directly. Without one, the client logs in through loginByIp with a fixed address.
			boolean hasRedirect = client.hasRedirectHost();
			if (hasRedirect) {
				String logText = "===========================================>logining =" + client.logining;
				// 建立连接
				ConnectionType.MAIN.connect(client, new InetSocketAddress(client.redirectHost,
						client.redirectPort), client.localAddress, client.account, client.token).isClosed();
				client.sendViaMainConnection(loginPacket);
				client.enabled = true;
			} else {
				String loginServerText = "loginServer=" + client.redirectHost + ",tcpLoginPort" + client.redirectPort;
				String loginServer = "203.0.113.10";
				client.sendPacketAsync(loginServer, 6002, loginPacket);
			}

		} catch (Exception e) {
			client.resetLogining();
			client.clearLoginFlag();
		} finally {
			client.lock.unlock();
		}
	}
}
