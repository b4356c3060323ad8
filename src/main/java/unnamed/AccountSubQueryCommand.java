/*
 * Builds the account sub-query request, whose body is an empty info element, and records either
 * success or the server's error code from the reply. getRetryCount returns the same number as
 * TYPE.
 */
package unnamed;

public final class AccountSubQueryCommand extends EcpCommand {
   public static final int TYPE = 59;

   @Override
   public final int getRetryCount() {
      return 59;
   }

   @Override
   public final void parseResponse(String msg) {
      String result = XmlUtil.getValue(msg, "result");
      if(result.equals("ok")) {
         this.success = true;
      } else {
         this.errorCode = XmlUtil.getValue(msg, "code");
      }

   }

   @Override
   public final String buildRequest() {
      // Clearing the shared buffer first keeps an earlier build's text out of this request.
      this.buffer.setLength(0);
      this.commandCode = EcpCommandCode.ECP_CMD_ACCOUNTSUBQUERY.getCode();
      this.eventCode = EcpCommand2.ECP_CMD_ACCOUNTSUBQUERY.getCode();
      this.buffer.append("<info></info>");
      return this.wrapXml(this.buffer.toString());
   }
}
