package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Copies a stored photo into the group or contact record. A result is posted only when photo bytes
 * were found.
 */
public final class SaveContactImageTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65569;
  private ContactPhotoReader avatarStore;
  private int contactId;
  private int accountType;
  private String jid;
  private String account;
  private int photoId;
  private boolean isGroup;
  private UserDao groupPhotoStore;
  private ContactDao2 contactPhotoStore;
  
  public SaveContactImageTask(KernelService service, int contactId, int accountType, String jid, String account, int photoId, boolean isGroup)
  {
    super(0);
    avatarStore = new ContactPhotoReader(service);
    this.contactId = contactId;
    this.accountType = accountType;
    this.jid = jid;
    this.account = account;
    this.photoId = photoId;
    this.isGroup = isGroup;
    groupPhotoStore = new UserDao(service);
    contactPhotoStore = new ContactDao2(service);
  }
  
  @Override
  public final int getRetryCount()
  {
    return -65569;
  }
  
  @Override
  public final void execute()
  {
    Bundle bundle = null;
    // A photoId of zero or less, or a missing blob, posts nothing, so listeners get no reply.
    if (photoId > 0)
    {
      byte[] imgData = avatarStore.loadPhotoBlob(photoId);
      if (imgData != null)
      {
        bundle = new Bundle();
        bundle.putInt("contact_id", contactId);
        bundle.putString("account", account);
        bundle.putByteArray("img_blob_bt", imgData);
        bundle.putBoolean("ok", true);
        
        AttachmentInfo tempAtt = new AttachmentInfo();
        tempAtt.data = imgData;
        // Group avatars are keyed by jid alone. Contact photos are keyed by accountType, contactId
        // and jid.
        if (isGroup) {
          groupPhotoStore.updateAvatar(jid, tempAtt);
        } else {
          contactPhotoStore.updateContactField(accountType, tempAtt, contactId, jid);
        }
      }
    }
    if (bundle != null)
    {
      SaveContactImageResult result = new SaveContactImageResult(this, bundle);
      submit(result, Priority.WAKE_UP);
    }
  }
  
  @Override
  public final void onResume()
  {
    wakeable = true;
    super.onResume();
  }
}
