/*
 * Two kinds of login, by name or by phone.
 */
package unnamed;

public enum LoginKind
{
  FOR_NAME, FOR_PHONE
}
