package unnamed;

/**
 * 目录常量
 */
public final class DirectoryNames {

	/**
	 * 日志目录
	 */
	public static final String LOG_DIR = "log";

	/**
	 * 图片目录
	 */
	public static final String IMAGE_DIR = "image";

	/**
	 * 音频目录
	 */
	public static final String AUDIO_DIR = "audio";

	/**
	 * 头像目录
	 */
	public static final String AVATAR_DIR = "avatar";

	/**
	 * 缩略图目录
	 */
	public static final String THUMBNAIL_DIR = "thumbnail";

	/**
	 * 不让媒体库扫描的目录
	 */
	public static final String NOMEDIA_DIR = "nomedia";

	/**
	 * 图片保存的目录名
	 */
	public static final String SAVE_DIR = "ecpimgsave";

}
