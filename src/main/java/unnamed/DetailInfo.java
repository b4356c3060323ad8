/*
 * Holds a code, a sub-code that stays 0 with the two-argument constructor, and a copy of the text;
 * a null text makes either constructor throw NullPointerException.
 */
package unnamed;

public final class DetailInfo {
  public int    code;
  public int    subCode;
  public String text;
  
  public DetailInfo(final int code, final String text) {
    super();
    this.code = code;
    this.text = new String(text);
  }
  
  public DetailInfo(final int code, final int subCode, final String text) {
    super();
    this.code = code;
    this.subCode = subCode;
    this.text = new String(text);
  }

			private int getCode() {
    return this.code;
  }

			private int getSubCode() {
    return this.subCode;
  }

  private String getText() {
    return this.text;
  }
}
