package unnamed;

/**
 * Tells which kind of field the search key can be applied to.<br/>
 * Key can be applied to a name field or a phone number field.<br/>
 */
public enum SearchKeyType {
	/**
	 * Only these two kinds exist; there is no kind covering both fields.
	 */
	FOR_NAME, FOR_PHONE 
}
