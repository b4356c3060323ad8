package obdenix.hessian.bean;

import java.io.Serializable;

/**
 * One application of the app centre, as the digital service lists it (getApp).
 */
public class AppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int appID;
	private String appName;
	private String appUrl;
	private long appSize;
	private String appIcon;
	private int status;
	private String isupdate;
	private String appType;
	private String httpUrl;
	private String updateInfo;
	private String appInfo;
	private String appImg;
	private String version;

	public int getAppID() {
		return appID;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public long getAppSize() {
		return appSize;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public int getStatus() {
		return status;
	}

	public String getIsupdate() {
		return isupdate;
	}

	public String getAppType() {
		return appType;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public String getAppImg() {
		return appImg;
	}

	public String getVersion() {
		return version;
	}
}
