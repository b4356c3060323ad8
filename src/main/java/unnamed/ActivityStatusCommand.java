/*
 * Asks for the activity status of one account. On an ok reply it keeps the reply's code and desc
 * for getCode and getDesc. A failed reply leaves both null and stores the code in errorCode
 * instead. getRetryCount returns the TYPE number.
 */
package unnamed;

public final class ActivityStatusCommand extends EcpCommand {
   public static final int TYPE = 61;
   private String account;
   private String code;
   private String desc;

   public ActivityStatusCommand(String account) {
      this.account = account;
   }

   /**
    * The dispatcher builds replies with this constructor, so account stays null; StringBuilder
    * appends a null String as the text null if buildRequest runs on such an object.
    */
   public ActivityStatusCommand() {
   }

   @Override
   public final int getRetryCount() {
      return 61;
   }

   @Override
   public final void parseResponse(String msg) {
      String result = XmlUtil.getValue(msg, "result");
      if(result.equals("ok")) {
         this.success = true;
         this.code = XmlUtil.getValue(msg, "code");
         this.desc = XmlUtil.getValue(msg, "desc");
      } else {
         this.errorCode = XmlUtil.getValue(msg, "code");
      }

   }

   @Override
   public final String buildRequest() {
      // Clearing body first stops repeated builds from stacking up. commandCode and eventCode are
      // replaced with this command's fixed codes, and version_type is always Android.
      this.buffer.setLength(0);
      this.commandCode = EcpCommandCode.ECP_CMD_ACTIVITY_STATUS.getCode();
      this.eventCode = EcpCommand2.ECP_CMD_ACTIVITY_STATUS.getCode();
      this.buffer.append("<info><account>").append(this.account).append("</account><version_type>Android</version_type></info>");
      return this.wrapXml(this.buffer.toString());
   }

   public final String getCode() {
      return this.code;
   }

   public final String getDesc() {
      return this.desc;
   }
}
