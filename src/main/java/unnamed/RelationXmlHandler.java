/*
 * Parses an update stream of three record kinds: relations mapping a contact ID to a group ID,
 * groups and contacts to add or change, and groups and contacts marked for deletion. startElement
 * reads each record's OperationType attribute, sets currentTag to a live kind or a delete kind,
 * and creates a fresh record only for live kinds. endElement writes the buffered text into the
 * open record or into a deletion list. Relations go into the shared LoginState.groupMap keyed by
 * contact ID. A contact that closes without a group ID takes its group from that map, so a
 * relation must close before its contact does to be applied.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class RelationXmlHandler extends DefaultHandler {
	
	/**
	 * Live groups, appended as each GroupInfo closes.
	 */
	public ArrayList groups = new ArrayList();
	/**
	 * GroupID texts of GroupInfo records marked Delete, in document order.
	 */
	public ArrayList deletedGroupIds = new ArrayList();
	public ArrayList contacts = new ArrayList();
	/**
	 * ContactID texts of ContactInfo records marked Delete, in document order.
	 */
	public ArrayList deletedContactIds = new ArrayList();
	
	/**
	 * One of RelationInfo, del, delgroup, delcontact, GroupInfo or ContactInfo, or empty before
	 * the first record; it is kept until the next record starts.
	 */
	private String currentTag = "";
	private ContactGroup currentGroup;
	private ContactEntry currentContact;
	/**
	 * Pending relation: key receives the ContactID and value the GroupID.
	 */
	private KeyValuePair2 relation;
	private String text;
	
	 /** 
     * 接收元素内容CDATA内容
     * @param ch 字符缓冲，所有xml元素的值全部存入此字符数组
     * 因为有可能把全部xml内容一口气交给此函数处理，为知道
     * 自己在数组中的位置，需要传入从第几个开始，并且传入长度
     * start 从第几个开始
     * length 需要多少长度
     */
    @Override
    public final void characters(char[] ch, int start, int length) 
    { 
		// Chunks of one element's text are joined; a chunk that is exactly "\n" is skipped, while
		// other whitespace is kept.
		String s = new String(ch, start, length);
		if (!"\n".equals(s)) {
			if (StringUtils.isEmpty(text))
				text = s;
			else
				text += s;
		} 
    }
    
    /** 
     * 接收结束标签
     * @param uri 命名空间
     * @param localName 不带前缀的标签名(Group)
     * @param qName 带前缀的标签名(p:Group)
     */ 
	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Deleted relations are tagged del, and all of their child elements are ignored.
		if (currentTag.equals("RelationInfo")) {
			// 结束RelationInfo标记
			if (localName.equals("ContactID")) {
				// Relation values are stored as read, including empty text, with no default
				// applied.
				relation.key = text;
			} else if (localName.equals("GroupID")) {
				relation.value = text;
			} else if (localName.equals("RelationInfo")) {
				// Published under the contact ID so that a later contact lacking a GroupID can
				// look it up.
				LoginState.groupMap.put(relation.key, relation);
			}
		} else if (currentTag.equals("del")) {
			
		} else if (currentTag.equals("delgroup")) {
			// 结束delgroup标记
			if (localName.equals("GroupID")) {
				// For a deleted group only the GroupID is kept; its other children are ignored.
				deletedGroupIds.add(text);
			}
		} else if (currentTag.equals("delcontact")) {
			// 结束delcontact标记
			if (localName.equals("ContactID")) {
				// For a deleted contact only the ContactID is kept.
				deletedContactIds.add(text);
			}
		} else if (currentTag.equals("GroupInfo")) {
			// 结束GroupInfo标记
			if (localName.equals("GroupID")) {
				if (currentGroup != null)
					currentGroup.account = text;
			} else if (localName.equals("Name")) {
				if (currentGroup != null)
					currentGroup.nickName = text;
			} else if (localName.equals("ParentID")) {
				if (currentGroup != null)
					currentGroup.ecpAccount = text;
			} else if (localName.equals("GroupOrder")) {
				if (currentGroup != null && StringUtils.isNotEmpty(text) && StringUtils.isNumeric(text.replaceAll(".",""))) {// 使用元字符'.'
					currentGroup.sortOrder = Double.parseDouble(text);
				}
			} else if (localName.equals("GroupInfo")) {
				// The group is appended even if none of its fields were set.
				groups.add(currentGroup);
			}
		} else if (currentTag.equals("ContactInfo")) {
			// 结束ContactInfo标记
			if (localName.equals("ContactID")) {
				if (currentContact != null)
					currentContact.contactId = text;
			} else if (localName.equals("Name")) {
				if (currentContact != null)
					currentContact.name = text;
			} else if (localName.equals("GroupID")) {
				if (currentContact != null) {
					// An empty GroupID element becomes "-1" here, so the groupMap lookup below is
					// reached only by a contact with no GroupID element at all.
					if (StringUtils.isEmpty(text))
						currentContact.groupId = "-1";
					else
						currentContact.groupId = text;
				}
			} else if (localName.equals("GroupName")) {
				if (currentContact != null) {
					if (StringUtils.isEmpty(text))
						currentContact.groupName = "未分组联系人";
					else
						currentContact.groupName = text;
				}
			} else if (localName.equals("Sex")) {
				if (currentContact != null)
					currentContact.sex = text;
			} else if (localName.equals("Birthday")) {
				if (currentContact != null)
					currentContact.birthday = text;
			} else if (localName.equals("Company")) {
				if (currentContact != null)
					currentContact.company = text;
			} else if (localName.equals("Department")) {
				if (currentContact != null)
					currentContact.department = text;
			} else if (localName.equals("Position")) {
				if (currentContact != null)
					currentContact.position = text;
			} else if (localName.equals("OfficeAddr")) {
				if (currentContact != null)
					currentContact.officeAddress = text;
			} else if (localName.equals("HomeAddr")) {
				if (currentContact != null)
					currentContact.homeAddress = text;
			} else if (localName.equals("EcpNumber")) {
				if (currentContact != null)
					currentContact.ecpNumber = text;
			} else if (localName.equals("EcpAccount")) {
				if (currentContact != null)
					currentContact.ecpAccount = text;
			} else if (localName.equals("OfficePhone")) {
				if (currentContact != null)
					currentContact.officePhone = text;
			} else if (localName.equals("HomePhone")) {
				if (currentContact != null)
					currentContact.homePhone = text;
			} else if (localName.equals("Mobile")) {
				if (currentContact != null)
					currentContact.mobile = text;
			} else if (localName.equals("Mobile2")) {
				if (currentContact != null)
					currentContact.mobile2 = text;
			} else if (localName.equals("OfficeVPN")) {
				if (currentContact != null)
					currentContact.officeVpn = text;
			} else if (localName.equals("MobileVPN")) {
				if (currentContact != null)
					currentContact.mobileVpn = text;
			} else if (localName.equals("Email")) {
				if (currentContact != null)
					currentContact.email = text;
			} else if (localName.equals("SpellFull")) {
				if (currentContact != null)
					currentContact.spellFull = text;
			} else if (localName.equals("SpellSimple")) {
				if (currentContact != null)
					currentContact.spellSimple = text;
			} else if (localName.equals("Note")) {
				if (currentContact != null)
					currentContact.note = text;
			} else if (localName.equals("ContactInfo")) {
				// Runs before the null check and drops an ecpNumber that has no ecpAccount.
				clearBadNumber(currentContact);
				
				if (currentContact != null) {
					if (StringUtils.isEmpty(currentContact.groupId)) {
						// For example, once a relation with ContactID 42 and GroupID 7 has closed,
						// contact 42 without a GroupID gets groupId 7; groupName is not set on
						// this path.
						KeyValuePair2 group = (KeyValuePair2)LoginState.groupMap.get(currentContact.contactId);
						if (group == null) {
							currentContact.groupId = "-1";
							currentContact.groupName = "未分组联系人";
						} else {
							currentContact.groupId = group.value;
							// Each relation supplies a group once and is then removed from the
							// shared map.
							LoginState.groupMap.remove(currentContact.contactId);
						}
					}
					contacts.add(currentContact);
				}
			}
		}
		// Clearing after every end tag keeps one field's text out of the next field.
		text = "";
    }
	/**
	 * When the contact has a number but no account, logs a warning and nulls ecpNumber; it returns
	 * the same object.
	 */
	private static ContactEntry clearBadNumber(ContactEntry contact) {
		if (TextUtils.isEmpty(contact.ecpAccount) && !TextUtils.isEmpty(contact.ecpNumber)) {
			AppLog.logWarn("PabgetHandler--->error account=null name=" + contact.name + ";number=" + contact.ecpNumber);
			contact.ecpNumber = null;
		}
		return contact;
	}

    /** 
     * 接收开始元素名
     * @param uri 命名空间
     * @param localName 不带前缀的标签名(Person)
     * @param qName 带前缀的标签名(p:Person)
     * @param attributes 属性列表
     */
    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
    	if (localName.equals("RelationInfo")) {
    		// A missing attribute goes through nullToEmpty first, so only a value equal to Delete,
    		// ignoring case, selects the delete branch.
    		String op = StringUtils.nullToEmpty(attributes.getValue("OperationType"));
    		if (!op.equalsIgnoreCase("Delete")) {
    			relation = new KeyValuePair2();
    			currentTag = "RelationInfo";
    		} else {
    			// No pair is created, so relation still refers to the previous one.
    			currentTag = "del";
    		}
		} else if (localName.equals("GroupInfo")) {
			String op = StringUtils.nullToEmpty(attributes.getValue("OperationType"));
			if (!op.equalsIgnoreCase("Delete")) {
				currentGroup = new ContactGroup();
				currentTag = "GroupInfo";
			} else {
				currentTag = "delgroup";
			}
		} else if (localName.equals("ContactInfo")) {
			// Attributes.getValue returns null for an absent attribute; the raw value is kept for
			// remark.
			String op = attributes.getValue("OperationType");
			if (!StringUtils.nullToEmpty(op).equalsIgnoreCase("Delete")) {
				currentContact = new ContactEntry();
				// The contact carries its OperationType value, or null, in remark.
				currentContact.remark = op;
				currentTag = "ContactInfo";
			} else {
				currentTag = "delcontact";
			}
		}
    }
    
	/**
	 * Releases all four result lists and the open records; entries in LoginState.groupMap are left
	 * in place.
	 */
	public final void clear() {
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		if (contacts != null) {
			contacts.clear();
			contacts = null;
		}
		if (deletedGroupIds != null) {
			deletedGroupIds.clear();
			deletedGroupIds = null;
		}
		if (deletedContactIds != null) {
			deletedContactIds.clear();
			deletedContactIds = null;
		}
		currentGroup = null;
		currentContact = null;
		relation = null;
	}
}
