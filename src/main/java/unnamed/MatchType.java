/*
 * Declares two constants, NameMatch and PhoneMatch, with no fields.
 */
package unnamed;

public enum MatchType {
	NameMatch,
	PhoneMatch
}
