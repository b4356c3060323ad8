/*
 * Callbacks a host supplies: bridge creation, boot action, names, target package and active state.
 */
package unnamed;

import android.content.Context;

public interface ServiceHost {

	BaseServiceHandler createBridge(Context context);
	void setBootAction(String bootAction);
	String getServiceName();
	String getActionName();
	String getTargetPackage();
	boolean isActive();

}
