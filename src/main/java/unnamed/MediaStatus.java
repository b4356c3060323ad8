/*
 * Media states with integer codes -1, 0 and 1, read via getValue.
 */
package unnamed;

public enum MediaStatus
{
	DEFAULT(-1),
	MEDIA(0),
	MEDIA_OK(1);
	
	public int value;
	
  private MediaStatus (int i)
  {
    value = i;
  }

  public final int getValue()
  {
    return value;
  }
}
