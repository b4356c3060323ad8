/*
 * Adds a roster entry to a group by sending a roster element with account, group, group name,
 * index and type. On an ok reply it sets valid to false and fills the public contact object from
 * the reply's tags. The index is dropped when the group is empty.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;

public final class SyncContext extends EcpCommand {
   private static final int KIND_ZERO = 0;
   private static final int KIND_ONE = 1;
   private static final int KIND_TWO = 2;
   private static final int FLAG_ZERO = 0;
   private static final int FLAG_ONE = 1;
   private static final int FLAG_TWO = 2;
   private static final int FLAG_THREE = 3;
   public static final int TYPE = 44;
   private String account;
   private String group;
   private String groupName;
   private String index;
   private String pending = null;
   public RosterContactInfo contact = new RosterContactInfo();
   private int type = 0;
   private int counter = 0;

   private SyncContext(String account, String group, String groupName, String index) {
      this.account = account;
      this.group = group;
      this.groupName = groupName;
      // When StringUtils.isEmpty reports the group empty, index is forced to the empty string. For
      // example, an empty group with index "5" still sends indexid="".
      if(StringUtils.isEmpty(this.group)) {
         this.index = "";
      } else {
         this.index = index;
      }

   }

   public SyncContext(String account, String group, String groupName, String index, int type) {
      this(account, group, groupName, index);
      // type is written into the request's type attribute; the other constructors leave it at 0.
      this.type = type;
   }

   public SyncContext() {
   }

   @Override
   public final int getRetryCount() {
      return 44;
   }

   @Override
   public final void refreshContent() {
      // contact is set to null here, and parseResponse writes into contact, so parsing has to
      // happen before this call.
      this.contact = null;
      super.refreshContent();
   }

   @Override
   public final void parseResponse(String msg) {
      String result = XmlUtil.getValue(msg, "result");
      if(result.equals("ok")) {
         this.success = true;
         this.valid = false;
         this.contact.ecpAccount = XmlUtil.getValue(msg, "uri");
         // Name, remark and nick name are unescaped; the phone fields and etag are stored as
         // received.
         this.contact.name = XmlUtil.unescapeXml(XmlUtil.getValue(msg, "name"));
         this.contact.etag = XmlUtil.getValue(msg, "etag");
         this.contact.officeTel = XmlUtil.getValue(msg, "office-tel");
         this.contact.secondMobile = XmlUtil.getValue(msg, "second-mobile-tel");
         this.contact.mobile = XmlUtil.getValue(msg, "mobile-tel");
         this.contact.ecpNumber = this.contact.businessTel = XmlUtil.getValue(msg, "business-tel");
         this.contact.businessSms = XmlUtil.getValue(msg, "business-sms");
         // Only the photo's description is filled, taken from the filename tag.
         AttachmentInfo photo = new AttachmentInfo();
         photo.description = XmlUtil.getValue(msg, "filename");
         this.contact.photo = photo;
         this.contact.remark = XmlUtil.unescapeXml(XmlUtil.getValue(msg, "remark"));
         this.contact.nickName = XmlUtil.unescapeXml(XmlUtil.getValue(msg, "nick-name"));
         // Both spelling fields come from the business number, not the name: reverseString runs
         // first, then truncateToTen on its result.
         this.contact.fullSpelling = PhoneNumberMatcher.reverseString(this.contact.businessTel);
         this.contact.simpleSpelling = PhoneNumberMatcher.truncateToTen(this.contact.fullSpelling);
         // Accounts in the public chat domain are flagged public; for other accounts isPublic is
         // left untouched.
         if(this.contact.ecpAccount.endsWith("@public.chat.example")) {
            this.contact.isPublic = true;
         }
      } else {
         this.errorCode = XmlUtil.getValue(msg, "code");
      }

   }

   @Override
   public final String buildRequest() {
      this.buffer.setLength(0);
      // The codes come from the ECP_CMD_ADDROSTER constants.
      this.commandCode = EcpCommandCode.ECP_CMD_ADDROSTER.getCode();
      this.eventCode = EcpCommand2.ECP_CMD_ADDROSTER.getCode();
      // account and index are appended as given, while group and group name are escaped.
      this.buffer.append("<roster aid=\"").append(this.account).append("\" group=\"").append(XmlUtil.escapeXml(this.group)).append("\" gpname=\"").append(XmlUtil.escapeXml(this.groupName)).append("\" indexid=\"").append(this.index).append("\" type=\"").append(this.type).append("\"/>");
      return this.wrapXml(this.buffer.toString());
   }
}
