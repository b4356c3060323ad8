/*
 * Places a call on a two-SIM handset by sending a CALL intent, with a "phone" extra naming the
 * network of the chosen SIM. At construction, two telephony handles are looked up by service name
 * through the hidden ServiceManager. getEnabledSims counts the handles whose radio is on, and dial
 * adds the extra only when that count is exactly two. getNetworkType adds the network type codes
 * of both handles.
 */
package cn.zalsara.yiliao.dial.model.mode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 酷派5230 实现
 */
public class CoolPad5230Phone implements IPhone {

    /**
     * Both handles are resolved by field initializers before the empty constructor body runs.
     * Either can be null when the service is not registered or reflection fails, so every method
     * checks them first.
     */
    private ITelephony phone = getTelephony("phone");
    private ITelephony phone2 = getTelephony("phone2");

    public CoolPad5230Phone() {
    }

    @Override
    public void dial(Context context, String number, int simType) {
        Intent intent = new Intent("android.intent.action.CALL");
        Uri uri = Uri.fromParts("tel", number, null);
        intent.setData(uri);
        // Both radios must be on for the extra to be added; with one or none the intent goes out
        // without it. Example: simType 2 with both radios on adds "CDMA".
        if (getEnabledSims(context) == 2) {
            intent.putExtra("phone", getCallType(simType));
        }
        // Required because the caller may pass a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public int getEnabledSims(Context context) {
        int i = 0;
        // A RemoteException from the first handle skips the second check, so the count reached so
        // far is returned.
        try {
            if ((this.phone != null) && (this.phone.isRadioOn())) {
                i += 1;
                Log.d("info", "phone=" + phone.toString());
            }
            if ((this.phone2 != null) && (this.phone2.isRadioOn())) {
                Log.d("info", "phone2=" + phone2.toString());
                i += 1;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取手机sim卡
     * @param msc
     */
    private ITelephony getTelephony(String msc)
    {
        Object binder = null;
        ITelephony telephony = null;
        try {
            Object obj = new Object();
            Class<?> cl = Class.forName("android.os.ServiceManager");
            Method method = cl.getDeclaredMethod("getService", String.class);
            method.setAccessible(true);
            // getService is static, so the placeholder receiver is ignored. Any reflective failure
            // is printed and leaves binder null.
            binder = method.invoke(obj, new String(msc));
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
        // A null binder yields a null handle, which the callers check for.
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
        // 1 maps to "GSM" and 2 to "CDMA"; any other value keeps "UNKNOWN".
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
        try {
            // Both handles must exist, or 0 is returned. If either remote call throws, the sum is
            // never assigned and i stays 0. Example: codes 3 and 1 give 4.
            if ((this.phone != null) && (this.phone2 != null)) {
                i=this.phone.getNetworkType()+phone2.getNetworkType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return i;
    }
}
