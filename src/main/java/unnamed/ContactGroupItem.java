package unnamed;

/**
 * Plain holder for an id, name, value and kind, with no behaviour.
 */
public final class ContactGroupItem
{
    public int id;
    public String name;
    public String value;
    public int kind;

}
