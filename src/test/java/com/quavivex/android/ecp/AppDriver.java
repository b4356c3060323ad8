package com.quavivex.android.ecp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import com.caucho.hessian.io.ContextSerializerFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ServerConfig;

/**
 * The host's part for job tests, as the README's Start section lays it out: starts the stand-in server
 * (stubs/ecp-server/server.py) on this machine, creates the manifest's services and binds each
 * under an intent that names it, grants the manifest's permissions as the installer does, starts
 * the manifest's launcher and gives the service's threads real time while the main looper runs.
 */
public final class AppDriver {
	private static Process server, appCentre;
	/** Kept, so that the app centre client's serializer context stays. */
	private static ContextSerializerFactory serializerContext;
	private static File serverLog;
	/** The activities started, in order. */
	private static final List<Activity> started = new ArrayList<Activity>();
	/** The services install() created: the app's process runs them until end(). */
	private static final List<ServiceController<? extends Service>> services = new ArrayList<>();

	private AppDriver() {
	}

	/**
	 * Starts the stand-in server on 127.0.0.1. ServerConfig reads ecp.socket.port once, so the port
	 * chosen first is kept for the whole test run; each test class gets a fresh server on it.
	 */
	public static void startServer() throws Exception {
		if (System.getProperty("ecp.socket.host") == null) {
			System.setProperty("ecp.socket.host", "127.0.0.1");
		}
		if (System.getProperty("ecp.socket.port") == null) {
			ServerSocket free = new ServerSocket(0);
			System.setProperty("ecp.socket.port", String.valueOf(free.getLocalPort()));
			free.close();
		}
		stopServer();
		new File("target").mkdirs();
		serverLog = new File("target/ecp-server-" + System.getProperty("ecp.socket.port") + ".log");
		for (int attempt = 0; attempt < 20; attempt++) {
			ProcessBuilder builder = new ProcessBuilder("python3", "stubs/ecp-server/server.py", "--port",
					System.getProperty("ecp.socket.port"), "--xor-key", System.getProperty("ecp.xor.key", "ecp"));
			builder.redirectError(ProcessBuilder.Redirect.to(serverLog));
			server = builder.start();
			final Process started = server;
			Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
			String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))
					.readLine();
			if (line != null && line.contains("listening")) {
				return;
			}
			// the last server's port may not be free yet
			server.destroy();
			server = null;
			Thread.sleep(100);
		}
		throw new IllegalStateException("the stand-in server did not start: " + serverLog);
	}

	/**
	 * Starts the app centre's digital service stand-in (stubs/ecp-server/app_centre.py) at the port of
	 * ServerConfig.DIGITAL_SERVICE_URL; stopServer stops it too. Call it before install(): the app's
	 * Hessian client builds its serializers from the class loaders of the thread and of the classes
	 * it writes, and from each of their parents down to the system loader, which outside
	 * Robolectric's sandbox holds Hessian's classes a second time. So those loaders get a serializer
	 * context made ahead that reaches the sandbox's classes alone, and the threads the app starts a
	 * loader that does.
	 */
	public static void startAppCentre() throws Exception {
		final ClassLoader sandbox = AppDriver.class.getClassLoader();
		ClassLoader sandboxOnly = new ClassLoader(null) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				return sandbox.loadClass(name);
			}

			@Override
			protected Enumeration<URL> findResources(String name) throws IOException {
				return sandbox.getResources(name);
			}
		};
		Constructor<ContextSerializerFactory> context = ContextSerializerFactory.class
				.getDeclaredConstructor(ContextSerializerFactory.class, ClassLoader.class);
		context.setAccessible(true);
		serializerContext = context.newInstance(null, sandboxOnly);
		Field contexts = ContextSerializerFactory.class.getDeclaredField("_contextRefMap");
		contexts.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<ClassLoader, SoftReference<ContextSerializerFactory>> map =
				(Map<ClassLoader, SoftReference<ContextSerializerFactory>>) contexts.get(null);
		map.put(sandboxOnly, new SoftReference<ContextSerializerFactory>(serializerContext));
		for (ClassLoader loader = sandbox; loader != null; loader = loader.getParent()) {
			map.put(loader, new SoftReference<ContextSerializerFactory>(serializerContext));
		}
		Thread.currentThread().setContextClassLoader(sandboxOnly);
		if (appCentre == null) {
			appCentre = new ProcessBuilder("python3", "stubs/ecp-server/app_centre.py", "--port",
					String.valueOf(new URL(ServerConfig.DIGITAL_SERVICE_URL).getPort()))
					.redirectError(ProcessBuilder.Redirect.to(new File("target/app_centre.log"))).start();
			new BufferedReader(new InputStreamReader(appCentre.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	public static void stopServer() throws InterruptedException {
		if (appCentre != null) {
			appCentre.destroy();
			appCentre.waitFor();
			appCentre = null;
		}
		if (server != null) {
			server.destroy();
			server.waitFor();
			server = null;
		}
	}

	/** Types a line at the stand-in server's console (its gateway for SMS that phones send). */
	public static void serverInput(String line) throws Exception {
		server.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
		server.getOutputStream().flush();
	}

	/** What the stand-in server logged so far (each request and reply). */
	public static String serverLog() throws Exception {
		return serverLog == null ? "" : new String(Files.readAllBytes(serverLog.toPath()), StandardCharsets.UTF_8);
	}

	/** The installer's part on a phone: grants the manifest's permissions, creates and binds its services. */
	public static void install() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		// a phone: it can call and send text messages
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		// its SMS service answers that SIM 1 sends; the messages themselves are kept by ShadowSmsManager
		final Class<?> sms = Class.forName("com.android.internal.telephony.ISms");
		IInterface smsService = (IInterface) Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[] {sms},
				(proxy, method, args) -> method.getReturnType() == int.class ? 1
						: method.getReturnType() == boolean.class ? Boolean.FALSE : null);
		ReflectionHelpers.setStaticField(android.telephony.TelephonyManager.class, "sServiceHandleCacheEnabled", true);
		ReflectionHelpers.setStaticField(android.telephony.TelephonyManager.class, "sISms", smsService);
		for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
			Intent intent = new Intent().setClassName(app, service.name);
			ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
			services.add(controller);
			Service created = controller.get();
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
					created.onBind(intent));
		}
	}

	/**
	 * The app's process ends, as the system ends it: its services are destroyed (their threads stop),
	 * so none of them runs on (reconnects, logs in) while a later test starts the app again.
	 */
	public static void end() {
		for (ServiceController<? extends Service> service : services) {
			service.destroy();
		}
		services.clear();
	}

	/** Starts the manifest's launcher activity as the home screen does. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		return start(main.setClassName(app, launchers.get(0).activityInfo.name));
	}

	/**
	 * Starts the activity that intent names, as the system does for startActivity; once it shows,
	 * the system ends those that finished before (pause, stop, destroy), whose observers then stop.
	 */
	public static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		Instrumentation host = new Instrumentation();
		for (Activity earlier : started) {
			if (earlier.isFinishing() && !earlier.isDestroyed()) {
				if (ReflectionHelpers.<Boolean>callInstanceMethod(earlier, "isResumed")) {
					host.callActivityOnPause(earlier);
				}
				if (!ReflectionHelpers.<Boolean>getField(earlier, "mStopped")) {
					host.callActivityOnStop(earlier);
				}
				host.callActivityOnDestroy(earlier);
			}
		}
		started.add(controller.get());
		run(2);
		return controller.get();
	}

	/**
	 * The service and the tasks run on their own threads: gives them real time while the main
	 * looper's clock goes on (150 ms, then 500 ms of the looper), rounds times.
	 */
	public static void run(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			Thread.sleep(150);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}

	/** Runs until the app starts another activity, and starts it; null when none within rounds. */
	public static Activity next(int rounds) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < rounds; i++) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return start(next);
			}
			run(1);
		}
		return null;
	}

	/** Runs until done holds (what a slower machine needs more time for); false when it does not within rounds. */
	public static boolean until(java.util.concurrent.Callable<Boolean> done, int rounds) throws Exception {
		for (int i = 0; i < rounds && !done.call(); i++) {
			run(1);
		}
		return done.call();
	}

	/** Follows the activities the app starts, one after another, and returns the last one. */
	public static Activity settle(Activity current, int rounds) throws Exception {
		for (Activity next = next(rounds); next != null; next = next(rounds)) {
			current = next;
		}
		return current;
	}

	/** The last match of pattern's first group in the server's log (a code it sent, say), or null. */
	public static String lastInServerLog(String pattern) throws Exception {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(pattern).matcher(serverLog());
		String found = null;
		while (m.find()) {
			found = m.group(1);
		}
		return found;
	}

	/** Runs until the server's log holds text; false when it does not within rounds. */
	public static boolean awaitServer(String text, int rounds) throws Exception {
		for (int i = 0; i < rounds; i++) {
			if (serverLog().contains(text)) {
				return true;
			}
			run(1);
		}
		return serverLog().contains(text);
	}

	/** The visible texts of a window, in the order a reader meets them. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	/** The visible texts of the activity and of a dialog shown above it. */
	public static List<String> screen(Activity activity) {
		List<String> out = texts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.addAll(texts(dialog.getWindow().getDecorView()));
		}
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
