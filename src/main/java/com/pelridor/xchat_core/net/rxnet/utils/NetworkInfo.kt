/*
 * Gathers device network and locale signals into one DeviceNetworkInfo: proxy and VPN use, several
 * China-region heuristics, time zone, local IPv4/IPv6 addresses and SIM operator data.
 * getNetworkInfo runs each probe in turn, and getDeviceInfoToJson serializes the result with Gson
 * and escapes it to printable ASCII so it can travel as a header value. The object keeps no state,
 * so every call queries the system services and network interfaces again. Most probes catch their
 * own exceptions and fall back to an empty string or false rather than throwing.
 */
package com.pelridor.xchat_core.net.rxnet.utils

import android.Manifest.permission
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.RequiresPermission
import com.google.gson.Gson
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

/**
 *
 *  网络相关信息
 *
 */
object NetworkInfo {

    /**
     * Returns null when the context is null, when the service is not a TelephonyManager, or when
     * the lookup throws, so the SIM getters below fall back to their empty defaults.
     */
    private fun getTelService(context: Context?): TelephonyManager? {
        return try {
            val telService = (context?.getSystemService(Context.TELEPHONY_SERVICE)) as? TelephonyManager
            telService ?: return null            
            return telService
        } catch (e: Exception) {
            null
        }
    }

    fun encodeHeadInfo(headInfo: String): String {
        val stringBuffer = StringBuffer()
        val length = headInfo.length
        for (i in 0 until length) {
            val c = headInfo[i]
            if (c.code > 31 && c.code < 127) {
                stringBuffer.append(c)
            } else {
                val ch = String.format("\\u%04x", c.code)
                stringBuffer.append(ch)
            }
        }
        return stringBuffer.toString()
    }

    /**
     * Returns an empty string when the context is null or either the JSON or its escaped form
     * comes out empty. Otherwise it returns the escaped JSON of getNetworkInfo.
     */
    fun getDeviceInfoToJson(context: Context?): String {
        context?: return ""
        val networkInfo = getNetworkInfo(context) ?: return ""
        val json = Gson().toJson(networkInfo)
        if (TextUtils.isEmpty(json)) return ""
        val encodeHeadInfo = encodeHeadInfo(json)
        if (TextUtils.isEmpty(encodeHeadInfo)) return ""
        return encodeHeadInfo
    }

