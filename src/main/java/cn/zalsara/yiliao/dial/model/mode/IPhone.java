package cn.zalsara.yiliao.dial.model.mode;

import android.content.Context;

/**
 * 手机拨打接口: one implementation per phone model that PhoneManager chooses by PhoneMode.
 */
public interface IPhone {

    void dial(Context context, String number, int simType);

    int getEnabledSims(Context context);

    int getNetworkType();
}
