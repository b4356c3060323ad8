/*
 * Parses a SAX stream of group and contact records into the groups list of ContactGroup and the
 * contacts list of ContactEntry. startElement empties the text buffer and, on a GroupInfo or
 * ContactInfo tag, creates a fresh record and notes its kind in currentTag. characters accumulates
 * element text. endElement copies that text into the matching field of the open record, appends
 * the record to its list when the record's own tag closes, and then empties the buffer. After
 * clear both lists are null, so results must be read before it is called.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ContactXmlHandler extends DefaultHandler {
	
	/**
	 * Finished groups, in the order their GroupInfo elements close; set to null by clear.
	 */
	public ArrayList groups = new ArrayList();
	public ArrayList contacts = new ArrayList();
	
	/**
	 * Kind of record currently open; it starts empty, so end tags before any record are ignored,
	 * and it is not reset when a record closes.
	 */
	private String currentTag = "";
	private ContactGroup currentGroup;
	private ContactEntry currentContact;
	/**
	 * Text gathered since the last start or end tag, which both reset to the empty string.
	 */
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
		// A parser may split one element's text across several calls, so chunks are appended; for
		// example, "Zhang" then "San" gives "ZhangSan". Only a chunk that is exactly "\n" is
		// skipped, so other whitespace such as "\n  " is kept.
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
		// Dispatch first on the open record kind, then on the closing local name, so Name and
		// GroupID fill different fields for a group than for a contact.
		if (currentTag.equals("GroupInfo")) {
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
				// GroupOrder is parsed only when it is non-empty and passes isNumeric with literal
				// dots removed (the backslash stops the regex from matching every character); for
				// example, "2.5" is checked as "25" and stored as 2.5, otherwise sortOrder keeps
				// its prior value.
				if (currentGroup != null && StringUtils.isNotEmpty(text) && StringUtils.isNumeric(text.replaceAll("\\.",""))) {// 转义元字符'.'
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
					// An empty GroupID element puts the contact in group "-1".
					if (StringUtils.isEmpty(text))
						currentContact.groupId = "-1";
					else
						currentContact.groupId = text;
				}
			} else if (localName.equals("GroupName")) {
				if (currentContact != null) {
					// An empty GroupName falls back to the fixed label for ungrouped contacts.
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
					// Covers a contact with no GroupID element at all; an empty GroupID element
					// was already turned into "-1", so both cases end in group "-1" with the
					// ungrouped label.
					if (StringUtils.isEmpty(currentContact.groupId)) {
						currentContact.groupId = "-1";
						currentContact.groupName = "未分组联系人";
					}
					contacts.add(currentContact);
				}
			}
		}
		// Clearing after every end tag keeps one field's text from leaking into the next field.
		text = "";
    }
	/**
	 * When the contact has a number but no account, logs a warning and nulls ecpNumber;
	 * TextUtils.isEmpty treats null and "" alike. It returns the same object it was given.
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
		// Discards whitespace read before this tag, so the next field starts from an empty buffer.
		text = "";
		// GroupList and ContactList are wrappers that change nothing, so currentTag keeps the last
		// record kind.
		if (localName.equals("GroupList")) {	// 不处理GroupList标记
			
		} else if (localName.equals("GroupInfo")) {
			// Each GroupInfo replaces the open group; the previous one is already in groups if its
			// end tag was seen.
			currentGroup = new ContactGroup();
			currentTag = "GroupInfo";
		} else if (localName.equals("ContactList")) {	// 不处理ContactList标记
			
		} else if (localName.equals("ContactInfo")) {
			currentContact = new ContactEntry();
			currentTag = "ContactInfo";
		}
    }
    
	/**
	 * Also drops the open records; the two public lists are null afterwards.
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
		currentGroup = null;
		currentContact = null;
	}
}
