/*
 * Reads the valid logos through the owner's LogoCacheStore on the executor and submits them in a
 * LogoListEvent for LogoAction.handleEvent.
 */
package unnamed;

final class LogoListTask extends Task {
    public static final int LOGO_LIST_TASK_CODE = -131149;
    final LogoAction owner;

    public LogoListTask(LogoAction logoAction) {
        super(0);
        this.owner = logoAction;
    }

    @Override
    public final int getRetryCount() {
        return LOGO_LIST_TASK_CODE;
    }

    @Override
    public final void execute() {
        LogoListEvent event = new LogoListEvent(this.owner);
        event.logos = this.owner.logoService.getValidLogos();
        this.submit(event, Priority.WAKE_UP);
    }

    @Override
    public final void onResume() {
        // Sets wakeable before the base resume runs.
        this.wakeable = true;
        super.onResume();
    }
}
