/*
 * Page item base whose id is seeded from hashCode at construction and then fixed, since setItemId
 * only writes while the id is still 0.
 */
package unnamed;

public abstract class BaseItem
  implements PageItem
{
  protected boolean enabled = true;
  public int itemId;

  public BaseItem()
  {
    setItemId(hashCode());
  }

  @Override
  public final void setItemId(int itemId)
  {
    if (this.itemId == 0)
      this.itemId = itemId;
  }

  @Override
  public final int getItemId()
  {
    return this.itemId;
  }

  @Override
  public final boolean isEnabled()
  {
    return this.enabled;
  }
}
