/*
 * Updates the display name of one local contact from values in a bundle. It then posts a
 * ContactUpdateDoneEvent with the same bundle, whether or not anything was written.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactUpdateTask extends Task
{   
	final KernelService kernelService;
	final Bundle arguments;
	final EcpContactSync contactWriter;
 
	@Override
	public final int getRetryCount()
	{
		return ContactUpdateTask.TASK_ID;
	}
 
	@Override
	public final void execute()
	{
		// Bundle.getInt yields 0 when the key is missing, and the check below treats 0 as no
		// contact.
		int localId = arguments.getInt("contact_id");
		String mId = arguments.getString("mId");
		String displayname = arguments.getString("displayname");

		String account = arguments.getString("account");
		
		// All three conditions must hold: for example, contact_id 0 or an empty account skips the
		// write. The display name is normalized before it is stored.
		if(localId > 0 && StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(mId))
		{
			contactWriter.updateContactShowname(localId, account, mId, StringUtils.normalize(displayname));
		}
		
		submit(new ContactUpdateDoneEvent(ContactUpdateTask.this, arguments), Priority.WAKE_UP);
	}

	@Override
	public final void onResume()
	{
		wakeable = true;
		super.onResume();
	}

	public ContactUpdateTask(KernelService kernelService, Bundle bundle)
	{
		super(ContactUpdateTask.TASK_ID);
		this.kernelService = kernelService;
		this.arguments = bundle;

		contactWriter = new EcpContactSync(kernelService);
	}
 
	public static final int TASK_ID = -65609;	
}
