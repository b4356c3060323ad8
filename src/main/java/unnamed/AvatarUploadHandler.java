/*
 * Uploads a new avatar photo and, on success, stores it locally. handleData checks
 * LoginState.hasNotice, names the upload, parks the request Bundle in LoginState.pendingRequests
 * slot 33 and submits a PutUserPhoto. handleEvent for type 40 reads that same slot back, so the
 * two methods share it as state. On success it saves the image through UserDao, pushes it into
 * LoginState and adds img_blob_bt. It always answers with result 37.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import logic.extenal.android.bean.User;

public final class AvatarUploadHandler extends ServiceListener {
    public AvatarUploadHandler(KernelService kernelService) {
        super(kernelService);
    }

    private SimpleDateFormat dateFormat;

    final UserDao userDao = new UserDao(service);

    {
        // The pattern gives 14 digits, so a filename is "file_" plus 14 digits, 19 characters in
        // all, with one-second resolution.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    }

    @Override
    public final void handleData(Object data) {
        boolean ready = LoginState.hasNotice;

        if (!ready) {
            // When not ready, the caller gets code 37 with a null payload, the same code the
            // upload reply uses.
            notifyApNotConnected(37, null);
            return;
        }

        if ((data instanceof Bundle)) {
            Bundle request = (Bundle) data;
            byte[] photo = request.getByteArray("photo_bt");
            AppLog.logError("上传的图片photo=" + Arrays.toString(photo));

            String account = request.getString("account");
            AppLog.logError("上传的图片account=" + account);

            String filename = "file_" + dateFormat.format(new Date());

            AppLog.logError("上传的图片filename=" + filename);
            // The filename is written back into the request so handleEvent can read it from slot
            // 33, since the reply object is not asked for it.
            request.putString("filename", filename);

            // Slot 33 holds one bundle. A second upload before the first reply replaces it, and
            // the reply is then paired with the later request.
            LoginState.pendingRequests.put(33, request);

            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, new PutUserPhoto(
                    account, filename, photo), true,
                    20, ((KernelService) this.service).retryPolicy);
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        switch (state.getRetryCount()) {
            case 40:
                PutUserPhoto upload = (PutUserPhoto) state;
                // The bundle is read with get, not removed, so it stays in slot 33 after the
                // reply.
                Bundle request = (Bundle) LoginState.pendingRequests.get(33);
                AppLog.logError("向服务器提交修改头像是否成功" + upload.success);
                if (upload.success) {
                    String account = request.getString("account");
                    AttachmentInfo avatar = new AttachmentInfo();
                    avatar.description = request.getString("filename");
                    avatar.data = request.getByteArray("photo_bt");
                    userDao.updateAvatar(account, avatar);
                    // A fresh User with only imgBlob set is handed to LoginState.loadFromUser to
                    // carry the new image.
                    User user = new User();
                    user.imgBlob = avatar.data;
                    LoginState.loadFromUser(user);
                    request.putByteArray("img_blob_bt", avatar.data);
                }
                // ok and code are added whatever the outcome, and the original request bundle is
                // returned with account, photo_bt and filename still in it.
                request.putBoolean("ok", upload.success);
                request.putString("code", upload.errorCode);
                ((KernelService) this.service).sendResult(37, request);
                return true;
            default:
                return false;
        }

    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(40, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
        return false;
    }
}
