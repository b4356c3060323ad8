package unnamed;

/**
 * Holds one relation's code, type and note. The CODE_ constants are the strings "1" to "4" and
 * compare as strings, not numbers.
 */
public final class RelationType
{
    /**
     * Format string whose count is filled through %s.
     */
    public static final String COMMON_FRIENDS_FORMAT = "\u6709%s\u4e2a\u5171\u540c\u597d\u53cb";
    public String relationCode;
    public String relationType;
    public String relationNote;
    public static final String LABEL_MUTUAL = "\u4e92\u6709\u8054\u7cfb\u65b9\u5f0f";
    public static final String LABEL_ONE_WAY = "\u6709\u5bf9\u65b9\u8054\u7cfb\u65b9\u5f0f";
    public static final String LABEL_REVERSE = "\u5bf9\u65b9\u6709\u4f60\u8054\u7cfb\u65b9\u5f0f";
    public static final String CODE_COMMON = "4";
    public static final String CODE_MUTUAL = "1";
    public static final String CODE_ONE_WAY = "2";
    public static final String CODE_REVERSE = "3";

    public RelationType()
    {
        super();
    }
}
