/*
 * Obtains upload addresses for media and weibo files. handleData stores the caller's Bundle in
 * LoginState.groupMap under the type value picked by serverType, then submits a store request with
 * a retry policy. When the reply for code 77 arrives, handleEvent finds that bundle again by the
 * reply's storeId and picks an address for the current carrier. It then records host:port per
 * carrier in LoginState.userMap, triggers the upload listener and sends the bundle back as result
 * 71 with an "ok" flag.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.net.URL;

public final class UploadStoreHandler extends ServiceListener {
    public UploadStoreHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(77, this);
    }

    @Override
    public final void handleData(Object obj) {
        if (LoginState.hasUpdate && (obj instanceof Bundle)) {
            Bundle bundle = (Bundle) obj;
            String g = StringUtils.normalize(bundle.getString("receiver"));
            String g2 = StringUtils.normalize(bundle.getString("filename"));
            String g3 = StringUtils.normalize(bundle.getString("fileKey"));
            long j = bundle.getLong("file_size");
            int i = bundle.getInt("serverType");
            int i2 = bundle.getInt("netType");
            // Only serverType 0 (media) and 1 (weibo) are handled; any other value stores and
            // submits nothing. The map key is the type value, so a second request of the same type
            // made before the reply replaces the first bundle.
            if (i == 0) {
                LoginState.groupMap.put(MessageTypes.Media_TYPE.getValue(), bundle);
                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new EcpStoreRequest(MessageTypes.Media_TYPE.getValue(), g, g2, g3, j, i, i2), 1000L, 20, ((KernelService) this.service).retryPolicy);
            }
            if (i == 1) {
                LoginState.groupMap.put(MessageTypes.Weibo_TYPE.getValue(), bundle);
                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new EcpStoreRequest(MessageTypes.Weibo_TYPE.getValue(), g, g2, g3, j, i, i2), 1000L, 20, ((KernelService) this.service).retryPolicy);
            }
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        switch (event.getRetryCount()) {
            case 77:
                EcpStoreRequest ecpStoreRequest = (EcpStoreRequest) event;
                Bundle bundle = null;
                if (ecpStoreRequest.success) {
                    String str = ecpStoreRequest.storeId;
                    AppLog.logDebug("dddd", "--文件上传地址:msg_id:" + str + "------");
                    // The reply's storeId is the type value used as the groupMap key in
                    // handleData, which is how the stored bundle is found; an empty storeId finds
                    // nothing.
                    Object obj = StringUtils.isNotEmpty(str) ? LoginState.groupMap.get(str) : null;
                    Bundle bundle2 = null;
                    if (obj != null) {
                        bundle2 = (Bundle) obj;
                    }
                    if (bundle2 != null) {
                        // Pick the upload address that matches the current carrier
                        String str2 = ecpStoreRequest.param;
                        byte carrierType = NetworkUtil.getCarrierType(this.service);
                        // Carrier 10 or 1 uses param. Carrier 12 uses mcParam and carrier 11 uses
                        // ucParam when those are non-empty. Any other carrier, or an empty
                        // carrier-specific address, falls back to param; for example, carrier 12
                        // with an empty mcParam yields param.
                        if (carrierType != 10 && carrierType != 1) {
                            if (carrierType == 12 && !StringUtils.isEmpty(ecpStoreRequest.mcParam)) {
                                str2 = ecpStoreRequest.mcParam;
                            } else if (carrierType == 11 && !StringUtils.isEmpty(ecpStoreRequest.ucParam)) {
                                str2 = ecpStoreRequest.ucParam;
                            }
                        } else {
                            str2 = ecpStoreRequest.param;
                        }
                        if (str.equals(MessageTypes.Media_TYPE.getValue())) {
                            storeUploadUrls(str, ecpStoreRequest);
                            AppLog.logDebug("dddd", "-1-文件上传地址:" + str2 + "------");
                            // userMap keeps the chosen full address under the bare type value,
                            // beside the host:port entries that storeUploadUrls writes under the
                            // type plus a carrier suffix.
                            LoginState.userMap.put(str, str2);
                            bundle2.putString("type", str);
                            bundle2.putString("update_url", str2);
                        } else if (str.equals(MessageTypes.Weibo_TYPE.getValue())) {
                            storeUploadUrls(str, ecpStoreRequest);
                            AppLog.logDebug("dddd", "-2-文件上传地址:" + str2 + "------");
                            LoginState.userMap.put(str, str2);
                            bundle2.putString("type", str);
                            bundle2.putString("update_url", str2);
                        }
                        ((KernelService) this.service).uploadListener.handleData(null);
                        bundle = bundle2;
                    }
                } else if (StringUtils.isNotEmpty(ecpStoreRequest.storeId)) {
                    bundle = (Bundle) LoginState.groupMap.get(ecpStoreRequest.storeId);
                }
                // With no stored bundle, the event is still consumed but no result is sent.
                if (bundle != null) {
                    bundle.putBoolean("ok", ecpStoreRequest.success);
                    ((KernelService) this.service).sendResult(71, bundle);
                    return true;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * For each non-empty address among param, mcParam and ucParam, stores "host:port" under
     * storeId plus that carrier's type value. A URL with no explicit port uses the protocol
     * default, so an http address with host h and no port gives "h:80". A malformed URL throws and
     * skips the remaining entries; the exception is printed, not rethrown.
     */
    private static void storeUploadUrls(String str, EcpStoreRequest ecpStoreRequest) {
        try {
            if (!StringUtils.isEmpty(ecpStoreRequest.param)) {
                URL url = new URL(ecpStoreRequest.param);
                String str2 = String.valueOf(url.getHost()) + ":" + (url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
                LoginState.userMap.put(String.valueOf(str) + MessageTypes.CTC_TYPE.getValue(), str2);
                AppLog.logDebug("dddd", "--电信上传地址:" + str2 + "------");
            }
            if (!StringUtils.isEmpty(ecpStoreRequest.mcParam)) {
                URL url2 = new URL(ecpStoreRequest.mcParam);
                String str3 = String.valueOf(url2.getHost()) + ":" + (url2.getPort() != -1 ? url2.getPort() : url2.getDefaultPort());
                LoginState.userMap.put(String.valueOf(str) + MessageTypes.CMCC_TYPE.getValue(), str3);
                AppLog.logDebug("dddd", "--移动上传地址:" + str3 + "------");
            }
            if (!StringUtils.isEmpty(ecpStoreRequest.ucParam)) {
                URL url3 = new URL(ecpStoreRequest.ucParam);
                String str4 = String.valueOf(url3.getHost()) + ":" + (url3.getPort() != -1 ? url3.getPort() : url3.getDefaultPort());
                LoginState.userMap.put(String.valueOf(str) + MessageTypes.UNICOM_TYPE.getValue(), str4);
                AppLog.logDebug("dddd", "--联通上传地址:" + str4 + "------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds request fields for serverType 1. netType is 0 on carrier 10 and 1 otherwise, the same
     * rule buildMediaParams writes the other way round.
     */
    public static Bundle buildWeiboParams(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("serverType", 1);
        bundle.putInt("netType", NetworkUtil.getCarrierType(context) == 10 ? 0 : 1);
        return bundle;
    }

    /**
     * Same as buildWeiboParams but with serverType 0.
     */
    public static Bundle buildMediaParams(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("serverType", 0);
        bundle.putInt("netType", NetworkUtil.getCarrierType(context) != 10 ? 1 : 0);
        return bundle;
    }
}
