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
   public final int getCommandId() {
      return 96;
   }

   @Override
   public final void parseResponse(String msg) {
      // The full response is logged at warn level on every parse.
      Logger.logWarn("ECP_AddIntoGm:" + msg);
      String result = ParamParser.extractTag(msg, "result");
      if(result.equals("ok")) {
         this.success = true;
      } else {
         this.errorCode = ParamParser.extractValue(msg, "code");
      }

   }

   @Override
   public final String buildRequest() {
      this.body.setLength(0);
      this.requestId = ProtocolCmd.ECP_CMD_ADDINTOGM.getCode();
      this.typeCode = ProtocolEventType.ECP_CMD_ADDINTOGM.getCode();
      // Sends exactly one roster entry per request. The owner and display name go through
      // escapeAttr; gid and rosterid are inserted as given.
      this.body.append("<group gid=\"").append(this.groupId).append("\" gowner=\"").append(ParamParser.escapeAttr(this.groupOwner)).append("\" rosterid=\"").append(this.rosterId).append("\" dispname=\"").append(ParamParser.escapeAttr(this.displayName)).append("\"></group>");
      return this.wrapXml(this.body.toString());
   }
}
