/*
 * Splits dash-separated names into a prefix and a suffix, and appends a dash plus a given string
 * to names that lack a suffix; both helpers are private and static.
 */
package unnamed;

public final class DashedName {
  private static final String SEPARATOR = "-";
  
  public  String      prefix;
  public String      suffix;
  
  public DashedName() {
    super();
  }
  
  private DashedName(final String prefix, final String suffix) {
    super();
    this.prefix = prefix;
    this.suffix = suffix;
  }

  private static DashedName parseDashed(final String orig) {
    if (orig == null) {
      return null;
    }
    // split takes a regular expression and drops trailing empty parts, so "a-b-c" gives prefix "a"
    // and suffix "b", "a-" gives only prefix "a", and "-" alone leaves both fields null.
    String[] splits = orig.split(SEPARATOR);
    if (splits == null) {
      return null;
    }
    final DashedName ds = new DashedName();
    if (splits.length == 1) {
      ds.prefix = splits[0];
    } else if (splits.length >= 2) {
      ds.prefix = splits[0];
      ds.suffix = splits[1];
    }
    return ds;
  }

  /**
   * A null name gives null and a null wl returns the name unchanged; otherwise "abc-def" stays as
   * it is, while "abc" with "x" becomes "abc-x".
   */
  private static final String ensureSuffix(final String orig,
      final String wl) {
    String name = orig;
    if (orig == null) { return null;
    } else
      if (wl != null) { if (orig != null) {
      // split by dash
      final String[] splits = orig.split(SEPARATOR);
      if (splits != null) {
        DashedName ds = new DashedName();
        if (splits.length == 1) {
          ds.prefix = splits[0];
        } else if (splits.length >= 2) {
          ds.prefix = splits[0];
          ds.suffix = splits[1];
        }

        if (ds != null && ds.suffix != null) { return name; }
      } }
    // if suffix is not given, generate a name for this
      final StringBuilder sb = new StringBuilder();
      sb.append(name);
      sb.append(SEPARATOR);
      if (wl != null) {
        sb.append(wl);
      }name = sb.toString();
    } return name;
  }

  
}
