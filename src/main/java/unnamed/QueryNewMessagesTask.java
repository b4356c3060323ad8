package unnamed;

import android.content.Context;
import android.os.Bundle;

final class QueryNewMessagesTask extends Task {
    String account;
    Bundle args;
    Context context;
    UnreadCounter dbHelper;
    final QueryNewMessagesAction outer;

    public QueryNewMessagesTask(QueryNewMessagesAction action, Context context, Bundle args) {
        super(TYPE_NEG);
        this.outer = action;
        this.context = context;
        this.args = args;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        QueryNewMessagesResponse response = new QueryNewMessagesResponse(this.outer);
        if (this.dbHelper.getUnreadCount(this.account) > 0) {
            response.hasNewMessages = true;
        } else {
            response.hasNewMessages = false;
        }
        submit(response, Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        this.dbHelper = new UnreadCounter(this.context);
        this.account = this.args.getString("account");
        super.onResume();
    }

    public static final int TYPE_NEG = -131130;
}
