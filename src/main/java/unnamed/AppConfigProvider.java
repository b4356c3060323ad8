package unnamed;

/**
 * The application's channel, names and hosts, read from its resources.
 */
public interface AppConfigProvider {
	void setChannelId(String value);

	boolean isEnabled();

	String getChannelId();

	String getAppName();

	String getAppDescription();

	String getPrimaryHost();

	String getApiHost();

	String getBrandName();

	String getScheme();

	String getWebHost();

	String getBaseUrl();

	String getBrandLabel();
}