    /**
     * 获取设备IP地址
     *
     * @param useIPv4 是否获取IPV4地址
     * @return IPV4：返回IP地址；IPV6：返回HEX地址
     */
    @RequiresPermission(permission.INTERNET)
    fun getIPAddress(useIPv4: Boolean): String {
        // A null interface enumeration or any socket error lands in the catch and yields the empty
        // result.
        try {
            val nis = NetworkInterface.getNetworkInterfaces()
            val adds: LinkedList<InetAddress> = LinkedList()
            while (nis.hasMoreElements()) {
                val ni = nis.nextElement()
                if (!ni.isUp || ni.isLoopback) continue
                val addresses = ni.inetAddresses
                while (addresses.hasMoreElements()) {
                    // addFirst reverses the enumeration order, so the last address of the last up,
                    // non-loopback interface is tested first.
                    adds.addFirst(addresses.nextElement())
                }
            }
            for (add in adds) {
                if (!add.isLoopbackAddress) {
                    val hostAddress = add.hostAddress
                    hostAddress?: continue
                    // Only IPv6 literals contain ':', so any address without one is treated as
                    // IPv4.
                    val isIPv4 = hostAddress.indexOf(':') < 0
                    if (useIPv4) {
                        if (isIPv4) return hostAddress
                    } else {
                        if (!isIPv4) {
                            // Removes the scope suffix and uppercases the rest, e.g.
                            // "fe80::1%wlan0" becomes "FE80::1".
                            val index = hostAddress.indexOf('%')
                            return if (index < 0) hostAddress.uppercase(Locale.getDefault()) else hostAddress.substring(
                                0,
                                index
                            ).uppercase(Locale.getDefault())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Get IP address from first non-localhost interface
     *
     * @return ip address or empty string
     */
    fun getLocalIpAddress(): String {
        try {
            // Unlike getIPAddress, this skips neither down nor loopback interfaces and keeps
            // enumeration order. It returns the first non-loopback Inet4Address it finds.
            val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val nif = en.nextElement() ?: continue
                val enumIpAddr: Enumeration<InetAddress> = nif.inetAddresses ?: continue
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        if (inetAddress is Inet4Address) {
                            return inetAddress.hostAddress ?: ""
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    fun getNetworkInfo(context: Context?): DeviceNetworkInfo? {
        context?: return null
        // Never returns null once the context is non-null. Each probe runs independently, and the
        // telephony service is fetched again by every SIM-related one.
        return DeviceNetworkInfo(
            isUsedWifiProxy = isUsedWifiProxy(context),
            isUsedVPN = isUsedVPN(context),
            isMainlandChina = isMainlandChina(context),
            isAutoTimeAndZone = isAutoTimeAndZone(context),
            isInChinaAreaByTimeZoneId = isInChinaAreaByTimeZoneId(),
            timeZoneId = getTimeZoneId(),
            localIpAddress = getLocalIpAddress(),
            iPAddressByV4 = getIPAddress(true),
            iPAddressByV6 = getIPAddress(false),
            simOperator= getSimOperator(context),
            simCountryIso = getSimCountryIso(context),
            simOperatorByMnc = getSimOperatorByMnc(context),
        )
    }

    fun getNetworkOperatorName(context: Context?): String {
        return getTelService(context)?.networkOperatorName?: ""
    }
    fun getSimCountryIso(context: Context?): String {
        return getTelService(context)?.simCountryIso?: ""
    }
    fun getSimOperator(context: Context?): String {
        return getTelService(context)?.simOperator?: ""
    }
    fun getSimOperatorByMnc(context: Context?): String {
        // Maps the SIM's combined MCC+MNC code to a carrier name for three known Chinese carriers.
        // For example, "46001" gives "China Unicom", while an unlisted code such as "310260" is
        // returned unchanged. Without a TelephonyManager the result is empty.
        val operator: String = getTelService(context)?.simOperator?: return ""
        return when (operator) {
            // 中国移动
            "46000", "46002", "46007", "46020" -> "China Mobile"
            // 中国联通
            "46001", "46006", "46009" -> "China Unicom"
            // 中国电信
            "46003", "46005", "46011" -> "China Telecom"
            else -> operator
        }
    }
    fun getSimOperatorName(context: Context?): String {
        return getTelService(context)?.simOperatorName?: ""
    }

    fun getTimeZoneId(): String {
        return try {
            // An empty id feeds isInChinaAreaByTimeZoneId, where it matches none of the suffixes.
            TimeZone.getDefault()?.id ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Both global settings must be non-zero. A missing setting reads as 0, and if the read throws,
     * whichever flag was not yet set stays false.
     */
    fun isAutoTimeAndZone(context: Context): Boolean {
        var autoTime = false
        var autoTimeZone = false
        try {
            autoTime = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) != 0
            autoTimeZone = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) != 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return autoTime && autoTimeZone
    }

    fun isInChinaAreaByTimeZoneId(): Boolean {
        val timeZoneId = getTimeZoneId()
        // The suffix match ignores case, so "Asia/Shanghai" and "asia/hong_kong" count while
        // "Asia/Tokyo" does not.
        val isChineseTimeZone = timeZoneId.endsWith("Shanghai", true)
        val isHongKongTimeZone = timeZoneId.endsWith("Hong_Kong", true)
        val isMacauTimeZone = timeZoneId.endsWith("Macau", true)
        val isTaiwanTimeZone = timeZoneId.endsWith("Taipei", true)
        return isChineseTimeZone || isHongKongTimeZone || isMacauTimeZone || isTaiwanTimeZone
    }

    fun isMainlandChina(context: Context?): Boolean {
        // Returns false whenever no TelephonyManager is available, even if the IP checks below
        // would match.
        val telephonyManager: TelephonyManager = getTelService(context)?: return false
        val ipAddress: String = getLocalIpAddress()
        val simCountryIso = telephonyManager.simCountryIso ?: ""
        val networkOperator = telephonyManager.simOperator ?: ""
        return ((ipAddress.startsWith("192.168.") ||
                ipAddress.startsWith("10.") ||
                (ipAddress == "127.0.0.1") ||
                simCountryIso.equals("cn", true) ||
                networkOperator.startsWith("460")))
    }

    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    fun isUsedVPN(context: Context?): Boolean {
        try {
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager ?: return false
            // On API 23 and above, only the active network's capabilities are checked, and missing
            // capabilities give false. Older versions scan every network for a connected TYPE_VPN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            }
            for (element in connectivityManager.allNetworks) {
                val networkInfo = connectivityManager.getNetworkInfo(element)
                if (networkInfo?.type == ConnectivityManager.TYPE_VPN && networkInfo.isConnected) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Reads the JVM http.proxyHost and http.proxyPort properties rather than querying Wi-Fi
     * configuration. The context is only checked for null.
     */
    fun isUsedWifiProxy(context: Context?): Boolean {
        context?: return false
        var host: String? = null
        var port: Int
        try {
            host = System.getProperty("http.proxyHost")
            port = System.getProperty("http.proxyPort")?.toInt() ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            port = -1
        }
        return !TextUtils.isEmpty(host) && (port != -1)
    }

    @Keep
    data class DeviceNetworkInfo(
        val isUsedWifiProxy: Boolean,          //是否设置了WiFi代理
        val isUsedVPN: Boolean,                //是否设置了VPN
        val isMainlandChina: Boolean,          //是否是中国
        val isAutoTimeAndZone: Boolean,        //时区和日期设置授权为自动获取
        val isInChinaAreaByTimeZoneId: Boolean,//是否是中国地区时区
        val timeZoneId: String,                   //时区
        val localIpAddress: String,                 //局域网IP地址
        val iPAddressByV4: String,               //IPV4
        val iPAddressByV6: String,               //IPV6
        val simOperator: String,            //SIM 卡的运营商编号
        val simCountryIso: String,          //所注册的国家的 ISO 国家/地区代码
        val simOperatorByMnc: String,       //运营商名称
    ) {
        /**
         * The hand-written string is labelled "NetworkInfo" and lists every property explicitly,
         * so a newly added property must also be added here.
         */
        override fun toString(): String {
            return "NetworkInfo(isUsedWifiProxy=$isUsedWifiProxy, isUsedVPN=$isUsedVPN, isMainlandChina=" +
                    "$isMainlandChina, isAutoTimeAndZone=$isAutoTimeAndZone, isInChinaAreaByTimeZoneId=" +
                    "$isInChinaAreaByTimeZoneId, timeZoneId=$timeZoneId, localIpAddress=$localIpAddress" +
                    ", iPAddressByV4=$iPAddressByV4, iPAddressByV6=$iPAddressByV6, simOperator=" +
                    "$simOperator, simCountryIso=$simCountryIso, simOperatorByMnc=$simOperatorByMnc)"
        }
    }

}
