package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import logic.extenal.android.bean.User;

final class RemoveUserTask extends Task {
    public static final int TYPE_NEG = -131162;
    final RemoveUserAction outer;
    private String account;
    int cmd;

    public RemoveUserTask(RemoveUserAction action, String account, int cmd) {
        super(0);
        this.outer = action;
        this.account = account;
        this.cmd = cmd;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        RemoveUserResponse resp = new RemoveUserResponse(this.outer);
        ArrayList users = this.outer.helper.getUserList();
        Iterator iterator = users.iterator();
        while (iterator.hasNext()) {
            User u = (User) iterator.next();
            if (u.account.equals(this.account)) {
                resp.name = u.account;
                users.remove(u);
                break;
            }
        }
        resp.users = users;
        resp.cmd = this.cmd;
        submit(resp, Priority.WAKE_UP);
    }
}
