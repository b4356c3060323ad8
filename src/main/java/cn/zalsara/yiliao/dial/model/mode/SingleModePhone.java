package cn.zalsara.yiliao.dial.model.mode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 单卡手机实现
 */
public class SingleModePhone implements IPhone {

    public SingleModePhone() {
    }

    @Override
    public void dial(Context context, String number, int simType) {
        // One SIM, so no slot extra: a plain call intent.
        Intent localIntent = new Intent("android.intent.action.CALL");
        localIntent.setData(Uri.fromParts("tel", number, null));
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    @Override
    public int getEnabledSims(Context context) {
        return 1;
    }

    @Override
    public int getNetworkType() {
        // PhoneManager answers for single-SIM phones from the stored SIM type and does not ask here.
        return 0;
    }
}
