package unnamed;

public final class ContactListRequest extends BaseCommand
{
    public String[] emailEntries;
    public String[] nameEntries;
    public String token = null;
    public byte[] payload = null;
    public int status = -1;
    public long timestamp = 0L;
    public String[] phoneEntries;
    public int entryCount;
    public String summary;
    public String cursor = null;
    public boolean hasMore = false;
    public int flags;
    public String extra;
    public String title;
    public String accountId, groupOrder, updateTime, avatarUrl, thumbnail;
    public String[][] phoneRows, emailRows, orgRows, primaryRows;
    /**
     * Same value that getCommandType returns; keep the two in step.
     */
    public static final int CONTACT_LIST_TYPE = 16392;

    private ContactListRequest(int kind)
    {
        super(kind);
    }

    public ContactListRequest()
    {
        super();
    }

    @Override
    public final int getRetryCount()
    {
        return 16392;
    }

    /**
     * Nulls each array slot before dropping the arrays, then resets counts and text fields, and
     * calls the base clear last. token, payload, status, timestamp, cursor and hasMore are not
     * reset here.
     */
    @Override
    public final void clear()
    {
        int index;
        if(this.nameEntries != null) {
            for(index = 0; index < this.nameEntries.length; ++index) {
                this.nameEntries[index] = null;
            }
        }

        this.nameEntries = null;
        if(this.phoneEntries != null) {
            for(index = 0; index < this.phoneEntries.length; ++index) {
                this.phoneEntries[index] = null;
            }
        }

        this.phoneEntries = null;
        if(this.emailEntries != null) {
            for(index = 0; index < this.emailEntries.length; ++index) {
                this.emailEntries[index] = null;
            }
        }

        this.emailEntries = null;
        this.entryCount = 0;
        this.flags = 0;
        this.title = null;
        this.summary = null;
        this.extra = null;
        super.clear();
    }
}
