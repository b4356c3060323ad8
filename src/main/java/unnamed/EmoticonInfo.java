/*
 * Describes one emoticon. It has type constants (face, ani, cartoon, or empty for none) and four
 * Chinese group names. The KEY_ constants give a string key for type, phrase, url, category, the
 * two flags and the order number. Thumbnail, width and height have no key constant here.
 */
package unnamed;

public final class EmoticonInfo {
	public static final String TYPE_FACE="face";
	public static final String TYPE_ANI="ani";
	public static final String TYPE_CARTOON="cartoon";
    public static final String TYPE_NONE="";
    
    //表情分组
    public static final String CATEGORY_MOOD="心情";
    public static final String CATEGORY_LEISURE="休闲";
    public static final String CATEGORY_PRANK="搞怪";
    public static final String CATEGORY_IGNORE="管不着";

	public static final String KEY_TYPE = "type";
	public static final String KEY_PHRASE = "phrase";
	public static final String KEY_URL = "url";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_IS_HOT = "is_hot";
	public static final String KEY_IS_COMMON = "is_common";
	public static final String KEY_ORDER_NUMBER = "order_number";

	public String phrase;

	public String url;

	public String type;
	public String category;
	public String thumbnail;

	public int orderNumber;

	// 是否为热门表情
	public boolean hot;
	// 是否为常用表情
	public boolean common;
	
	//宽度
	public int width;
	//高度
	public int height;
}
