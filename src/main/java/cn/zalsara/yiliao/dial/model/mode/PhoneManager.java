/*
 * Picks one IPhone implementation per device and routes dialing, SIM counting and network queries
 * through it. The device is identified from the lowercased Build manufacturer and model. The
 * instance is a lazily created singleton, so the device check and the implementation's service
 * lookups happen once, on first getInstatnce. The user's chosen SIM type is stored in default
 * shared preferences and read back for single-mode devices.
 */
package cn.zalsara.yiliao.dial.model.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 *手机拨打类
 */
public class PhoneManager {

    /**
     * Fixed at construction. Every PhoneMode value has a case, so the switch assigns it once per
     * mode.
     */
    private IPhone phone;
    private static final String SIM_TYPE_KEY="sim_type";
    /**
     * Created on first request and reused afterward.
     */
    private static PhoneManager instance= null;
    private PhoneManager()
    {
        PhoneMode phoneMode=getPhoneMode();
        switch (phoneMode)
        {
            case SINGLEMODE:
                phone= new SingleModePhone();
                break;
            case MOTORALA_XT800:
                phone= new MotorolaXT800Phone();
                break;
            case MOTORALA_XT806:
                phone= new MotorolaXT806Phone();
                break;
            case MOTORALA_XT882:
                phone= new MotorolaXT882Phone();
                break;
            case SAMSUNG_I929:
                phone= new SamsungI929Phone();
                break;
            case SAMSUNG_I909:
                phone= new SamsungI909Phone();
                break;
            case CoolPad5230:
                phone= new CoolPad5230Phone();
                break;
            case SAMSUNG_N719:
                phone= new SamsungN719Phone();
                break;
        }
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PhoneManager getInstatnce()
    {
        if(instance==null)
        {
            instance=new PhoneManager();
        }
        return instance;
    }

    /**
     * 打电话
     * @param context
     * @param number
     * @param simType
     */
    public void dial(Context context,String number,int simType)
    {
        // Silently does nothing when no implementation is set.
        if(phone!=null)
        {
            phone.dial(context,number,simType);
        }
    }

    /**
     * 包含是否是双卡手机
     * @return
     */
    public boolean isDualSimsEnabled(Context context)
    {
        // getEnabledSims runs twice here, once for the log and once for the result. Each run makes
        // remote calls, so the two readings can differ.
        Log.d("info", "EnabledSims=" + phone.getEnabledSims(context));
        return phone!=null&& phone.getEnabledSims(context)== 2;
    }

    /**
     *
     * sim 1 gsm  2 cdma
     * iphone cdma
     * @param context
     * @return
     */
    public int getCurrentSimType(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to 2 when nothing has been stored yet.
        int type = preferences.getInt(SIM_TYPE_KEY, 2);
        return type;
    }

    public void setCurrentSimType(Context context,int type)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SIM_TYPE_KEY,type);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        editor.commit();
    }

    /**
     * 运营商
     * @param context
     * @return
     */
    public int getNetworkType(Context context)
    {
        int type;
        PhoneMode phoneMode=getPhoneMode();
        switch (phoneMode)
        {
            case SINGLEMODE:
                // Single-mode devices report the user's stored choice instead of querying
                // telephony handles.
                type=getCurrentSimType(context);
                break;
            default:
                // Returns the implementation's sum of both handles' codes, which is 0 when they
                // are unavailable.
                type=phone.getNetworkType();
                break;
        }
        return type;
    }

    /**
     * 获取手机型号
     * @return
     */
    private PhoneMode getPhoneMode()
    {

        // Lowercasing lets the lowercase enum strings match case-insensitively.
        String manufacturer=Build.MANUFACTURER.toLowerCase();
        String mode= Build.MODEL.toLowerCase();
        Log.d("info", "手机厂家" + manufacturer);
        Log.d("info", "手机型号" + mode);
        PhoneMode phoneMode=PhoneMode.SINGLEMODE;
        // Each model needs both substring checks to pass, and the first match in this fixed order
        // wins. Example: manufacturer "Samsung" and model "SCH-I909" become "samsung" and
        // "sch-i909", which matches SAMSUNG_I909. When nothing matches, the result stays
        // SINGLEMODE.
        if(manufacturer.indexOf(PhoneMode.MOTORALA_XT800.getManufacturer())!=-1&&
                mode.indexOf(PhoneMode.MOTORALA_XT800.getModel())!=-1)
            phoneMode=PhoneMode.MOTORALA_XT800;
        else if(manufacturer.indexOf(PhoneMode.MOTORALA_XT806.getManufacturer())!=-1&&
                mode.indexOf(PhoneMode.MOTORALA_XT806.getModel())!=-1)
            phoneMode=PhoneMode.MOTORALA_XT806;
        else if(manufacturer.indexOf(PhoneMode.MOTORALA_XT882.getManufacturer())!=-1&&
                mode.indexOf(PhoneMode.MOTORALA_XT882.getModel())!=-1)
            phoneMode=PhoneMode.MOTORALA_XT882;
        else if(manufacturer.indexOf(PhoneMode.SAMSUNG_I929.getManufacturer())!=-1&&
                mode.indexOf(PhoneMode.SAMSUNG_I929.getModel())!=-1)
            phoneMode=PhoneMode.SAMSUNG_I929;
        else if(manufacturer.indexOf(PhoneMode.SAMSUNG_I909.getManufacturer())!=-1&&
                mode.indexOf(PhoneMode.SAMSUNG_I909.getModel())!=-1)
            phoneMode=PhoneMode.SAMSUNG_I909;
        else if(manufacturer.indexOf(PhoneMode.CoolPad5230.getManufacturer())!=-1&&
                mode.indexOf(PhoneMode.CoolPad5230.getModel())!=-1)
            phoneMode=PhoneMode.CoolPad5230;
        else if(manufacturer.indexOf(PhoneMode.SAMSUNG_N719.getManufacturer())!=-1&&
                mode.indexOf(PhoneMode.SAMSUNG_N719.getModel())!=-1)
            phoneMode=PhoneMode.SAMSUNG_N719;
        return phoneMode;
    }
}
