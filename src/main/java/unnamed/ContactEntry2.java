/*
 * Plain holder for one contact's name, number, type and note.
 */
package unnamed;

public final class ContactEntry2 {
    public ContactEntry2() {
    }

    // 姓名
    public String name;
    // 号码
    public String number;
    public int type;
    public String note;

}
