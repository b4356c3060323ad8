/*
 * Carries the shortcut check result back to ShortcutAction. getRetryCount always returns
 * MSG_SHORTCUT, which is what handleEvent switches on.
 */
package unnamed;

/**
 * @Description: 快捷方式检查完成后的事件
 */
public final class ShortcutEvent extends TaskResult
{
    public static final int MSG_SHORTCUT = 131169;
    
    final ShortcutAction owner;
    /**
     * 是否需要创建快捷方式
     * */
    boolean shortCut = false;

    public ShortcutEvent(ShortcutAction action)
    {
        owner = action;
    }

    @Override
    public final int getRetryCount()
    {
        return MSG_SHORTCUT;
    }

}
