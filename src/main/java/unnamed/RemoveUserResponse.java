package unnamed;

import java.util.ArrayList;

final class RemoveUserResponse extends TaskResult {
    public static final int TYPE = 131162;
    public String name;
    public int cmd;
    final RemoveUserAction outer;
    public ArrayList users = new ArrayList();

    RemoveUserResponse(RemoveUserAction removeUserAction) {
        this.outer = removeUserAction;
    }

    @Override
    public int getRetryCount() {
        return TYPE;
    }
}
