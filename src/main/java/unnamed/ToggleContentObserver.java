/*
 * ContentObserver base that carries an enabled flag and ignores notifications caused by itself;
 * subclasses supply onContentChanged.
 */
package unnamed;

import android.database.ContentObserver;

/**
 * 回调管理的ContentObserver
 */
public abstract class ToggleContentObserver extends ContentObserver
{
    protected boolean enabled = true;

    public ToggleContentObserver()
    {
        // With a null Handler, onChange is not posted to any Handler's thread.
        super(null);
    }

    @Override
    public void onChange(boolean selfChange)
    {
    }

    protected abstract void onContentChanged();

    /**
     * 设置是否启用.
     */
    private void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public boolean deliverSelfNotifications()
    {
        return false; // 数据库变化自己不通知自己
    }

}
