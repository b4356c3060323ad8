/*
 * Saves one parsed vCard as a contact of the bundle's account and reports the outcome through that
 * same bundle. The constructor takes the vCard holder from the request. execute writes the vCard
 * through EcpContactSync, removes the matching no-roster entry when the save succeeds, and submits
 * an AddContactResult wrapping the caller's bundle. refreshContent nulls the contacts list, so
 * execute relies on running before it.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * 添加联系人的业务逻辑
 * 
 */
public final class AddContactTask extends Task {
	public static final int TASK_CODE = -65614;

	private KernelService kernelService;
	private VCardXmlHandler contactHolder;
	private Bundle bundle;

	private NoRosterInfoDao contactDao;

	private ArrayList contacts;
	private EcpContactSync contactSaver;

	public AddContactTask(KernelService channelService, PaInfoRequest paInfo,
			Bundle bundle) {
		super(TASK_CODE);
		kernelService = channelService;

		contactHolder = paInfo.paInfo;
		this.bundle = bundle;
		contactDao = new NoRosterInfoDao(kernelService);
		contacts = new ArrayList();

		contactSaver = new EcpContactSync(kernelService);
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void refreshContent() {
		if (contacts != null) {
			contacts.clear();
			contacts = null;
		}

		contactHolder.clear();
		super.refreshContent();
	}

	@Override
	public void execute() {
		// With no bundle, nothing is written and no result is submitted.
		if (bundle != null) {
			if (StringUtils.isNotEmpty(contactHolder.currentVCard.displayName)) {
				String userId = bundle.getString("account");

				// The public flag passed to updateEcpContacts is true only when the account ends
				// with the suffix tested here.
				boolean addPublic = contactHolder.currentVCard.ecpAccount
						.endsWith("@public.im.example");

				contacts.add(contactHolder.currentVCard);
				boolean result = contactSaver.updateEcpContacts(userId,
						contacts, addPublic, null,false);
				// The no-roster row is removed only when updateEcpContacts returns true, and "ok"
				// mirrors that same value.
				if (result) {
					contactDao.removeNoRosterInfo(userId,
							contactHolder.currentVCard.ecpAccount);
				}
				bundle.putBoolean("ok", result);
			}
			else {
				bundle.putBoolean("ok", false);
			}

			this.submit(new AddContactResult(this,bundle), Priority.WAKE_UP);
		}

	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}
}
