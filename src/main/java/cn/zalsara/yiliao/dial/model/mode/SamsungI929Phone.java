/*
 * Places a call on a two-SIM handset through a CALL intent. When two SIMs count as enabled, a
 * "simnum" integer extra chooses the SIM. Two telephony handles, obtained from the hidden
 * ServiceManager at construction, are shared by every method. getEnabledSims counts the first
 * handle only when the default SIM state is ready, while the second handle only needs its radio
 * on. dial uses that count, and getNetworkType adds both handles' network codes.
 */
package cn.zalsara.yiliao.dial.model.mode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 三星I929 实现
 */
public class SamsungI929Phone implements IPhone {

    /**
     * Resolved by field initializers before the constructor body. Each is null when its service is
     * not registered or reflection throws.
     */
    private ITelephony phone = getTelephony("phone");
    private ITelephony phone2 = getTelephony("phone2");

    public SamsungI929Phone() {
    }

    @Override
    public void dial(Context context, String number, int simType) {
        Intent intent = new Intent("android.intent.action.CALL");
        Uri uri = Uri.fromParts("tel", number, null);
        intent.setData(uri);
        // Only a count of exactly two adds the extra, and its value is an int. Example: simType 2
        // adds simnum 1; otherwise no extra is set.
        if (getEnabledSims(context) == 2) {
            intent.putExtra("simnum", getCallType(simType));
        }
        // Lets the activity start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取sim 卡数目
     * @param context
     * @return
     */
    @Override
    public int getEnabledSims(Context context) {
        int i = 0;
        /**
         * public static final int SIM_STATE_UNKNOWN           = 0;
         * public static final int SIM_STATE_ABSENT            = 1;
         * public static final int SIM_STATE_PIN_REQUIRED      = 2;
         * public static final int SIM_STATE_PUK_REQUIRED      = 3;
         * public static final int SIM_STATE_NETWORK_LOCKED    = 4;
         * public static final int SIM_STATE_READY             = 5;
         */
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Counts 0 to 2. A RemoteException from the first handle skips the second handle and
        // returns the count so far.
        try {
            // Both a non-null TelephonyManager and a ready SIM state are needed before the first
            // handle's radio is checked.
            if ((tm != null) && (tm.getSimState() == TelephonyManager.SIM_STATE_READY)) {
                if ((this.phone != null) && (this.phone.isRadioOn())) {
                    i += 1;
                }
            }
            // The second handle is counted without any SIM state check.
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
            // getService is static, so invoke ignores the receiver object. Reflective exceptions
            // are printed and binder stays null.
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
        // Returns null when no binder was found; callers check for it.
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
    private int getCallType(int simType) {
        // Swaps the codes: 1 becomes 2, 2 becomes 1, and anything else becomes -1.
        int i = -1;
        switch (simType) {
            case 1:
                i = 2;
                break;
            case 2:
                i = 1;
                break;
        }
        return i;
        //1:gsm;2:cdma
    }

    @Override
    public int getNetworkType() {
        int i =0;
        try {
            // Both handles must be present and both remote calls must succeed, or 0 is returned.
            // Example: codes 2 and 3 give 5.
            if ((this.phone != null) && (phone2 != null)) {
                i=this.phone.getNetworkType()+phone2.getNetworkType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return i;
    }
}
