/*
 * Holds a validity flag, a label and an optional DetailInfo, and starts active. A null label stays
 * null; createDetail replaces any earlier detail and needs a non-null text, because DetailInfo
 * copies it.
 */
package unnamed;

public final class MessageEntry2 {
  public boolean     active = true;
  public boolean    valid;
  public String    label;
  public DetailInfo     detail;
  
  public MessageEntry2(final boolean valid, final String label) {
    super();
    this.valid = valid;
    if (label != null) {
      this.label = new String(label);
    }
  }
  
  public final void createDetail(final int code, final int subcode, final String text) {
    this.detail = new DetailInfo(code, subcode, text);
  }
  
			private void setDetail(final DetailInfo  detail) {
    this.detail  =  detail;
			}

			private boolean isValid() {
    return this . valid;
			}

  private String getLabel() {
    return this.label;
  }

			private DetailInfo getDetail() {
    return this.detail;
			}
}
