package unnamed;

final class AllContactsTask extends Task {
    public static final int TYPE_NEG = -131102;
    final AllContactsAction outer;

    public AllContactsTask(AllContactsAction action) {
        super(0);
        this.outer = action;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        AllContactsResponse response = new AllContactsResponse(this.outer);
        response.contacts = this.outer.helper.querySystemTmp(this.outer.guid);
        submit(response, Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
