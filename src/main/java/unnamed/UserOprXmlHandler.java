/*
 * Reads user changes from the attributes of user tags only. A tag whose opr is "del" records its
 * account as deleted: in deletedPublicAccounts when the account has the public suffix, and in
 * deletedAccounts otherwise. Any other opr, or none, becomes a SortableItem added to users. Tags
 * without an account are skipped.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class UserOprXmlHandler extends DefaultHandler {
	public ArrayList deletedAccounts;
	public ArrayList deletedPublicAccounts;
	private SortableItem currentUser;
	public ArrayList users;

	public UserOprXmlHandler() {
		this.users = new ArrayList();
		this.deletedAccounts = new ArrayList();
		this.deletedPublicAccounts = new ArrayList();
	}

	/**
	 * Sets all three lists to null, so this instance is not parsed into again after clearing.
	 */
	public final void clear() {
		if (this.users != null) {
			this.users.clear();
			this.users = null;
		}
		if (this.deletedAccounts != null) {
			this.deletedAccounts.clear();
			this.deletedAccounts = null;
		}
		if (this.deletedPublicAccounts != null) {
			this.deletedPublicAccounts.clear();
			this.deletedPublicAccounts = null;
		}
	}

	@Override
	public final void endElement(String ns, String localName, String qName) {
	}

	@Override
	public final void startElement(String ns, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("user")) {
			String account = atts.getValue("account");
			String beflag = atts.getValue("beflag");
			String displayname = atts.getValue("displayname");
			String etag = atts.getValue("etag");
			String opr = atts.getValue("opr");
			if (StringUtils.isNotEmpty(account)) {
				// nullToEmpty makes a missing opr compare as empty, so it counts as an update. The
				// match is exact, so "DEL" is also treated as an update.
				if (StringUtils.nullToEmpty(opr).equals("del")) {
					if (account.endsWith("@public.chat.example")) {
						this.deletedPublicAccounts.add(account);
					} else {
						this.deletedAccounts.add(account);
					}
				} else {
					// account becomes key, displayname becomes extra, beflag becomes title and
					// etag becomes sortKey. selected is true for a public account.
					this.currentUser = new SortableItem();
					this.currentUser.key = account;
					this.currentUser.extra = displayname;
					this.currentUser.title = beflag;
					this.currentUser.sortKey = etag;
					this.currentUser.selected = account
							.endsWith("@public.chat.example");
					this.users.add(this.currentUser);
				}
			}
		}
	}
}
