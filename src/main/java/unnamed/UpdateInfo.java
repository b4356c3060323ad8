/*
 * Holds one update's version, download link and description; not mandatory by default.
 */
package unnamed;

public final class UpdateInfo {
	public String versionName;
	public String downloadUrl;
	public String updateInfo = "暂无更新信息";
	public boolean isMandatory = false;
}
