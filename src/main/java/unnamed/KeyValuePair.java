package unnamed;

/**
 * 键值对(KEYVALUE)
 *
 */
public final class KeyValuePair {
	/**
	 * KEY
	 */		
	public String key;
	/**
	 * VALUE
	 */
	public String value;
}
