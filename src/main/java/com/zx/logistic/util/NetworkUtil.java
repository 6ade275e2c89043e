/*
 * Describes the device's current connection as a display name and reports whether any network is
 * available. getNetworkName reads the active network from ConnectivityManager and returns the
 * Wi-Fi name directly. For mobile data it maps the TelephonyManager network type to a 2G, 3G or 4G
 * name, and any other case is reported as unknown. The names are string resources read once when
 * the class loads.
 */
package com.zx.logistic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zx.logistic.R;

public class NetworkUtil {

    /**
     * These are resolved in a static initializer through AppUtil, so the application context must
     * exist before this class is first used. The names then stay in the language that was active
     * at that moment.
     */
    public static final String mobile2gName     = AppUtil.getString(R.string.mobile_2g_network);
    public static final String mobile3gName     = AppUtil.getString(R.string.mobile_3g_network);
    public static final String mobile4gName     = AppUtil.getString(R.string.mobile_4g_network);
    public static final String unknownNetworkName = AppUtil.getString(R.string.unkown_network);
    public static final String wifiName         = AppUtil.getString(R.string.wifi);
    public static final String noNetworkName    = AppUtil.getString(R.string.no_network);
    
    public static boolean networkFlag = false;
    
    /**
     * 获取当前手机的联网方式: WIFI、2G、3G、4G、未知网络或无网络
     * 
     * @return 联网方式的名称
     */
    public static String getNetworkName() {
        Context context = AppUtil.getContext();
        // Stays the no-network name when there is no active network or it is not available.
        String networkName = noNetworkName;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            Log.d("NetUtil", info.getTypeName() + ":" + info.getType());
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkName = wifiName;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int networkType = tm.getNetworkType();
                // CDMA, 1xRTT, GPRS, EDGE and iDEN count as 2G. The EVDO variants, eHRPD and the
                // UMTS/HSPA family count as 3G, and only LTE counts as 4G. Any other code falls to
                // the default.
                switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    networkName = mobile2gName;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    networkName = mobile3gName;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkName = mobile4gName;
                    break;
                default:
                    networkName = unknownNetworkName;
                    break;
                }
                Log.d("NetUtil", "networkType:" + networkType);
            } else {
                // Active networks of other types, such as Ethernet or Bluetooth, are reported as
                // unknown.
                networkName = unknownNetworkName;
            }
        }
        return networkName;
    }
    
    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network counts as unavailable instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }
}
