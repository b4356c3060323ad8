/*
 * Builds one request that adds several members to a group, writing one group element per roster
 * id, and marks success or stores the error code from the reply.
 */
package unnamed;

import java.util.ArrayList;

public final class AddGroupMemberCommand extends EcpCommand {
   public static final int TYPE = 88;
   private String groupId;
   private String groupName;
   /**
    * rosterIds and displayNames are parallel lists: entry i of each describes the same member.
    */
   private ArrayList rosterIds = new ArrayList();
   private ArrayList displayNames = new ArrayList();

   public AddGroupMemberCommand(String groupId, String groupName, ArrayList rosterIds, ArrayList displayNames) {
      this.groupId = groupId;
      this.groupName = groupName;
      this.rosterIds = rosterIds;
      this.displayNames = displayNames;
   }

   public AddGroupMemberCommand() {
   }

   @Override
   public final int getRetryCount() {
      return 88;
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
      this.buffer.setLength(0);
      this.commandCode = EcpCommandCode.ECP_CMD_ADDGMMBER.getCode();
      this.eventCode = EcpCommand2.ECP_CMD_ADDGMMBER.getCode();
      // The loop runs over rosterIds' size, so displayNames needs at least as many entries. With
      // two ids, the body holds two group elements that share gid and gname.
      int entries = this.rosterIds.size();

      for(int i = 0; i < entries; ++i) {
         // The group name and display names are escaped; gid and rosterid are appended as given.
         this.buffer.append("<group gid=\"").append(this.groupId).append("\" gname=\"").append(XmlUtil.escapeXml(this.groupName)).append("\"  rosterid=\"").append((String)this.rosterIds.get(i)).append("\" dispname=\"").append(XmlUtil.escapeXml((String)this.displayNames.get(i))).append("\"></group>");
      }

      return this.wrapXml(this.buffer.toString());
   }
}
