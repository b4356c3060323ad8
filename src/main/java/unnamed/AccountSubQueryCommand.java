package unnamed;

public final class AccountSubQueryCommand extends EcpCommand {
   public static final int TYPE = 59;

   @Override
   public final int getCommandId() {
      return 59;
   }

   /**
    * Any result other than exactly "ok" counts as failure, and the code value is kept in
    * errorCode.
    */
   @Override
   public final void parseResponse(String msg) {
      String result = ParamParser.extractTag(msg, "result");
      if(result.equals("ok")) {
         this.success = true;
      } else {
         this.errorCode = ParamParser.extractValue(msg, "code");
      }

   }

   @Override
   public final String buildRequest() {
      // Clearing body first stops repeated builds from stacking up.
      this.body.setLength(0);
      this.requestId = ProtocolCmd.ECP_CMD_ACCOUNTSUBQUERY.getCode();
      this.typeCode = ProtocolEventType.ECP_CMD_ACCOUNTSUBQUERY.getCode();
      this.body.append("<info>");
      return this.wrapXml(this.body.toString());
   }
}
