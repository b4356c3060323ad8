package unnamed;

import java.util.ArrayList;

final class QueryUserResponse extends TaskResult {
    public static final int TYPE = 131074;
    ArrayList users;

    @Override
    public int getRetryCount() {
        return TYPE;
    }

    @Override
    public void refreshContent() {
        this.users = null;
        super.refreshContent();
    }
}
