/*
 * Plain holder tied to an edit page that pairs a title and an optional subtitle with a boxed
 * integer value; only the constructors set values from outside.
 */
package unnamed;

final class ItemEntry {
  final ContactEditPage owner;
  String title;
  String subtitle;
  Integer value;

  public ItemEntry(ContactEditPage owner, int initialValue, String title) {
    this.owner = owner;
    // Title is nulled first and then overwritten a few lines below, so it always ends up as the
    // argument, and subtitle stays null in this constructor.
    this.title = null;
    this.subtitle = null;
    this.value = Integer.valueOf(initialValue);
    this.title = title;
  }

  private ItemEntry(ContactEditPage owner, int initialValue, String title,
      String subtitle) {
    this.owner = owner;
    this.title = null;
    this.subtitle = null;
    this.value = Integer.valueOf(initialValue);
    this.title = title;
    this.subtitle = subtitle;
  }

  private String getTitle() {
    return this.title;
  }

  private void setValue(Integer newValue) {
    this.value = newValue;
  }

  private void setTitle(String title) {
    this.title = title;
  }

  private Integer getValue() {
    return this.value;
  }

  private void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  private String getSubtitle() {
    return this.subtitle;
  }
}
