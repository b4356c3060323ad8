/*
 * Stores the upload server addresses from a GetAddressRequest response in LoginState.userMap and
 * then signals completion. For each entry, execute chooses one URL among fileId, fileType and
 * description according to the carrier type from NetworkUtil. Store_TYPE and Photo_TYPE entries
 * are cached both as per-carrier host:port strings and as the chosen URL under the entry title.
 * refreshContent nulls the parsed list, so it must run only after execute has read it.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.net.URL;
import java.util.ArrayList;

public final class UploadAddressTask extends Task {
    /**
     * 常量定义
     */
    public static final int TASK_ID = -65605;
    private UrlListXmlHandler uploadConfig;
    private KernelService service;
    private Bundle bundle;

    /**
     * 上传地址同步任务
     * 
     * @param service
     */
    public UploadAddressTask(KernelService service, GetAddressRequest result, Bundle source) {
        super(TASK_ID);
        this.service = service;
        this.uploadConfig = result.addressInfo;
        this.bundle = source;
    }

    private static void cacheUploadAddress(String propName, UpdateInfo2 item) {
        try {
            String fileUrl = null;
            if (!StringUtils.isEmpty(item.fileId)) {
                fileUrl = item.fileId;
                URL object = new URL(fileUrl);
                fileUrl = object.getHost() + ":" + (object.getPort() == -1 ? object.getDefaultPort() : object.getPort());
                LoginState.userMap.put(propName + MessageTypes.CTC_TYPE.getValue(), fileUrl);
                AppLog.logDebug("dddd", "--电信上传地址:" + fileUrl + "------");
            }

            if (!StringUtils.isEmpty(item.fileType)) {
                fileUrl = item.fileType;
                URL object = new URL(fileUrl);
                fileUrl = object.getHost() + ":" + (object.getPort() == -1 ? object.getDefaultPort() : object.getPort());
                LoginState.userMap.put(propName + MessageTypes.CMCC_TYPE.getValue(), fileUrl);
                AppLog.logDebug("dddd", "--移动上传地址:" + fileUrl + "------");
            }

            if (!StringUtils.isEmpty(item.description)) {
                fileUrl = item.description;
                URL object = new URL(fileUrl);
                fileUrl = object.getHost() + ":" + (object.getPort() == -1 ? object.getDefaultPort() : object.getPort());
                LoginState.userMap.put(propName + MessageTypes.UNICOM_TYPE.getValue(), fileUrl);
                AppLog.logDebug("dddd", "--联通上传地址:" + fileUrl + "------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getRetryCount() {
        return UploadAddressTask.TASK_ID;
    }

    @Override
    public final void refreshContent() {
        uploadConfig.clearUrls();
        uploadConfig = null;
        super.refreshContent();
    }

    @Override
    public final void execute() {
        String newFileUrl = null;
        byte networkType = NetworkUtil.getCarrierType(service);
        ArrayList<UpdateInfo2> urls = uploadConfig.urls;
        for (UpdateInfo2 item : urls) {
            // fileId is the default. fileType or description replaces it only for carrier types 12
            // or 11 and only when non-empty, so any other type also uses fileId.
            newFileUrl = item.fileId;
            // 根据运营商类型选择上传地址
            if (networkType == 10 || networkType == 1){
                newFileUrl = item.fileId;
            } else if (networkType == 12 && !StringUtils.isEmpty(item.fileType)) {
                newFileUrl = item.fileType;
            } else if (networkType == 11 && !StringUtils.isEmpty(item.description)) {
                newFileUrl = item.description;
            }
            // Only Store_TYPE and Photo_TYPE titles are cached; the chosen full URL is stored
            // under the bare title, and entries with other titles are ignored.
            if (item.title.equals(MessageTypes.Store_TYPE.getValue())) {
                cacheUploadAddress(item.title, item);
                AppLog.logDebug("dddd", "-11-文件上传地址:" + newFileUrl + "------");
                LoginState.userMap.put(item.title, newFileUrl);
            } else if (item.title.equals(MessageTypes.Photo_TYPE.getValue())) {
                cacheUploadAddress(item.title, item);
                AppLog.logDebug("dddd", "-22-文件上传地址:" + newFileUrl + "------");
                LoginState.userMap.put(item.title, newFileUrl);
            }
        }
        submit(new UploadAddressCallback(this, bundle), Priority.WAKE_UP);
    }

    @Override
    public final void onResume() {
        wakeable = true;
        super.onResume();
    }
}
