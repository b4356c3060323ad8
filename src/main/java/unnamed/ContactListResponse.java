package unnamed;

/**
 * Contact sync response. copy and clone give deep copies of its arrays, and clear resets it for
 * reuse.
 */
public final class ContactListResponse extends BaseCommand
{
    public String[] nameList;
    public String[] phoneList;
    public String[][] nameRows;
    public String[] emailList;
    public String[][] phoneRows;
    public String summary;
    public String[][] addressRows;
    public int total;
    public String tag;
    public int count = -1;
    public byte[] payload = null;
    public long timestamp;
    public boolean hasMore = false;
    public String title;
    public String[] extraNames;
    public String ownerId;
    public String[][] phoneRowsAlt;
    public long[] groupIds;
    public String[] groupTitles;
    public String ownerIdTail;
    public long groupMask;
    public String ecpSex;
    private int contactId;
    /** What the card is opened for: 1, 2 (a new contact) or 4 (UpdateUserTask2). */
    public int actionType;
    /** The name's parts; [0] is the full name. */
    public String[] nameParts;
    public String nickname;
    public String[][] emails;
    public String[][] addresses;
    public String[][] orgs;
    public String[] websites;
    public String note;
    public String birthday;
    public String gender;
    public String signature;
    /** The photo as Base64 text, for the upload. */
    public String avatarBytes;
    public static final int CONTACT_SYNC_TYPE = 16390;

    public ContactListResponse(int kind)
    {
        super(kind);
    }

    public final int getContactId()
    {
        return contactId;
    }

    public final void setContactId(int contactId)
    {
        this.contactId = contactId;
    }

    public final void setTotal(int total)
    {
        this.total = total;
    }

    /**
     * Shallow copy, so the destination shares the same arrays and a change through either shows in
     * both. extraNames is not copied, and a null dest throws NullPointerException.
     */
    private void copyFieldsTo(ContactListResponse dest)
    {
        if(dest == null) {
            throw new NullPointerException();
        }

        dest.nameList = this.nameList;
        dest.phoneList = this.phoneList;
        dest.nameRows = this.nameRows;
        dest.emailList = this.emailList;
        dest.phoneRows = this.phoneRows;
        dest.addressRows = this.addressRows;
        dest.payload = this.payload;
        dest.hasMore = this.hasMore;
        dest.count = this.count;
        dest.summary = this.summary;
        dest.total = this.total;
        dest.timestamp = this.timestamp;
        dest.ownerId = this.ownerId;
        dest.tag = this.tag;
        dest.title = this.title;
    }

    /**
     * Deep copy into resp, where each non-null array gets a fresh copy. A null source array leaves
     * the matching field in resp as it was. The strings themselves are shared.
     */
    public final void copyTo(ContactListResponse resp)
    {
        int rowCount;
        int row;
        if(resp == null) {
            throw new NullPointerException();
        }

        if(this.nameList != null) {
            resp.nameList = new String[this.nameList.length];
            System.arraycopy(this.nameList, 0, resp.nameList, 0, this.nameList.length);
        }

        if(this.phoneList != null) {
            resp.phoneList = new String[this.phoneList.length];
            System.arraycopy(this.phoneList, 0, resp.phoneList, 0, this.phoneList.length);
        }

        if(this.nameRows != null) {
            // Rows are copied at fixed widths: 4 columns for name rows and 3 for address rows (phone
            // rows at their own width). A shorter source row throws ArrayIndexOutOfBoundsException, a
            // null row throws NullPointerException, and wider rows are cut.
            resp.nameRows = new String[this.nameRows.length][4];
            rowCount = this.nameRows.length;
            for(row = 0; row < rowCount; ++row) {
                System.arraycopy(this.nameRows[row], 0, resp.nameRows[row], 0, 4);
            }
        }

        if(this.emailList != null) {
            resp.emailList = new String[this.emailList.length];
            System.arraycopy(this.emailList, 0, resp.emailList, 0, this.emailList.length);
        }

        if(this.phoneRows != null) {
            resp.phoneRows = new String[this.phoneRows.length][];
            rowCount = this.phoneRows.length;
            for(row = 0; row < rowCount; ++row) {
                resp.phoneRows[row] = this.phoneRows[row].clone();
            }
        }

        if(this.addressRows != null) {
            resp.addressRows = new String[this.addressRows.length][3];
            rowCount = this.addressRows.length;
            for(row = 0; row < rowCount; ++row) {
                System.arraycopy(this.addressRows[row], 0, resp.addressRows[row], 0, 3);
            }
        }

        if(this.payload != null) {
            resp.payload = new byte[this.payload.length];
            System.arraycopy(this.payload, 0, resp.payload, 0, this.payload.length);
        }

        resp.hasMore = this.hasMore;
        resp.count = this.count;
        resp.summary = this.summary;
        resp.total = this.total;
        resp.timestamp = this.timestamp;
        resp.ownerId = this.ownerId;
        resp.tag = this.tag;
        resp.title = this.title;
        if(this.extraNames != null) {
            resp.extraNames = new String[this.extraNames.length];
            System.arraycopy(this.extraNames, 0, resp.extraNames, 0, this.extraNames.length);
        }
        // the rows of the phone's address book, which a save writes back
        resp.nameParts = this.nameParts == null ? null : this.nameParts.clone();
        resp.emails = copyRows(this.emails);
        resp.addresses = copyRows(this.addresses);
        resp.orgs = copyRows(this.orgs);
        resp.websites = this.websites == null ? null : this.websites.clone();
        resp.nickname = this.nickname;
        resp.note = this.note;
        // the groups, signature and other rows ContactDao2 reads a card into
        resp.phoneRowsAlt = copyRows(this.phoneRowsAlt);
        resp.groupIds = this.groupIds == null ? null : this.groupIds.clone();
        resp.groupTitles = this.groupTitles == null ? null : this.groupTitles.clone();
        resp.ownerIdTail = this.ownerIdTail;
        resp.groupMask = this.groupMask;
        resp.ecpSex = this.ecpSex;
        resp.contactId = this.contactId;
        resp.actionType = this.actionType;
        resp.birthday = this.birthday;
        resp.gender = this.gender;
        resp.signature = this.signature;
        resp.avatarBytes = this.avatarBytes;
    }

