package unnamed;

/**
 * 文件详细信息
 */
public final class FileInfo {
	/**
	 * 文件名称
	 */		
	public String name;
	/**
	 * 文件路径
	 */	
	public String path;
	/**
	 * 文件MD5
	 */	
	public String md5;
	/**
	 * 文件类型
	 */	
	public int type;
	/**
	 * 文件大小
	 */	
	public int size;
}
