package unnamed;

public final class AccountInfoResponse extends TaskResult {
    public static final int TYPE = 131150;
    public int result;
    final AccountInfoAction outer;

    public AccountInfoResponse(AccountInfoAction action) {
        this.outer = action;
    }

    @Override
    public int getRetryCount() {
        return TYPE;
    }

    @Override
    public void refreshContent() {
        this.result = 0;
        super.refreshContent();
    }
}