    private static String[][] copyRows(String[][] src)
    {
        if(src == null) {
            return null;
        }

        String[][] out = new String[src.length][];
        for(int i = 0; i < src.length; ++i) {
            out[i] = src[i] == null ? null : src[i].clone();
        }

        return out;
    }

    /**
     * Returns copy() directly, without calling Object.clone.
     */
    @Override
    public final Object clone()
    {
        return this.copy();
    }

    /**
     * Builds a new instance of the same kind, copies base-class state into it, then deep-copies
     * this class's fields.
     */
    @Override
    public final CopyableNode copy()
    {
        ContactListResponse copy = new ContactListResponse(this.getKind());
        this.copyBaseFieldsTo(((BaseCommand)copy));
        this.copyTo(copy);
        return ((CopyableNode)copy);
    }

    /**
     * Nulls every element of the 2-D and 1-D arrays before dropping them, resets the scalars, and
     * calls the base clear last. count goes back to -1 to match its initializer. total and
     * timestamp are left unchanged.
     */
    @Override
    public final void clear()
    {
        int row;
        if(this.nameRows != null) {
            for(row = 0; row < this.nameRows.length; ++row) {
                if(this.nameRows[row] != null) {
                    int col;
                    for(col = 0; col < this.nameRows[row].length; ++col) {
                        this.nameRows[row][col] = null;
                    }
                }

                this.nameRows[row] = null;
            }
        }

        this.nameRows = null;
        if(this.phoneRows != null) {
            for(row = 0; row < this.phoneRows.length; ++row) {
                if(this.phoneRows[row] != null) {
                    int col;
                    for(col = 0; col < this.phoneRows[row].length; ++col) {
                        this.phoneRows[row][col] = null;
                    }
                }

                this.phoneRows[row] = null;
            }
        }

        this.phoneRows = null;
        if(this.addressRows != null) {
            for(row = 0; row < this.addressRows.length; ++row) {
                if(this.addressRows[row] != null) {
                    int col;
                    for(col = 0; col < this.addressRows[row].length; ++col) {
                        this.addressRows[row][col] = null;
                    }
                }

                this.addressRows[row] = null;
            }
        }

        this.addressRows = null;
        if(this.nameList != null) {
            for(row = 0; row < this.nameList.length; ++row) {
                this.nameList[row] = null;
            }
        }

        this.nameList = null;
        if(this.phoneList != null) {
            for(row = 0; row < this.phoneList.length; ++row) {
                this.phoneList[row] = null;
            }
        }

        this.phoneList = null;
        if(this.emailList != null) {
            for(row = 0; row < this.emailList.length; ++row) {
                this.emailList[row] = null;
            }
        }

        this.emailList = null;
        this.hasMore = false;
        this.count = -1;
        this.payload = null;
        this.summary = null;
        this.ownerId = null;
        this.tag = null;
        this.title = null;
        if(this.extraNames != null) {
            for(row = 0; row < this.extraNames.length; ++row) {
                this.extraNames[row] = null;
            }
        }

        this.extraNames = null;
        this.ownerIdTail = null;
        this.groupMask = 0L;
        this.ecpSex = null;
        this.contactId = 0;
        this.actionType = 0;
        this.nameParts = null;
        this.nickname = null;
        this.emails = null;
        this.addresses = null;
        this.orgs = null;
        this.websites = null;
        this.note = null;
        this.birthday = null;
        this.gender = null;
        this.signature = null;
        this.avatarBytes = null;
        this.phoneRowsAlt = null;
        this.groupIds = null;
        this.groupTitles = null;
        super.clear();
    }
}
