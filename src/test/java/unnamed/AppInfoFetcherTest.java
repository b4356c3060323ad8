package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.server.HessianSkeleton;
import com.norlevio.ds.dto.DSResult;
import com.norlevio.ds.dto.SecurityCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;

import obdenix.hessian.bean.AppInfo;
import obdenix.hessian.service.DigitalService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app centre's list, as AppUpdateCheckTask fetches it from the digital service over Hessian. */
public class AppInfoFetcherTest {
	private static HttpServer server;

	/** The digital service (a Hessian 1 call, answered in Hessian 2 as the client reads it): apps for the account "13300000001" only. */
	static final class Service implements DigitalService {
		@Override
		public DSResult getApp(SecurityCode code, String account, String systemType, String version) {
			if (!"13300000001".equals(account)) {
				return new DSResult(200);
			}
			DSResult result = new DSResult(100);
			result.setReturnObject(new AppInfo[] { app(7, "Notes", version) });
			return result;
		}
	}

	static AppInfo app(int id, String name, String version) {
		AppInfo info = new AppInfo();
		try {
			for (Object[] field : new Object[][] { { "appID", id }, { "appName", name }, { "version", version } }) {
				Field f = AppInfo.class.getDeclaredField((String) field[0]);
				f.setAccessible(true);
				f.set(info, field[1]);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return info;
	}

	@BeforeClass
	public static void serve() throws IOException {
		URL url = new URL(ServerConfig.DIGITAL_SERVICE_URL);
		final HessianSkeleton skeleton = new HessianSkeleton(new Service(), DigitalService.class);
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				try {
					skeleton.invoke(new HessianInput(exchange.getRequestBody()), new Hessian2Output(reply));
				} catch (Exception e) {
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(200, reply.size());
				exchange.getResponseBody().write(reply.toByteArray());
				exchange.close();
			}
		});
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void listsTheAppsTheServiceReturns() {
		AppInfo[] apps = AppInfoFetcher.fetchAppInfo("13300000001", "1", "2.0.35.0");
		assertEquals(1, apps.length);
		assertEquals(7, apps[0].getAppID());
		assertEquals("Notes", apps[0].getAppName());
		assertEquals("2.0.35.0", apps[0].getVersion());
	}

	@Test
	public void anyOtherResultCodeGivesNoList() {
		assertNull(AppInfoFetcher.fetchAppInfo("13300000002", "1", "2.0.35.0"));
	}
}
