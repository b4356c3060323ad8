package unnamed;

/**
 * The peer of a 1:1 chat as ImMessagePage takes it over (ImMessagePage.pendingChatInfo, read on
 * message 326): the account messages go to, the name shown and the local contact id.
 */
public class ChatContactInfo {

	public String receiver;

	public String nickName;

	public int contactId;

	public String ecpAccount;
}
