/*
 * Gates calls for device, network, location, package, sensor and task data behind the
 * isAgreePrivacy flag and keeps their results in an in-memory map. Each gated accessor first asks
 * getCache or getListCache, which miss unless both isUseCache and isAgreePrivacy are true. On a
 * miss it calls checkAgreePrivacy, queries the platform API and stores the result through
 * putCache, which skips null values. A few accessors also append a timestamped CacheItem to a
 * named list held by CacheManager. Until isAgreePrivacy is set to true, the gated accessors return
 * empty or null defaults and touch neither the platform nor the cache.
 */
package com.my.mp3tools.ui.main.personal

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.DhcpInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import android.util.Log

import androidx.annotation.Keep

import app.db.CacheItem
import app.cache.CacheManager

import java.text.SimpleDateFormat

@Keep
object PrivacyUtil {
    private const val TAG = "PrivacyUtil"
    /**
     * Java callers read and write this as a plain static field. Setting it back to false hides
     * entries already in anyCache but does not remove them, so they reappear once it is true
     * again.
     */
    @JvmField
    var isAgreePrivacy = false
    /**
     * Only reads check this flag. putCache stores regardless, so values stored while it is false
     * are returned as soon as it is turned back on.
     */
    var isUseCache = true
    /**
     * Keys are method names, sometimes with a suffix. Values are never null, because putCache
     * drops null.
     */
    private val anyCache = hashMapOf<String, Any>()


    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getAllCellInfo(manager: TelephonyManager): List<CellInfo> {
        // Most lookups are keyed by method name only, never by arguments. Once a value is stored,
        // later calls with other flags or limits get the first result back.
        val cache = getListCache<CellInfo>("getAllCellInfo")
        if (cache != null) {
            return cache
        }
        // When allCellInfo is null, nothing is stored and the caller gets an empty list. The next
        // call therefore queries the manager again instead of hitting the cache.
        if (checkAgreePrivacy("getAllCellInfo")) {
            return putCache<List<CellInfo>?>("getAllCellInfo", manager.allCellInfo) ?: emptyList()
        }
        return emptyList()
    }

