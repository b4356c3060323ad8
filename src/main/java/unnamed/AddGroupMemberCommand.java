package unnamed;

import java.util.ArrayList;

/**
 * Adds several roster entries to one group in a single request.
 */
public final class AddGroupMemberCommand extends EcpCommand {
   public static final int TYPE = 88;
   private String groupId;
   private String groupName;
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
   public final int getCommandId() {
      return 88;
   }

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
      this.body.setLength(0);
      this.requestId = ProtocolCmd.ECP_CMD_ADDGMMBER.getCode();
      this.typeCode = ProtocolEventType.ECP_CMD_ADDGMMBER.getCode();
      // Writes one group element per roster id, pairing rosterIds[i] with displayNames[i].
      // displayNames needs at least as many entries, or get throws. An empty list gives an empty
      // body. Only the names pass through escapeAttr.
      int entries = this.rosterIds.size();

      for(int i = 0; i < entries; ++i) {
         this.body.append("<group gid=\"").append(this.groupId).append("\" gname=\"").append(ParamParser.escapeAttr(this.groupName)).append("\"  rosterid=\"").append((String)this.rosterIds.get(i)).append("\" dispname=\"").append(ParamParser.escapeAttr((String)this.displayNames.get(i))).append("\"></group>");
      }

      return this.wrapXml(this.body.toString());
   }
}
