/*
 * Fetches user and contact images. requestImage reads a Bundle and either submits a
 * UserPhotoRequest for a file-style head URL or, for a positive image id and size, submits a
 * SaveContactImageTask. In each case it first records an AttachmentInfo in pendingImages.
 * handleData reads only the connection flag, and handleEvent accepts code 38 with no action.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * download contact and user images
 */
final public class ImageDownloadAction extends ServiceListener {

    /**
     * Keys are either a contact account or "IMG_ID" followed by the image id, for example
     * "IMG_ID42"; the map is a plain HashMap.
     */
    Map pendingImages = new HashMap();
    final UserDao imageDao;
    final ContactDao2 contactDao;

    public ImageDownloadAction(KernelService service_) {
        super(service_);
        imageDao = new UserDao(service_);
        contactDao = new ContactDao2(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(38, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
       int errorCmd =  task.getRetryCount();

        return false;
    }

    private void requestImage(Bundle uiData_, int delay_) {
        String account = null;
        // The logged-in account is passed to SaveContactImageTask; it stays null when there is no
        // login Bundle.
        if (LoginState.getLoginBundle() != null) {
            account = LoginState.getLoginBundle().getString("account");
        }
        // Keys map to differently named locals: contact_id gives type, img_id gives contactId,
        // img_otherid gives size and isUser gives isPublicAccount.
        int type = uiData_.getInt("contact_id", -1);
        String contactAccount = uiData_.getString("account");
        String headUrl = uiData_.getString("filename");
        int contactId = uiData_.getInt("img_id", -1);
        int size = uiData_.getInt("img_otherid", -1);
        boolean isPublicAccount = uiData_.getBoolean("isUser", false);

        AppLog.logDebug("获取图像:" + contactAccount + " --" + headUrl + "-- " + contactId + "-- " + size);
        // nullToEmpty makes a null filename fail the startsWith check instead of throwing; an
        // account with a non-file URL falls through to the id check.
        if (StringUtils.isNotEmpty(contactAccount)
                && StringUtils.nullToEmpty(headUrl).startsWith("file")) {
            AttachmentInfo info = new AttachmentInfo();
            info.type = type;
            info.index2 = contactId;
            info.description = headUrl;
            info.encrypted = isPublicAccount;
            info.size = size;

            // This path overwrites any pending entry for the account, so a repeat call sends a new
            // request.
            pendingImages.put(contactAccount, info);

            AppLog.logDebug("---doRequest---");
            // delay_ is in seconds and is converted to milliseconds for submit; for example, 3
            // becomes 3000.
            UserPhotoRequest request = new UserPhotoRequest(contactAccount, headUrl);
            AppLog.logDebug("---doRequest---" + ((KernelService) service).businessCore.submit(
                    ((KernelService) service).connection, ((KernelService) service).serviceHandler, request,
                    TimeUnit.SECONDS.toMillis(delay_)));
        } else if (contactId > 0 && size > 0) {
            // An existing entry for the id skips the task, so each image id is created only once
            // while its entry stays in the map.
            if (pendingImages.get("IMG_ID" + contactId) == null) {
                AttachmentInfo info = new AttachmentInfo();
                info.type = type;
                info.index2 = contactId;
                info.description = headUrl;
                info.encrypted = isPublicAccount;
                info.size = size;
                pendingImages.put("IMG_ID" + contactId, info);

                // create the image
                ((KernelService) service).taskExecutor.submitAt(new SaveContactImageTask((KernelService) service,
                        type, contactId, account, contactAccount, size, isPublicAccount), itemId);
            }
        }
    }

    private static void logAvatarDownloadState(Object error_, final int type_) {
        AppLog.logDebug("下载头像的时候负载是否连接上 : " + LoginState.hasUpdate);

        boolean requireRequest = LoginState.hasUpdate;
    }

    @Override
    public void handleData(Object uiData_) {
        boolean requireRequest = LoginState.hasUpdate;
    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 38:
                break;
            default:
                result = false;
        }

        return result;
    }

}
