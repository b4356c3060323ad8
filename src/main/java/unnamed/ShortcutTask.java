/*
 * Reads the stored shortcut setting, marks the first check as done, and posts a ShortcutEvent with
 * the answer at WAKE_UP priority.
 */
package unnamed;

/**
 * @Description: 添加快捷方式 
 */
public final class ShortcutTask extends Task
{
    /**
     * TASK_ID is the negative of ShortcutEvent.MSG_SHORTCUT: -131169 against 131169.
     */
    public static final int TASK_ID = -131169;
    final ShortcutAction owner;

    public ShortcutTask(ShortcutAction action)
    {
        super(TASK_ID);
        this.owner = action;
    }

    @Override
    public final int getRetryCount()
    {
        return 0;
    }

    @Override
    public final void execute()
    {
        ShortcutEvent event = new ShortcutEvent(owner);
        ConfigDao configDao = new ConfigDao(owner.kernel);
        // A stored "0" gives shortCut false and changes the setting to "1", so the next run gives
        // true. Any other value, including null, gives true.
        if("0".equals(configDao.getConfigValue(PreferenceKey.shortcut)))
        {
            event.shortCut = false;
            configDao.setConfigValue(PreferenceKey.shortcut, "1");
        }else
        {
            event.shortCut = true;
        }
        submit(event,Priority.WAKE_UP);
    }

}
