package unnamed;

/**
 * 键值对类
 */
public final class KeyValuePair2 {
    // 键值
    public String key;
    // 值
    public String value;
}
