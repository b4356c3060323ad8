package logic.extenal.android.bean;

/**
 * One phone of a contact in an add-friend request: its id, name, number, type, and whether the
 * contact is to be invited.
 */
public class BuildrelationPhoneObject {

	public String id;
	public String name;
	public String phone;
	public String type;
	public String invite;
}
