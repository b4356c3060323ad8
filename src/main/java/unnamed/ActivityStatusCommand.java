package unnamed;

public final class ActivityStatusCommand extends EcpCommand {
   public static final int TYPE = 61;
   private String account;
   private String code;
   private String desc;

   public ActivityStatusCommand(String account) {
      this.account = account;
   }

   public ActivityStatusCommand() {
   }

   @Override
   public final int getCommandId() {
      return 61;
   }

   /**
    * code and desc are read only on success. On failure they keep their prior values, and the
    * error goes to errorCode.
    */
   @Override
   public final void parseResponse(String msg) {
      String result = ParamParser.extractTag(msg, "result");
      if(result.equals("ok")) {
         this.success = true;
         this.code = ParamParser.extractValue(msg, "code");
         this.desc = ParamParser.extractValue(msg, "desc");
      } else {
         this.errorCode = ParamParser.extractValue(msg, "code");
      }

   }

   @Override
   public final String buildRequest() {
      // Clearing body first stops repeated builds from stacking up. requestId and typeCode are
      // replaced with this command's fixed codes, and version_type is always Android.
      this.body.setLength(0);
      this.requestId = ProtocolCmd.ECP_CMD_ACTIVITY_STATUS.getCode();
      this.typeCode = ProtocolEventType.ECP_CMD_ACTIVITY_STATUS.getCode();
      this.body.append("<info><account>").append(this.account).append("</account><version_type>Android</version_type></info>");
      return this.wrapXml(this.body.toString());
   }

   public final String getCode() {
      return this.code;
   }

   public final String getDesc() {
      return this.desc;
   }
}
