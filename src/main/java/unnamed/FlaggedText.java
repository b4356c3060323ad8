package unnamed;

/**
 * 标记文本
 */
public final class FlaggedText {
	/**
	 * 文本
	 */			
	public String text;
	/**
	 * 标题
	 */			
	public String label;	
	/**
	 * 是否被选中
	 */			
	public boolean selected;
}
