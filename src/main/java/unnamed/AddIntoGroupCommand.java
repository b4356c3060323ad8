/*
 * Builds a single group element that asks to add one roster id, with its display name, to a group
 * identified by gid and owner, and reads back success or an error code. Every reply is logged as a
 * warning before parsing.
 */
package unnamed;

public final class AddIntoGroupCommand extends EcpCommand {
   public static final int TYPE = 96;
   private String rosterId;
   private String displayName;
   private String groupId;
   private String groupOwner;

   public AddIntoGroupCommand(String groupId, String groupOwner, String displayName, String rosterId) {
      this.groupId = groupId;
      this.groupOwner = groupOwner;
      this.displayName = displayName;
      this.rosterId = rosterId;
   }

   public AddIntoGroupCommand() {
   }

   @Override
   public final int getRetryCount() {
      return 96;
   }

   @Override
   public final void parseResponse(String msg) {
      AppLog.logWarn("ECP_AddIntoGm:" + msg);
      String result = XmlUtil.getValue(msg, "result");
      if(result.equals("ok")) {
         this.success = true;
      } else {
         this.errorCode = XmlUtil.getValue(msg, "code");
      }

   }

   @Override
   public final String buildRequest() {
      this.buffer.setLength(0);
      this.commandCode = EcpCommandCode.ECP_CMD_ADDINTOGM.getCode();
      this.eventCode = EcpCommand2.ECP_CMD_ADDINTOGM.getCode();
      // Only the owner and display name go through escapeXml. gid and rosterid are written as
      // given, and a null field appears as the text null.
      this.buffer.append("<group gid=\"").append(this.groupId).append("\" gowner=\"").append(XmlUtil.escapeXml(this.groupOwner)).append("\" rosterid=\"").append(this.rosterId).append("\" dispname=\"").append(XmlUtil.escapeXml(this.displayName)).append("\"></group>");
      return this.wrapXml(this.buffer.toString());
   }
}
