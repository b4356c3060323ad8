package unnamed;

/**
 * What BootActionWatcher needs to announce a boot and hear the answers: the action, address and
 * permission of the ordered boot broadcast, and the action, data scheme and authority and
 * permission its receiver listens with.
 */
public interface BootConfig {
	String getBootAction();

	String getBootUri();

	String getBootPermission();

	String getReceiverAction();

	String getDataScheme();

	String getDataAuthority();

	String getReceiverPermission();
}
