package unnamed;

/**
 * Holds one user entry tied to its owning Session, with a name, a type, an optional remark and a
 * timestamp that starts at 0 because neither constructor sets it.
 */
public final class UserEntry {

    final Session owner;
    public String name;
    public int type;
    public long timestamp;
    public String remark;
    
    private UserEntry(Session session, String name, int type) {
        owner = session;
        this.name = name;
        this.type = type;
    }
    
    public UserEntry(Session session, String name, int type, String remark) {
        owner = session;
        this.name = name;
        this.type = type;
        this.remark = remark;
    }
}
