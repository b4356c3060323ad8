/*
 * Download and install states for an item, each with a numeric code string.
 */
package unnamed;

public enum DownloadState {
    notdownload("-1"),// 未下载
    downloading("0"),// 下载中
    uninstall("1"),// 下载完成未安装
    installed("2"),// 已安装
    have_update("3"),//有新版本
    paused("4"), //暂停下载
    used("5"),
    /**
     * Shares the code "5" with used, so a lookup by code cannot tell the two apart.
     */
    not_new("5");

    private DownloadState(String code) {
        this.value = code;
    }

    private String value;

    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    public String getValue() {
        return value;
    }
}
