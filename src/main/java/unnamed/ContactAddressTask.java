/*
 * Decodes a contact from a bundle and writes it to the cloud contact store under the address
 * source. It then posts a ContactAddressDoneEvent with the original bundle, whether or not a write
 * happened.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactAddressTask extends Task
{   
	final Bundle arguments;
	final ContactCloudStore addressWriter;
 
	@Override
	public final int getRetryCount()
	{
		return ContactAddressTask.TASK_ID;
	}
 
	@Override
	public final void execute()
	{
		ContactEntry contactEntry = PabContactCodec.fromBundle(arguments);
		
		// Entries without a user id are not written, but the done event below is still posted.
		if(StringUtils.isNotEmpty(contactEntry.userId))
		{
			addressWriter.updateContact(contactEntry.userId, ContactSource.ADDRESS, contactEntry);
		}
		
		submit(new ContactAddressDoneEvent(ContactAddressTask.this, arguments), Priority.WAKE_UP);
	}

	@Override
	public final void onResume()
	{
		wakeable = true;
		super.onResume();
	}

	public ContactAddressTask(KernelService kernelService, Bundle bundle)
	{
		super(ContactAddressTask.TASK_ID);
		this.arguments = bundle;

		addressWriter = new ContactCloudStore(kernelService);
	}
 
	public static final int TASK_ID = -65608;	
}