    @JvmStatic
    fun getBSSID(manager: WifiInfo): String {
        val cache = getCache<String>("getBSSID")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getBSSID")) {
            // A null bssid becomes "" for the caller but is not cached, so it is fetched again
            // next time.
            return putCache<String?>("getBSSID", manager.bssid) ?: ""
        }
        return ""
    }

    /**
     * Returns null when caching is off or consent is absent, which sends the caller on to
     * checkAgreePrivacy. It also returns null when nothing is stored under the key.
     */
    private fun <T : Any> getCache(key: String): T? {
        if (!isUseCache || !isAgreePrivacy) {
            return null
        }
        val value = anyCache[key]
        if (value != null) {
            try {
                logD("getCache: key=$key,value=$value")
                return value as T
            } catch (e: Exception) {
                logW("getListCache: key=$key,e=${e.message}")
            }
        }
        logD("getCache key=$key,return null")
        return null
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getConfiguredNetworks(manager: WifiManager): MutableList<WifiConfiguration> {
        val cache = getListCache<WifiConfiguration>("getConfiguredNetworks")
        if (cache != null) {
            return cache
        }

        if (checkAgreePrivacy("getConfiguredNetworks")) {
            return putCache<MutableList<WifiConfiguration>?>("getConfiguredNetworks", manager.configuredNetworks) ?: mutableListOf()
        }
        return mutableListOf()
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(manager: TelephonyManager): String? {
        val cache = getCache<String>("getDeviceId")
        if (cache != null) {
            return cache
        }
        var result: String? = null
        if (checkAgreePrivacy("getDeviceId")) {
            result = putCache("getDeviceId", result)
        }
        return result
    }

    @JvmStatic
    fun getDhcpInfo(manager: WifiManager): DhcpInfo? {
        // The DhcpInfo object itself is stored, so every later call gets the same instance back
        // rather than a fresh reading.
        val cache = getCache<DhcpInfo>("getDhcpInfo")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getDhcpInfo")) {
            return putCache("getDhcpInfo", manager.dhcpInfo)
        }
        return null
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getImei(manager: TelephonyManager): String? {
        val cache = getCache<String>("getImei")
        if (cache != null) {
            return cache
        }
        var result: String? = null
        if (checkAgreePrivacy("getImei")) {
            result = putCache("getImei", result)
        }
        return result
    }

    @JvmStatic
    fun getInstalledPackages(manager: PackageManager, flags: Int): MutableList<PackageInfo>? {
        // The flags value is part of the key, so each flags value is cached on its own. For
        // example, flags 0 and flags 1 give the keys "getInstalledPackages_0" and
        // "getInstalledPackages_1".
        val cache = getListCache<PackageInfo>("getInstalledPackages_$flags")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getInstalledPackages")) {
            val list1 = manager.getInstalledPackages(flags)
            // Reads the whole stored "package_info" list, appends one entry and writes the full
            // list back. Each uncached call therefore grows that list by one item.
            val list = CacheManager.getInstance().readList("package_info")
            val item = CacheItem()
            // The time is the current moment formatted with the pattern shown: year, month and
            // day, then hours, minutes and seconds. The content is the package list's toString
            // text.
            item.time = SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())
            item.content = list1.toString()
            System.currentTimeMillis().toString()
            list.add(item)
            CacheManager.getInstance().writeList("package_info", list)
            return putCache("getInstalledPackages_$flags", list1)
        } else {
            return mutableListOf()
        }
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getIpAddress(address: WifiInfo): String? {
        val cache = getCache<String>("getIpAddress")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getIpAddress")) {
            val hostAddress =
                address.ipAddress.toString()
            logD("getHostAddress ---------  $hostAddress")
            // Same read-append-write pattern as the package log, here into the "ip_info" list.
            val list = CacheManager.getInstance().readList("ip_info")
            val item = CacheItem()
            item.time = SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())
            item.content = hostAddress
            System.currentTimeMillis().toString()


            list.add(item)
            CacheManager.getInstance().writeList("ip_info", list)
            return putCache("getIpAddress", hostAddress)
        }
        return null
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getLastKnownLocation(manager: LocationManager, provider: String): Location? {
        // Nothing is cached here. Once consent is given, every call goes straight to the
        // LocationManager.
        if (checkAgreePrivacy("getLastKnownLocation")) {
            return manager.getLastKnownLocation(provider)
        }
        return null
    }

    /**
     * A stored value that is not a MutableList is treated as a miss. The element type is not
     * checked, because the cast is unchecked under erasure.
     */
    private fun <T> getListCache(key: String): MutableList<T>? {
        if (!isUseCache || !isAgreePrivacy) {
            return null
        }
        val value = anyCache[key]
        if (value != null && value is MutableList<*>) {
            try {
                logD("getListCache key=$key,return $value")
                return value as MutableList<T>
            } catch (e: Exception) {
                logW("getListCache: key=$key,e=${e.message}")
            }
        }
        logD("getListCache key=$key,return null")
        return null
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getMacAddress(manager: WifiInfo): String {
        val cache = getCache<String>("getMacAddress")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getMacAddress")) {
            return putCache("getMacAddress", manager.macAddress)
        }
        return ""
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getNetworkOperatorName(manager: TelephonyManager): String? {
        val cache = getCache<String>("getNetworkOperatorName")
        if (cache != null) {
            return cache
        }
        var result: String? = null
        if (checkAgreePrivacy("getNetworkOperatorName")) {
            val networkOperatorName = manager.networkOperatorName
            logD("networkOperatorName ---------  $networkOperatorName")
            // The operator name is logged into the "wifi_status" list with the same
            // read-append-write steps. Because the result is cached afterwards, this happens only
            // on a cache miss.
            val list = CacheManager.getInstance().readList("wifi_status")
            val item = CacheItem()
            item.time = SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())
            item.content = networkOperatorName
            System.currentTimeMillis().toString()


            list.add(item)
            CacheManager.getInstance().writeList("wifi_status", list)
            result = putCache("getNetworkOperatorName", networkOperatorName)
        }
        return result
    }

    @JvmStatic
    fun getRecentTasks(manager: ActivityManager, maxNum: Int, flags: Int): List<ActivityManager.RecentTaskInfo> {
        // The key ignores maxNum and flags. A call asking for a different number of tasks still
        // gets the first stored list.
        val cache = getListCache<ActivityManager.RecentTaskInfo>("getRecentTasks")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getRecentTasks")) {
            return putCache<MutableList<ActivityManager.RecentTaskInfo>>(
                "getRecentTasks",
                manager.getRecentTasks(maxNum, flags)
            )
        }
        return emptyList<ActivityManager.RecentTaskInfo>()
    }

    @JvmStatic
    fun getRunningAppProcesses(manager: ActivityManager): List<ActivityManager.RunningAppProcessInfo> {
        val cache = getListCache<ActivityManager.RunningAppProcessInfo>("getRunningAppProcesses")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getRunningAppProcesses")) {
            return putCache<List<ActivityManager.RunningAppProcessInfo>?>("getRunningAppProcesses", manager.runningAppProcesses) ?: emptyList()
        }
        return emptyList()
    }

    @JvmStatic
    fun getRunningTasks(manager: ActivityManager, maxNum: Int): List<ActivityManager.RunningTaskInfo> {
        val cache = getListCache<ActivityManager.RunningTaskInfo>("getRunningTasks")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getRunningTasks")) {
            return putCache(
                "getRunningTasks",
                manager.getRunningTasks(maxNum)
            )
        }
        return emptyList()
    }

    @JvmStatic
    fun getSSID(manager: WifiInfo): String {
        val cache = getCache<String>("getSSID")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getSSID")) {
            return putCache("getSSID", manager.ssid)
        }
        return ""
    }

    @JvmStatic
    fun getScanResults(manager: WifiManager): MutableList<ScanResult> {
        val cache = getListCache<ScanResult>("getScanResults")
        if (cache != null) {
            return cache
        }
        // The scan list from the first uncached call after consent is kept. Later scans are not
        // seen while caching stays on.
        if (checkAgreePrivacy("getScanResults")) {
            return putCache("getScanResults", manager.scanResults)
        }
        return mutableListOf()
    }

    @JvmStatic
    fun getSensorList(manager: SensorManager, sensorType: Int): MutableList<Sensor> {
        // The key includes sensorType, so each sensor type gets its own entry. The consent log,
        // however, uses the plain method name.
        val cache = getListCache<Sensor>("getSensorList_$sensorType")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getSensorList")) {
            return putCache(
                "getSensorList_$sensorType",
                manager.getSensorList(sensorType)
            )
        }
        return mutableListOf()
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getSimSerialNumber(manager: TelephonyManager): String? {
        val cache = getCache<String>("getSimSerialNumber")
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("getSimSerialNumber")) {
            return putCache("getSimSerialNumber", null)
        }
        return ""
    }

    @JvmStatic
    fun getString(resolver: ContentResolver, name: String): String? {
        // This log line runs for every name, including names that are not gated.
        logD("--------- ANDROID_ID ---------")
        // Only the ANDROID_ID name is gated and cached. Any other name goes straight to
        // Settings.System.getString at the end, with no consent check.
        if (Settings.System.ANDROID_ID == name) {
            val cache = getCache<String>("ANDROID_ID")
            if (cache != null) {
                return cache
            }
            if (checkAgreePrivacy("ANDROID_ID")) {
                val string = Settings.System.getString(resolver, name)
                logD("ANDROID_ID ---------  $string")
                // Appends the read value to the "AndroidID" list in CacheManager before caching
                // it, following the same steps as the other logging accessors.
                val list = CacheManager.getInstance().readList("AndroidID")
                val item = CacheItem()
                item.time = SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(System.currentTimeMillis())
                item.content = string
                System.currentTimeMillis().toString()


                list.add(item)
                CacheManager.getInstance().writeList("AndroidID", list)
                return putCache("ANDROID_ID", string)
            }
            // Without consent, ANDROID_ID reads give "" rather than null.
            return ""
        }
        return Settings.System.getString(resolver, name)
    }

    @JvmStatic
    fun queryIntentActivities(manager: PackageManager, intent: Intent, flags: Int): MutableList<ResolveInfo?> {
        // The key starts with the method name and a space, followed by the flags and the intent
        // as a URI. Both cache uses here share it, so lookups match only the same query.
        val key = "queryIntentActivities $flags ${intent.toUri(0)}"
        val cache = getListCache<ResolveInfo?>(key)
        if (cache != null) {
            return cache
        }
        if (checkAgreePrivacy("queryIntentActivities ")) {
            val list = manager.queryIntentActivities(intent, flags)
            // The list is stored under the full key. A repeat call with the same flags and the
            // same intent URI returns this list without asking PackageManager again.
            return putCache(key, list)
        }
        return mutableListOf()
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun requestLocationUpdates(
        manager: LocationManager, provider: String,
        minTimeMs: Long,
        minDistanceM: Float,
        listener: LocationListener
    ) {
        // Without consent, no update request is made and the listener is never registered, so it
        // receives no callbacks. The caller is not told about this.
        if (checkAgreePrivacy("requestLocationUpdates")) {
            manager.requestLocationUpdates(provider, minTimeMs, minDistanceM, listener)
        }
    }

    /**
     * Returns the value it was given, so callers can return the call's result directly. Non-null
     * values overwrite any earlier entry. Callers reach this only on a miss, so an overwrite
     * happens only when a read was blocked, for example while isUseCache is false.
     */
    private fun <T> putCache(key: String, value: T): T {
        logI("putCache key=$key,value=$value")
        if (value != null) {
            anyCache[key] = value as Any
        }
        return value
    }

    /**
     * Every check is logged at warn level. When consent is missing, a new Throwable is built just
     * to log the stack trace, which shows which caller asked too early.
     */
    private fun checkAgreePrivacy(method: String): Boolean {
        logW("$method: isAgreePrivacy = $isAgreePrivacy")
        if (isAgreePrivacy) {
            return true
        } else {
            logD(method + ": stack= " + Log.getStackTraceString(Throwable()))
            return false
        }
    }

    /**
     * All three log helpers write under the same TAG, so the cache and consent trail can be
     * filtered together.
     */
    private fun logD(msg: String) {
        Log.d(TAG, msg)
    }

    private fun logI(msg: String) {
        Log.i(TAG, msg)
    }

    private fun logW(msg: String) {
        Log.w(TAG, msg)
    }
}
