/*
 * Places a call on a two-SIM handset by sending a CALL intent. A "phone" extra names the chosen
 * network when both SIM radios are on. Two telephony handles, fetched by name from the hidden
 * ServiceManager when the object is built, back every method. getEnabledSims counts the handles
 * with the radio on, dial relies on that count, and getNetworkType adds the two handles' network
 * type codes.
 */
package cn.zalsara.yiliao.dial.model.mode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 摩托罗拉XT806 实现
 */
public class MotorolaXT806Phone implements IPhone {

    /**
     * Filled in by field initializers, ahead of the constructor body. A handle is null when its
     * service is not found or reflection fails.
     */
    private ITelephony phone = getTelephony("phone");
    private ITelephony phone2 = getTelephony("phone2");

    public MotorolaXT806Phone() {
    }

    /**
     * 拨打电话
     * @param context
     * @param number
     * @param simType
     */
    @Override
    public void dial(Context context, String number, int simType)
    {
        Intent intent = new Intent("android.intent.action.CALL");
        Uri uri = Uri.fromParts("tel", number, null);
        intent.setData(uri);
        // Queries both radios over IPC on every dial. The extra is set only when both answer "on".
        // Example: simType 2 then gives "CDMA".
        if (getEnabledSims(context) == 2) {
            intent.putExtra("phone", getCallType(simType));
        }
        // Needed to start the call activity from any context, not only an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取 sim 卡数
     * @param context
     * @return
     */
    @Override
    public int getEnabledSims(Context context)
    {
        int i = 0;
        // Yields 0, 1 or 2. If the first remote call throws, the second handle is not checked and
        // the partial count is returned.
        try {
            if ((this.phone != null) && (this.phone.isRadioOn())) {
                i += 1;
            }
            if ((this.phone2 != null) && (this.phone2.isRadioOn())) {
                i += 1;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取手机sim卡
     * @param serviceName
     */
    private ITelephony getTelephony(String serviceName)
    {
        Object binder = null;
        ITelephony telephony = null;
        try {
            Object obj = new Object();
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method method = serviceManagerClass.getDeclaredMethod("getService", String.class);
            method.setAccessible(true);
            // A static method, so invoke ignores the placeholder receiver. Each caught reflective
            // exception is printed and leaves binder null.
            binder = method.invoke(obj, new String(serviceName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Only a non-null binder is wrapped; otherwise null is returned.
        if (binder != null) {
            telephony = ITelephony.Stub.asInterface((IBinder) binder);
        }
        return telephony;
    }

    /**
     * 获取call type
     * @param simType
     * @return
     */
    private String getCallType(int simType) {
        // Maps 1 to "GSM" and 2 to "CDMA"; any other number yields "UNKNOWN".
        String s = "UNKNOWN";
        switch (simType) {
            case 1:
                s = "GSM";
                break;
            case 2:
                s = "CDMA";
                break;
        }
        return s;

        //1:gsm;2:cdma
    }

    @Override
    public int getNetworkType() {
        int i =0;
        // Either handle missing returns 0 before any remote call is made.
        if (this.phone == null || this.phone2 == null) {
            return i;
        }
        try {
            // If either call throws, the assignment is skipped and 0 is returned. Example: codes 1
            // and 5 give 6.
            i=this.phone.getNetworkType()+phone2.getNetworkType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return i;
    }
}
