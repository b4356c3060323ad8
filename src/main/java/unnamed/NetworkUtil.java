/*
 * Classifies the active connection into a network type byte from its APN or type name, maps types
 * to carrier codes, and answers Wi-Fi, data, availability and proxy questions through Android's
 * ConnectivityManager, TelephonyManager and Proxy. getNetworkType is the hub: the private network
 * checks and getCarrierType call it, and each call stores its result in the static
 * currentNetworkType, which getProxyHost later reads.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class NetworkUtil
{
  /**
   * Network type codes 0 to 7 returned by getNetworkType; the carrier codes start at 10, so the
   * two sets do not overlap, except that Wi-Fi passes through toApnCategory and getCarrierType as
   * 1.
   */
  public static final byte NETWORK_NONE = 0;
  public static final byte NETWORK_WIFI = 1;
  public static final byte NETWORK_CTNET = 2;
  public static final byte NETWORK_CTWAP = 3;
  public static final byte NETWORK_CMWAP = 4;
  public static final byte NETWORK_UNIWAP = 5;
  public static final byte NETWORK_CMNET = 6;
  public static final byte NETWORK_UNINET = 7;

  public static final byte CARRIER_TELECOM = 10;
  public static final byte CARRIER_UNICOM = 11;
  public static final byte CARRIER_MOBILE = 12;

  private static final String WIFI_TYPE = "wifi";
  private static final String CTNET_APN = "ctnet";
  private static final String CTWAP_APN = "ctwap";
  private static final String CMNET_APN = "cmnet";
  private static final String CMWAP_APN = "cmwap";
  private static final String UNIWAP_APN = "uniwap";
  private static final String UNINET_APN = "uninet";
  private static final String THREEG_WAP_APN = "3gwap";
  private static final String THREEG_NET_APN = "3gnet";

  private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
  /**
   * Holds the last result of getNetworkType and stays NETWORK_NONE until the first call;
   * getProxyHost reads it, so its answer follows whichever call ran most recently.
   */
  public static byte currentNetworkType = NETWORK_NONE;
  
  public NetworkUtil()
  {
    super();
  }

  /**
   * For example NETWORK_CTWAP (3) maps to CARRIER_TELECOM (10); Wi-Fi stays 1, and NETWORK_NONE or
   * any unknown value gives 0.
   */
  private static byte toApnCategory(final byte theApnType)
  {
    byte result = 0;
    switch (theApnType)
    {
    case NETWORK_CMWAP: 
    case NETWORK_CMNET:
      result = CARRIER_MOBILE;
      break;
    case NETWORK_CTWAP: 
    case NETWORK_CTNET:
      result = CARRIER_TELECOM;
      break;
    case NETWORK_UNIWAP: 
    case NETWORK_UNINET:
      result = CARRIER_UNICOM;
      break;
    case NETWORK_WIFI: 
      result = NETWORK_WIFI;
      break;
    }

    return result;
  }

  /**
   * Exact, case-sensitive match, unlike the lowercase substring match in getNetworkType; a null
   * name gives false.
   */
  private static boolean isMobileApn(final String apnName)
  {
    boolean result = false;
    result = (apnName != null) && ((apnName.equals(CMWAP_APN)) || (apnName.equals(CMNET_APN)));

    return result;
  }

  /**
   * Also accepts "3gwap" and "3gnet", just as getNetworkType maps them to the Unicom types.
   */
  private static boolean isUnicomApn(final String apnName)
  {
    boolean result = false;
    result = (apnName != null) && 
      ((apnName.equals(UNIWAP_APN)) || (apnName.equals(UNINET_APN)) || (apnName.equals(THREEG_WAP_APN)) || apnName.equals(
      THREEG_NET_APN));

    return result;
  }

  private static boolean isCtApn(final String apnName)
  {
    boolean result = false;
    result = (apnName != null) && ((apnName.equals(CTWAP_APN)) || (apnName.equals(CTNET_APN)));

    return result;
  }

  /**
   * True only for NETWORK_CMWAP (4) and NETWORK_CMNET (6), the same pair that getCarrierType maps
   * to CARRIER_MOBILE.
   */
  private static boolean isMobileType(final byte theApnType)
  {
    boolean isMobile = false;
    switch (theApnType)
    {
      case NETWORK_CMWAP: 
      case NETWORK_CMNET:

        isMobile = true;
    }

    return isMobile;
  }

  private static boolean isUnicomType(final byte theApnType)
  {
    boolean isUnicom = false;
    switch (theApnType)
    {
      case NETWORK_UNIWAP: 
      case NETWORK_UNINET:
        isUnicom = true;
        break;
    }

    return isUnicom;
  }

  private static boolean isTelecomType(final byte theApnType)
  {
    boolean isTelecom = false;
    switch (theApnType)
    {
      case NETWORK_CTWAP: 
      case NETWORK_CTNET:
        isTelecom = true;
    }

    return isTelecom;
  }

  /**
   * Returns the fixed string "nomatch", whatever context is passed.
   */
  private static String getDefaultApn(final Context context)
  {
    String result = "nomatch";
    return result;
  }

  /**
   * Reads the active network's extra info, falls back to its type name when that is empty,
   * lowercases the result and checks substrings in a fixed order, so the first hit wins; "CMWAP"
   * becomes "cmwap" and yields NETWORK_CMWAP (4).
   */
  public static byte getNetworkType(final Context context)
  {
    int type = NETWORK_NONE;
    final NetworkInfo ni = NetworkUtil.getActiveNetworkInfo2(context);
    if (ni != null) {
      String apn = ni.getExtraInfo();
      if (TextUtils.isEmpty(apn)) {
        apn = ni.getTypeName();
      }
      if(!TextUtils.isEmpty(apn)) {
        apn = apn.toLowerCase();
        // Wi-Fi is tested first, so any name containing "wifi" counts as Wi-Fi; the 3G names come
        // after the uni names and map to the same Unicom types.
        if (apn.indexOf(WIFI_TYPE) >= 0) {
          type = NETWORK_WIFI;
        } else if (apn.indexOf(CTNET_APN) >= 0) {
          type = NETWORK_CTNET;
        } else if (apn.indexOf(CTWAP_APN) >= 0) {
          type = NETWORK_CTWAP;
        } else if (apn.indexOf(CMNET_APN) >= 0) {
          type = NETWORK_CMNET;
        } else if (apn.indexOf(CMWAP_APN) >= 0) {
          type = NETWORK_CMWAP;
        } else if (apn.indexOf(UNIWAP_APN) >= 0) {
          type = NETWORK_UNIWAP;
        } else if (apn.indexOf(THREEG_WAP_APN) >= 0) {
          type = NETWORK_UNIWAP;
        } else if (apn.indexOf(UNINET_APN) >= 0) {
          type = NETWORK_UNINET;
        } else if (apn.indexOf(THREEG_NET_APN) >= 0){
          type = NETWORK_UNINET;
        }
      }
    }
    
    // Only when nothing has matched, including when there is no context or no active network, is
    // the default APN name compared exactly against the known names.
    if (type == NETWORK_NONE) {
      final String defaultApn = NetworkUtil.getDefaultApn(context);
      if ((defaultApn != null) && (defaultApn.equals(CTNET_APN))) {
        type = NETWORK_CTNET;
      } else if ((defaultApn != null) && (defaultApn.equals(CTWAP_APN))) {
        type = NETWORK_CTWAP;
      } else if ((defaultApn != null) && (defaultApn.equals(CMWAP_APN))) {
        type = NETWORK_CMWAP;
      } else if ((defaultApn != null) && (defaultApn.equals(CMNET_APN))) {
        type = NETWORK_CMNET;
      } else if ((defaultApn != null) && (defaultApn.equals(UNIWAP_APN))) {
        type = NETWORK_UNIWAP;
      } else if ((defaultApn != null) && (defaultApn.equals(THREEG_WAP_APN))) {
        type = NETWORK_UNIWAP;
      } else if ((defaultApn != null) && (defaultApn.equals(UNINET_APN))) {
        type = NETWORK_UNINET;
      } else if ((defaultApn != null) && (defaultApn.equals(THREEG_NET_APN))) {
        type = NETWORK_UNINET;
      }
    }
    // Stored on every call, so getProxyHost sees the latest classification.
    currentNetworkType = (byte)type;
    
    return (byte)type;
  }

  /**
   * A null context gives false; otherwise the result is true when the default APN name is null or
   * exactly "cmwap".
   */
  private static boolean isCmWap(final Context context)
  {
    boolean b = false;
    if (context == null) {
      b = false;
    } else {
      final String apnName = NetworkUtil.getDefaultApn(context);
      b = (apnName == null) || (apnName.equals("cmwap"));
    }
    return b;
  }

  /**
   * Depends on currentNetworkType, so getNetworkType should run first; before that the field is
   * NETWORK_NONE and the system default host is returned, while Wi-Fi gives null.
   */
  public static String getProxyHost()
  {
    String r = null;
    if (currentNetworkType == NETWORK_WIFI) {
      r = null;
    } else {
      r = Proxy.getDefaultHost();
    }
    return r;
  }

  public static int getProxyPort()
  {
    return Proxy.getDefaultPort();
  }

  /**
   * Builds "host:port" from the system default proxy, so host "h" with port 8080 gives "h:8080";
   * Wi-Fi, a missing service, no active network, a null host or a port outside 1 to 65534 give
   * null.
   */
  private static String getProxyAddress(final Context context)
  {
    String host = null;
    final int port = Proxy.getDefaultPort();
    final String p = String.valueOf(port);

    final ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
    if (cm == null) {
      host = null;
    } else {
      final NetworkInfo info = cm.getActiveNetworkInfo();
      if (info != null) {
        final String name = info.getTypeName().toLowerCase();
        if ((name != null) && (name.equals("wifi")))
        {
          host = null;
          return host;
        }

        final String proxy = Proxy.getDefaultHost();
        if ((proxy == null) || (port <= 0) || (port >= 65535)) {
          host = null;
        } else {
          host = proxy + ":" + p;
        }
      }
    }
    return host;
  }

  /**
   * A null context returns null before any service lookup; otherwise the result is the
   * ConnectivityManager's active network, or null when there is none.
   */
  private static NetworkInfo getActiveNetworkInfo2(final Context context)
  {
    NetworkInfo result = null;
    if (context == null) {
      result = null;
      return result;
    }

    final ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
    result = cm.getActiveNetworkInfo();

    return result;
  }

  public static boolean isNetworkAvailable(final Context context)
  {
    final NetworkInfo info = NetworkUtil.getActiveNetworkInfo2(context);
    return info != null ? info.isAvailable() : false;
  }

  private static boolean isCtWap(final Context context)
  {
    boolean b = false;
    if (context == null) {
      b = false;
    } else {
      final String apnName = NetworkUtil.getDefaultApn(context);
      b = (apnName == null) || (apnName.equals("ctwap"));
    }
    return b;
  }

  /**
   * Re-runs getNetworkType, which also updates currentNetworkType; cases 3 and 2 are NETWORK_CTWAP
   * and NETWORK_CTNET.
   */
  private static boolean isCtNetwork(final Context context)
  {
    boolean b = false;
    final byte apnType = NetworkUtil.getNetworkType(context);
    switch (apnType)
    {
    case 3: 
    case 2:
      b = true;
    }

    return b;
  }

  /**
   * Compares the detailed state with CONNECTED, whereas isConnected asks NetworkInfo.isConnected;
   * both give false when there is no active network.
   */
  private static boolean isConnectedState(final Context context)
  {
    boolean flag = false;
    final NetworkInfo info = NetworkUtil.getActiveNetworkInfo2(context);
    if (info != null) {
      flag = info.getState().compareTo(NetworkInfo.State.CONNECTED) == 0;
    }
    return flag;
  }

  private static boolean isConnected(final Context context)
  {
    final NetworkInfo info = NetworkUtil.getActiveNetworkInfo2(context);
    return info != null ? info.isConnected() : false;
  }
  
  /**
   * Logs the IMSI and phone type, then checks them in order; a null or empty IMSI gives false, and
   * phone type 1 (PHONE_TYPE_GSM) returns false before the third test. IMSI "46003..." on type 2
   * (PHONE_TYPE_CDMA) fails both earlier tests and gives true.
   */
  public static boolean isTelecomSim(final Context context)
  {
    final TelephonyManager tManager = (TelephonyManager)context.getSystemService("phone");
    final String imsi = tManager.getSubscriberId();
    final int phone_type = tManager.getPhoneType();
    AppLog.logNotice("imsi\t-\t-\t" + imsi);
    AppLog.logNotice("phone type\t-\t-\t" + tManager.getPhoneType());
    if (imsi != null && imsi.length() > 0)
    {
      if (imsi.startsWith("46000") || imsi.startsWith("46002")
          || 1 == phone_type)
      {
        return false;
      }
      if (imsi.startsWith("46001") || 1 == phone_type)
      {
        return false;
      }
      if (imsi.startsWith("46003") || imsi.startsWith("45502")
          || 2 == phone_type)
      {
        return true;
      }
    }
    return false;    
  }

  /**
   * Checks Wi-Fi live through isWifiConnected instead of reading currentNetworkType as
   * getProxyHost does.
   */
  private static String getProxyHostIfMobile(final Context context)
  {
    String host = null;
    if (isWifiConnected(context)) {
      host = null;
    } else {
      host = Proxy.getDefaultHost();
    }

    return host;
  }


  /**
   * Type 1 is ConnectivityManager.TYPE_WIFI; any exception, including one from a null context, is
   * caught and reported as false.
   */
  public static boolean isWifiConnected(final Context context)
  {
    boolean b = false;
    try
    {
      final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
        "connectivity");

      final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      b = networkInfo == null ? false : networkInfo.getType() == 1;
    } catch (Exception e) {
      b = false;
    }
    return b;
  }

  /**
   * Gives false when there is no connectivity service, no active network or no telephony service;
   * otherwise the result depends on the telephony data state and on whether the active network is
   * available.
   */
  public static boolean isDataConnected(final Context context){
    final ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
    boolean bool = false;
    if (cm == null) {
      bool = false;
    } else {
      final NetworkInfo ni = cm.getActiveNetworkInfo();
      if (ni == null) {
        bool = false;
      } else {
        final TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
        
        bool = tm == null ? false : 
          (((tm.getDataState() != 2) && 
          (tm.getDataState() != 0)) || 
          (!(ni.isAvailable())) ? false : 
          true);
      }
    }

    return bool;
  }

  /**
   * Re-runs getNetworkType and is true for NETWORK_UNIWAP (5) and NETWORK_UNINET (7).
   */
  private static boolean isUnicomNetwork(final Context context)
  {
    boolean b = false;
    final byte apnType = NetworkUtil.getNetworkType(context);
    switch (apnType)
    {
      case NETWORK_UNIWAP: 
      case NETWORK_UNINET:
        b = true;
    }

    return b;
  }

  private static boolean isUniWap(final Context context)
  {
    boolean b = false;
    if (context == null) {
      b = false;
    } else {
      final String apnName = NetworkUtil.getDefaultApn(context);
      b = (apnName == null) || (apnName.equals("uniwap"));
    }
    return b;
  }

  private static boolean isMobileNetwork(final Context context)
  {
    boolean b = false;
    final byte apnType = NetworkUtil.getNetworkType(context);
    switch (apnType) {
    case 4: 
    case 6:
      b = true;
    }

    return b;
  }

  /**
   * Wi-Fi gives 1 without classifying; otherwise getNetworkType runs once per test, up to three
   * times. NETWORK_CMNET (6) fails the telecom test, passes the mobile test and gives
   * CARRIER_MOBILE (12), and an unmatched type gives 0.
   */
  public static byte getCarrierType(final Context context)
  {
    int category = 1;
    if (isWifiConnected(context)) {
      category = 1;
    } else {
      byte apnType = getNetworkType(context);
      boolean isTelecom = (apnType == 3) || (apnType == 2);

      if (isTelecom) {
        category = 10;
      } else {
        apnType = getNetworkType(context);
        boolean isMobile = (apnType == 4) || (apnType == 6);

        if (isMobile) {
          category = 12;
        } else {
          apnType = getNetworkType(context);
          boolean isUnicom = (apnType == 5) || (apnType == 7);

          if (isUnicom)
            category = 11;
          else
            category = 0;
        }
      }
    }
    return (byte)category;
  }
}
