/*
 * Binds contact data from a roster reply: when the reply's id holds an '@' after its first
 * character, the current vCard of the roster info replaces the contact fields of the account named
 * in the caller's bundle. The outcome goes into that same bundle under "ok", and the bundle is
 * submitted as a BindAccountResult with wake-up priority.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class BindAccountTask extends Task
{
    private BindAccountTask(KernelService service, RosterInfoCommand command, Bundle b)
    {
        super(TASK_CODE);
        this.service = service;
        account = command.responseId;
        bundle = b;
        session = command.rosterInfo;
        userDao = new EcpContactSync(service);
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    /**
     * Reset all data and release some resources
     */
    @Override
    public void refreshContent()
    {
        session.clear();
        super.refreshContent();
    }
 
    @Override
    public void execute()
    {
        // indexOf > 0 rejects ids with no '@' or with '@' first; for those the bundle gets no "ok"
        // entry, but a result is still submitted.
        if (StringUtils.trimmed(account).indexOf("@") > 0)
        {
            int pos = account.indexOf("@");
            String dest = account.substring(0, pos);
            String acc = bundle.getString("account");
            bundle.putBoolean("ok", userDao.replaceContactFields(acc, session.currentVCard));
        }
        submit(new BindAccountResult(this, bundle), Priority.WAKE_UP);
    }

    @Override
    public void onResume()
    {
        wakeable = true;
        super.onResume();
    }

    private KernelService service;
    private String account;
    private Bundle bundle;
    private VCardXmlHandler session;
    private EcpContactSync userDao;
    public static final int TASK_CODE = -65588;
}
