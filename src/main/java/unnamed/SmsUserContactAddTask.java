/*
 * Stores the vCard from a roster reply as a contact of the type named after the '@' in the reply's
 * id, then asks the service's contact sync to clean unused data. The caller's bundle always gets
 * ok=true and is submitted as an SmsUserContactAddResult with wake-up priority.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * 在我的联系人里增加短信or免费短信用户的联系人
 * 
 */
public final class SmsUserContactAddTask extends Task
{
    public SmsUserContactAddTask(KernelService service, RosterInfoCommand command, Bundle b)
    {
        super(TYPE_ADD_CONTACT);
        this.service = service;
        contactDao = new EcpContactSync(service);
        contacts = new ArrayList();
        account = command.responseId;
        bundle = b;
        session = command.rosterInfo;
    }

    @Override
    public int getRetryCount()
    {
        return TYPE_ADD_CONTACT;
    }

    /**
     * Reset all data and release some resources
     */
    @Override
    public void refreshContent()
    {
        // refreshContent sets contacts to null, so execute must run before it; a later execute
        // would fail on contacts.add.
        if (contacts != null)
        {
            contacts.clear();
            contacts = null;
        }
        session.clear();
        super.refreshContent();
    }

    @Override
    public void execute()
    {
        // Example: an id "abc@xyz" gives accountStr "abc" and destType "xyz"; ids without '@', or
        // with '@' first, skip the update.
        if (StringUtils.trimmed(account).indexOf("@") > 0)
        {
            int pos = account.indexOf("@");
            String accountStr = account.substring(0, pos);
            String destType = account.substring(pos + 1);
            // isPublic is true when the vCard's account ends with the fixed public domain suffix,
            // and it is passed on to updateEcpContacts.
            boolean isPublic = session.currentVCard.ecpAccount.endsWith("@public.im.example");
            contacts.add(session.currentVCard);
            contactDao.updateEcpContacts(destType, contacts, isPublic, null, false);
            service.contactSync.cleanUnusedData(null, 0);
        }

        bundle.putBoolean("ok", true);
        submit(new SmsUserContactAddResult(this, bundle), Priority.WAKE_UP);
    }

    @Override
    public void onResume()
    {
        wakeable = true;
        super.onResume();
    }

    private KernelService service;
    private EcpContactSync contactDao;
    private ArrayList contacts;
    private String account;
    private Bundle bundle;
    private VCardXmlHandler session;

    public static final int TYPE_ADD_CONTACT = -65587;
}
