/*
 * Carries two strings back from GroupJoinTask2, which passes the last contact's group id and the
 * type of the last known group.
 */
package unnamed;

public final class GroupJoinCallback extends TaskResult2 {
   public static final int TYPE = 65586;
   final GroupJoinTask2 owner;
   public String groupId;
   public String userId;

   public GroupJoinCallback(GroupJoinTask2 owner, String groupId, String userId) {
      this.owner = owner;
      this.groupId = groupId;
      this.userId = userId;
   }

   @Override
   public final int getRetryCount() {
      return 65586;
   }
}
