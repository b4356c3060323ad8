package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Base of the application: the host of the service channel. It creates one channel handler
 * (createBridge) that the activities share, and initialize starts and binds the application's
 * service through it.
 */
public abstract class BaseApplication extends Application implements ServiceHost {
	private BaseServiceHandler channelHandler;
	private ServiceDelegate serviceDelegate;
	private String bootAction;

	/**
	 * The channel handler all activities share; created on first use.
	 */
	public final BaseServiceHandler getChannelStateHandler() {
		if (channelHandler == null) {
			channelHandler = createBridge(this);
		}
		return channelHandler;
	}

	public final ServiceDelegate getServiceDelegate() {
		if (serviceDelegate == null) {
			serviceDelegate = new ServiceDelegate();
		}
		return serviceDelegate;
	}

	/**
	 * Starts the service and binds the channel to it.
	 */
	public final void initialize() {
		getChannelStateHandler().start();
	}

	@Override
	public final void setBootAction(String bootAction) {
		this.bootAction = bootAction;
	}

	/**
	 * The application's service: the first one its manifest declares.
	 */
	@Override
	public final String getServiceName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_SERVICES);
			if (info.services != null) {
				for (ServiceInfo service : info.services) {
					return service.name;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The action the service's results come back on.
	 */
	@Override
	public final String getActionName() {
		return getPackageName() + IpcConstants.ACTION_PREFIX + getClass().getSimpleName();
	}

	@Override
	public final String getTargetPackage() {
		return getPackageName();
	}

	@Override
	public final boolean isActive() {
		return channelHandler != null && channelHandler.isReady();
	}
}
