/*
 * Reads a roster XML into contact records: each roster element becomes a RosterContactInfo whose
 * child tags fill its fields, with names Base64-decoded as UTF-8. When the roster tag closes, a
 * group entry becomes a SortableItem keyed by its id in items, and any other entry goes to
 * contacts with spellings derived from its number. Child tags count only while currentElement is
 * roster, which the latest roster or groupinfo start sets.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import com.quavivex.android.ecp.com.util.Base64Encoder;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings("unchecked")
public final class RosterData extends DefaultHandler {
	
	private final static String GROUP_INFO_TAG = "groupinfo";
	private final static String ROSTER_TAG = "roster";
	private final static String GROUP_LIST_TAG = "grouplist";
 
	public ArrayList contacts;
	public ArrayList items;
	/**
	 * Set only by roster and groupinfo starts, so it stays roster through a roster's children and
	 * after it closes.
	 */
	private String currentElement;
	private RosterContactInfo currentRoster;
	private ContactItem currentGroup;
	private SortableItem currentItem;
	private String currentText;
 
	public RosterData() {
		contacts = new ArrayList();
		items = new ArrayList();
		currentElement = "";
	}
 
	/**
	 * Both lists are null afterwards, so the handler cannot be reused.
	 */
	private void clearLists() {
		contacts.clear();
		contacts = null;
		items.clear();
		items = null;
	}
 
	@Override
	public final void characters(char[] ac, int i, int j) {
		String s = new String(ac, i, j);
		if (!"\n".equals(s))
			if (StringUtils.isEmpty(currentText))
				currentText = s;
			else
				currentText = (new StringBuilder()).append(currentText).append(s).toString();
	}
 
	@Override
	public final void endElement(String s, String s1, String s2) {
		// Names match case-sensitively here; after a groupinfo start, all of these child tags are
		// ignored.
		if (currentElement.equals(ROSTER_TAG)) {
		if (s1.equals("id"))
		{
			if (currentRoster != null)
				currentRoster.id = currentText;
		} else 
		if (s1.equals("name"))
		{
			if (currentRoster != null)
				currentRoster.name = Base64Encoder.decode(currentText, "UTF-8");
		} else 
		if (s1.equals("sex"))
		{
			if (currentRoster != null)
				currentRoster.sex = currentText;
		} else 
		if (s1.equals("nick-name"))
		{
			if (currentRoster != null)
				currentRoster.nickName = Base64Encoder.decode(currentText, "UTF-8");
		} else 
		if (s1.equals("display-name"))
		{
			if (currentRoster != null)
				currentRoster.displayName = Base64Encoder.decode(currentText, "UTF-8");
		} else
		if (s1.equals("EcpNumber"))
		{
			// Keeps only what PhoneNumberMatcher.keepDialChars returns; the spellings set at
			// roster end are built from this value.
			if (currentRoster != null)
				currentRoster.ecpNumber = PhoneNumberMatcher.keepDialChars(currentText);
		} else
		if (s1.equals("mobile"))
		{
			if (currentRoster != null)
				currentRoster.mobile = currentText;
		} else
		if (s1.equals("second-mobile"))
		{
			if (currentRoster != null)
				currentRoster.secondMobile = currentText;
		} else
		if (s1.equals("office-tel"))
		{
			if (currentRoster != null)
				currentRoster.officeTel = currentText;
		} else
		if (s1.equals("home-tel"))
		{
			if (currentRoster != null)
				currentRoster.homeTel = currentText;
		} else
		if (s1.equals("business-sms"))
		{
			if (currentRoster != null)
				currentRoster.businessSms = currentText;
		} else 
		if (s1.equals("email"))				
		{
			if (currentRoster != null)
				currentRoster.email = currentText;
		} else 
		if (s1.equals("indexid"))				
		{
			if (currentRoster != null)
				currentRoster.indexId = currentText;
		} else 
		if (s1.equals("filename"))				
		{
			if (currentRoster != null) {
				// filename and picture share one AttachmentInfo, made by whichever of them closes
				// first, so their order does not matter.
				AttachmentInfo attachmentInfo = currentRoster.photo;
				if (attachmentInfo==null)
					attachmentInfo = new AttachmentInfo();
				attachmentInfo.description = currentText;
				currentRoster.photo = attachmentInfo;
			}
		} else 
		if (s1.equals("picture"))
		{
			if (currentRoster != null) {
				AttachmentInfo attachmentInfo = currentRoster.photo;
				if (attachmentInfo==null)
					attachmentInfo = new AttachmentInfo();
				attachmentInfo.extra = currentText;
				currentRoster.photo = attachmentInfo;
			}
		} else 
		if (s1.equals("remark"))				
		{
			if (currentRoster != null)
				currentRoster.remark = currentText;
		}
		else if (s1.equals("fullspelling"))			
		{
		}
		else if (s1.equals("shortspelling"))			
		{
		}
		else if (s1.equals(ROSTER_TAG))				
		{
			// An id tag must have set the id before roster closes; an id ending in
			// @public.messenger.example marks the record public, which for a group also preselects
			// its SortableItem.
			if (currentRoster.id.endsWith("@public.messenger.example")) {
				currentRoster.isPublic = true;
			}
			
			// Groups take their id as nickName and are not added to contacts; other records get
			// fullSpelling from PhoneNumberMatcher.reverseString of ecpNumber and simpleSpelling
			// from truncateToTen of that.
			if (currentRoster.isGroup()) {
				currentRoster.nickName = currentRoster.id;
				currentItem = new SortableItem();
				currentItem.key = currentRoster.id;
				currentItem.selected = currentRoster.isPublic;
				items.add(currentItem);
			} else {
				currentRoster.fullSpelling = PhoneNumberMatcher.reverseString(currentRoster.ecpNumber);
				currentRoster.simpleSpelling = PhoneNumberMatcher.truncateToTen(currentRoster.fullSpelling);
				contacts.add(currentRoster);
			}
		}
		}
		currentText = "";
	}
 
	@Override	
	public final void startElement(String s, String s1, String s2, Attributes attributes) {
		if (s1.equals(GROUP_LIST_TAG))
			return;
		// groupinfo starts a group ContactItem but moves currentElement away from roster, so
		// endElement skips its children.
		if (s1.equals(GROUP_INFO_TAG)) {
			currentGroup = new ContactItem();
			currentGroup.type = ContactSource.CIRCLE.getValue();
			currentElement = GROUP_INFO_TAG;
		} else
		if (s1.equals(ROSTER_TAG)) {
			currentRoster = new RosterContactInfo();
			currentElement = ROSTER_TAG;
		}
	}
}
