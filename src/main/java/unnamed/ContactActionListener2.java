/*
 * Callbacks through which ContactSearchAdapter3 hands a contact's details to its host.
 */
package unnamed;

public interface ContactActionListener2 {
    void onContactAdd(String str, String str2);

    void onInfoAdd(Object obj);

    void onInfoDelete(Object obj);

    void onInfoEdit(Object obj);

    void onInfoSelect(Object obj);
}
