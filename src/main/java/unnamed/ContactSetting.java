package unnamed;

/**
 * Plain holder for a priority, an enabled flag and a label.
 */
public final class ContactSetting
{
    public int priority;
    public boolean enabled;
    public String label;

}
