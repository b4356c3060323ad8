/*
 * Two constants, NameMatch and PhoneMatch, with ordinals 0 and 1.
 */
package unnamed;

public enum MatchMode {
	NameMatch, PhoneMatch
}
