/*
 * Gathers app, device and user properties for an analytics tracker and keeps them in this
 * singleton, mostly as caches that fill on first use. getSystemInfo is the entry point. It saves
 * the application context and reads version and install data from the package manager. It then
 * fills the RAM, disk, bundle and user-agent caches and builds the device map once.
 * currentBaseProperties merges fixed SDK fields, channels and versions with that map. Identifiers,
 * the user ID, channels and custom properties are also persisted through PreferenceUtil, so they
 * survive restarts.
 */
package com.solnevik.yftracker.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.yftracker.YfStatusCode
import com.solnevik.yftracker.YfTrackerSDKImpl
import com.solnevik.yftracker.entity.StatusEntity
import com.solnevik.yftracker.util.PfKeys
import com.solnevik.yftracker.util.PreferenceUtil
import com.solnevik.yftracker.util.YfLogUtil
import com.solnevik.yftracker.util.YfUtils
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TimeZone

object CommonPropertyHelper {
    val TAG: String = "YfTrackerSDK." + CommonPropertyHelper::class.java.simpleName

    var mAppVersionName: String? = null

    var mFirstInstallAppVersionName: String? = null

    var mBundleId: String? = null

    var mUserAgent: String? = null

    var mRamInfo: String? = null

    var mDisk: String? = null

    /**
     * Epoch milliseconds from PackageInfo.firstInstallTime; it stays 0 until getSystemInfo
     * succeeds, and currentBaseProperties sends it as is.
     */
    var mFirstInstallTime: Long = 0

    /**
     * True when the install and last-update times match, meaning the package has not been updated
     * since it was installed.
     */
    private var hasNotUpdated = false

    /**
     * Device map built once by setUpDeviceInfo and reused by currentBaseProperties, so values such
     * as the network type reflect the moment it was first built.
     */
    private var mDeviceInfo: Map<String, Any?>? = null

    /**
     * Volatile so that the double-checked lock in getDeviceId publishes the value to other
     * threads.
     */
    @Volatile
    private var mDeviceId: String? = null

    @Volatile
    private var _macAddress: String? = null

    @Volatile
    private var _imei: String? = null

    private var _osName: String? = null
    private var _osVersion: String? = null
    private var _ScreenW: Int? = null
    private var _ScreenH: Int? = null
    private var _zoneOffset: Long? = null
    private var _deviceModel: String? = null
    /**
     * Application context saved by getSystemInfo and passed on by getDeviceId; while it is null, a
     * random hex ID is generated instead of the Android ID.
     */
    private var mAppContext: Context? = null
    private var mHasPermission = false
    private var _brand: String? = null
    private var _carrier: String? = null
    private var _systemLanguage: String? = null
    private var _deviceType: String? = null
    private var _userId: String? = null

    private var _appChannel: String? = null
    private var _installChannel: String? = null


    val EVEN_TYPE_CUSTOM: Int = 0
    val EVEN_TYPE_PRE: Int = 1

    /**
     * Insertion-ordered cache of user-set properties, mirrored as JSON under
     * PfKeys.CUSTOM_PROPERTIES.
     */
    private var _customProperties: MutableMap<String, Any?>? = null


    /**
     * Must run before currentBaseProperties for complete data: setUpDeviceInfo reads mRamInfo,
     * mDisk and mBundleId directly, and only the getter calls below fill them.
     */
    fun getSystemInfo(context: Context) {
        val startTime = System.currentTimeMillis()
        YfLogUtil.d(TAG, "getSystemInfo start = $startTime")
        mAppContext = context.applicationContext
        mHasPermission = YfUtils.checkHasPermission(
            context,
            "android.permission.ACCESS_NETWORK_STATE"
        )
        try {
            val packageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageInfo(context.packageName, 0)
            mAppVersionName = packageInfo.versionName
            var installVersion: String? =
                PreferenceUtil.getString("#install_app_version")
            // The version seen on the first run is stored once and never overwritten. For example,
            // an app first run at 1.2 and now at 1.5 reports install version 1.2 and app version
            // 1.5.
            if (installVersion.isNullOrEmpty()) {
                PreferenceUtil.put(
                    "#install_app_version",
                    mAppVersionName
                )
                installVersion = mAppVersionName
            }
            mFirstInstallAppVersionName = installVersion
            mFirstInstallTime = packageInfo.firstInstallTime
            hasNotUpdated = mFirstInstallTime == packageInfo.lastUpdateTime
            YfLogUtil.d(TAG, "First Install Time: " + packageInfo.firstInstallTime)
            YfLogUtil.d(TAG, "Last Update Time: " + packageInfo.lastUpdateTime)
        } catch (e: Exception) {
            // Any failure leaves the version fields and install time at their previous values.
            YfLogUtil.d(TAG, "Exception occurred in getting app version")
        }

        getRamInfo(context)
        getDiskInfo(context)
        getBundleId()
        getUserAgent(context)
        try {
            // Built after the caches above so that #ram, #disk and #bundle_id are present; a
            // failure leaves mDeviceInfo null, and currentBaseProperties tries again later.
            mDeviceInfo = setUpDeviceInfo()
        } catch (e: Exception) {
            YfLogUtil.d(TAG, "Exception occurred in setUpDeviceInfo")
        }
        YfLogUtil.d(
            TAG,
            "getSystemInfo end use time (ms) = " + (System.currentTimeMillis() - startTime)
        )
    }

    @SuppressLint("MissingPermission")
    private fun getImeiMethod(): String? {
        // Without permission an empty string is returned, and getMImei caches it, so a permission
        // granted later is not picked up in this process.
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return ""
        }
        var imei: String =
            PreferenceUtil.getString(PfKeys.DEVICE_INFO_IMEI)
        // The persisted value wins; if the library returns an empty string, it is stored empty and
        // fetched again next time.
        if (imei.isEmpty()) {
            imei = PhoneUtils.getIMEI()
            PreferenceUtil.put(PfKeys.DEVICE_INFO_IMEI, imei)
        }
        return imei
    }

    @SuppressLint("MissingPermission")
    private fun getMacAddressMethod(): String? {
        // Both Wi-Fi permissions are required; otherwise the same empty-string caching as for the
        // IMEI applies.
        if (!PermissionUtils.isGranted(
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
            )
        ) {
            return ""
        }
        var mac: String =
            PreferenceUtil.getString(PfKeys.DEVICE_INFO_MAC)
        if (mac.isEmpty()) {
            mac = DeviceUtils.getMacAddress()
            PreferenceUtil.put(PfKeys.DEVICE_INFO_MAC, mac)
        }
        return mac
    }

    private fun getRandomDeviceId(context: Context?): String {
        // The persisted ID is reused across launches; a new one is made only when nothing is
        // stored.
        var randomDid: String = PreferenceUtil.getString("#device_id")
        val throwable = runCatching {

            if (randomDid.isEmpty()) {
                var device_id: String

                device_id = if (context == null) {
                    YfUtils.getRandomHEXValue(16)
                } else {
                    YfUtils.getAndroidID(context)
                }
                // if fail to get android ID.getAndroidID()返回空字符串或者 "0"
                if ((device_id.isEmpty())) {
                    device_id = YfUtils.getRandomHEXValue(16)
                }
                try {
                    // toInt throws for any value that is not a decimal integer, and that exception
                    // is ignored, so only IDs such as "0" or "000" are replaced here.
                    if ((device_id.toInt()) == 0) {
                        device_id = YfUtils.getRandomHEXValue(16)
                    }
                } catch (ignore: Exception) {
                }
                randomDid = device_id
                PreferenceUtil.put("#device_id", randomDid)
            }


            // Because runCatching is inline, this return leaves the function directly on success;
            // the code below runs only if the block throws.
            return randomDid
        }.exceptionOrNull()

        // On failure the listener gets an error status, and the stored value or an empty string is
        // returned.
        throwable?.let {
            YfTrackerSDKImpl.mITrackerListener?.onTrackCallBack(
                StatusEntity(
                    YfStatusCode.SDK_CODE_ERROR,
                    "getRandomDeviceId exception, errMsg = " + it.message
                )
            )
        }

        return randomDid
    }

    fun getMSystemLanguage(): String? {
        // Cached after the first successful read; if the call throws, the field stays null and the
        // next call tries again, as in the other lazy getters below.
        if (_systemLanguage == null) {
            try {
                _systemLanguage = YfUtils.getSystemLanguage()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return _systemLanguage
    }

    /**
     * Not cached: each call reads the current network type's enum name, or returns null on
     * failure.
     */
    fun getNetworkType(): String? {
        try {
            val type = NetworkUtils.getNetworkType()
            return type.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    val mUserId: String? get() {
        // Only null triggers the lookup, so an empty stored value is cached as empty and not
        // reread.
        if (_userId == null) {
            _userId = PreferenceUtil.getString("#solnevik_userid")
        }
        return _userId
    }

    /**
     * Updates memory and storage together, so the next mUserId read sees the new value without
     * touching preferences.
     */
    fun setUserId(userId: String) {
        _userId = userId
        PreferenceUtil.put("#solnevik_userid", userId)
    }

    fun getMDeviceType(): String? {
        if (_deviceType == null) {
            try {
                // Any device that PhoneUtils does not report as a phone is labelled a tablet.
                _deviceType = if (PhoneUtils.isPhone()) "Phone" else "tablet"
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return _deviceType
    }


    fun getMZoneOffset(): Long {
        if (_zoneOffset == null) {
            val currentTime = System.currentTimeMillis()
            // Integer division truncates toward zero to whole hours. For example, UTC+5:30 gives
            // 19,800,000 ms and then 5, and UTC-3:30 gives -3.
            _zoneOffset =
                (TimeZone.getDefault().getOffset(currentTime) / 1000 / 60 / 60).toLong()
        }
        // The branch above always assigns, so the value is non-null here.
        return _zoneOffset!!
    }

    fun getMBrand(): String? {
        if (_brand == null) {
            try {
                _brand = Build.BRAND
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return _brand
    }

    fun getMCarrier(): String? {
        if (_carrier == null) {
            try {
                _carrier = PhoneUtils.getSimOperatorName()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return _carrier
    }

    fun getMDeviceModel(): String? {
        if (_deviceModel == null) {
            try {
                val rawModel = Build.MODEL
                var model = ""
                if (rawModel != null) {
                    // Leading control characters and all whitespace are removed, so "Pixel 7 Pro"
                    // becomes "Pixel7Pro"; a null model is stored as an empty string.
                    model = rawModel.trim { it <= ' ' }.replace("\\s*".toRegex(), "")
                }
                _deviceModel = model
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return _deviceModel
    }

    fun getMOsVersion(): String? {
        if (_osVersion == null) {
            try {
                _osVersion = YfUtils.osVersion()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return _osVersion
    }

    fun getMOsName(): String? {
        if (_osName == null) {
            try {
                _osName = YfUtils.osName()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return _osName
    }

    fun getMScreenH(): Int? {
        if (_ScreenH == null) {
            // There is no try block here, so an exception from ScreenUtils reaches the caller.
            _ScreenH = ScreenUtils.getScreenHeight()
        }
        return _ScreenH
    }

    fun getMScreenW(): Int? {
        if (_ScreenW == null) {
            _ScreenW = ScreenUtils.getScreenWidth()
        }
        return _ScreenW
    }

    fun getAppId(): String {
        // Read from storage on every call, without caching.
        var appID = PreferenceUtil.getString("#app_key")
        return appID
    }

    fun getBundleId(): String? {
        if (mBundleId == null) {
            try {
                mBundleId = AppUtils.getAppPackageName()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mBundleId
    }

    fun getRamInfo(context: Context): String? {
        if (mRamInfo == null) {
            try {
                mRamInfo = YfUtils.getRAM(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mRamInfo
    }

    fun getDiskInfo(context: Context): String? {
        if (mDisk == null) {
            try {
                mDisk = YfUtils.getDisk(context, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mDisk
    }

    fun getUserAgent(context: Context): String? {
        if (mUserAgent == null) {
            try {
                // A temporary WebView is created only to read its default user agent and is
                // destroyed right afterwards.
                val webView = WebView(context)
                val webSettings = webView.settings
                mUserAgent = webSettings.userAgentString

                webView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mUserAgent
    }

    fun getMImei(): String? {
        if (_imei == null) {
            try {
                _imei = getImeiMethod()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return _imei
    }

    fun getMMacAddress(): String? {
        if (_macAddress == null) {
            try {
                _macAddress = getMacAddressMethod()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return _macAddress
    }

    fun getDeviceId(): String? {
        // Double-checked locking: the first check skips the lock once the ID is set, and the
        // second stops two threads from both generating it.
        if (mDeviceId == null) {
            synchronized(this) {
                if (mDeviceId == null) {
                    mDeviceId = getRandomDeviceId(mAppContext)
                }
            }
        }
        return mDeviceId
    }

    // 获取当前应用的渠道
    fun getAppChannel(): String? {
        // Only an empty or null cache is refreshed from storage, so a non-empty channel read
        // earlier is kept even after setChannel changes the stored value.
        if (_appChannel.isNullOrEmpty()) {
            _appChannel = PreferenceUtil.getString("#app_channel")
        }
        return _appChannel
    }

    // 获取安装渠道
    fun getInstallChannel(): String? {
        if (_installChannel.isNullOrEmpty()) {
            _installChannel = PreferenceUtil.getString("#install_channel")
        }
        return _installChannel
    }

    //设置App渠道与安装渠道
    fun setChannel(channel: String) {
        // The install channel is written only on the first call, while the app channel is
        // overwritten each time. For example, calls with A and then B leave install A and app B.
        var installChannel: String = PreferenceUtil.getString("#install_channel")
        var appChannel: String = PreferenceUtil.getString("#app_channel")
        if (installChannel.isEmpty()) {
            PreferenceUtil.put("#install_channel", channel)
        }
        PreferenceUtil.put("#app_channel", channel)
    }

    private fun setUpDeviceInfo(): Map<String, Any?> {
        // Optional keys are added only when non-empty, while type, model, network type, language
        // and zone offset are always present, possibly as null.
        val deviceInfo: MutableMap<String, Any?> = HashMap()

        if (!getDeviceId().isNullOrEmpty()) {
            deviceInfo["#device_id"] = getDeviceId()
        }
        if (!getMOsName().isNullOrEmpty()) {
            deviceInfo["#os"] = getMOsName()
        }
        if (!getMOsVersion().isNullOrEmpty()) {
            deviceInfo["#os_version"] = getMOsVersion()
        }
        deviceInfo["#zone_offset"] = getMZoneOffset()
        if (getMScreenH() != null) {
            deviceInfo["#screen_height"] = getMScreenH()
        }
        if (getMScreenW() != null) {
            deviceInfo["#screen_width"] = getMScreenW()
        }

        deviceInfo["#device_type"] = getMDeviceType()
        deviceInfo["#device_model"] = getMDeviceModel()
        if (!getMBrand().isNullOrEmpty()) {
            deviceInfo["#device_brand"] = getMBrand()
        }
        deviceInfo["#network_type"] = getNetworkType()

        if (!getMCarrier().isNullOrEmpty()) {
            deviceInfo["#carrier"] = getMCarrier()
        }
        deviceInfo["#system_language"] = getMSystemLanguage()
        // Height comes first, for example 2400*1080; a missing dimension shows as the text null.
        deviceInfo["#resolution"] = "${getMScreenH()}*${getMScreenW()}"
        // Read directly from the fields, so these are null unless getSystemInfo filled them first.
        deviceInfo["#ram"] = mRamInfo
        deviceInfo["#disk"] = mDisk
        deviceInfo["#bundle_id"] = mBundleId

        if (getMImei()?.isNotEmpty()==true) {
            deviceInfo["#imei"] = getMImei()
        }
        if (!getMMacAddress().isNullOrEmpty()) {
            deviceInfo["#mac"] = getMMacAddress()
        }

        if (!getDeviceId().isNullOrEmpty()) {
        // The same value as #device_id is sent again under this key.
        deviceInfo["#android_id"] = getDeviceId()
        }

        return deviceInfo
    }



    // 基础属性与设备信息
    fun currentBaseProperties(): MutableMap<String, Any?> {
        // A HashMap, so key order is not preserved in the result.
        val map: MutableMap<String, Any?> = HashMap()
        //基础属性
        map["#sdk_type"] = "Android"
        map["#sdk_version"] = "1.0.4"
        map["#data_source"] = "Native_SDK"
        map["#install_time"] = mFirstInstallTime
        if (!getInstallChannel().isNullOrEmpty()) {
            map["#install_channel"] =  getInstallChannel()
        }
        if (!getAppChannel().isNullOrEmpty()) {
            map["#app_channel"] = getAppChannel()
        }
        if (!mFirstInstallAppVersionName.isNullOrEmpty()) {
            map["#install_app_version"] = mFirstInstallAppVersionName
        }
        if (!mAppVersionName.isNullOrEmpty()) {
            map["#app_version"] = mAppVersionName
        }

        try {

            // Built here if getSystemInfo did not manage it; a failure is reported to the
            // listener, and the base fields are still returned.
            if (mDeviceInfo == null) {
                mDeviceInfo = setUpDeviceInfo()
            }
            (map).putAll(mDeviceInfo!!)
        } catch (throwable: Throwable) {
            throwable.let {
                YfTrackerSDKImpl.mITrackerListener?.onTrackCallBack(
                    StatusEntity(
                        YfStatusCode.SDK_CODE_ERROR,
                        "setUpDeviceInfo exception, errMsg = " + it.message
                    )
                )
            }
        }

        return map
    }

    fun getCustomProperties(): Map<String, Any?>? {
        try {
            // Storage is reread whenever the cache is null or empty, so an empty cache reads
            // preferences on every call.
            if (_customProperties == null || _customProperties!!.isEmpty()) {
                if (_customProperties == null) {
                    _customProperties = LinkedHashMap()
                }
                val customProperties =
                    PreferenceUtil.getString(PfKeys.CUSTOM_PROPERTIES)
                if (customProperties.isNotEmpty()) {
                    val value = GsonUtils.fromJson<Map<String, Any?>>(
                        customProperties,
                        GsonUtils.getMapType(String::class.java, Any::class.java)
                    )
                    // A null or empty parse result leaves the cache unchanged.
                    if (value != null && !value.isEmpty()) {
                        _customProperties!!.clear()
                        _customProperties!!.putAll(value)
                    }
                }
            }
            return _customProperties
        } catch (throwable: Throwable) {
            YfLogUtil.e(TAG, "getCustomProperties failed", throwable)
            return null
        }
    }


    /**
     * Replaces rather than merges: the cache is cleared first, and null clears both the cache and
     * the stored value.
     */
    fun setCustomProperties(properties: Map<String, Any?>?) {
        try {
            if (_customProperties == null) {
                _customProperties = LinkedHashMap()
            }
            if (_customProperties != null) {
                _customProperties!!.clear()
                if (properties != null) {
                    _customProperties!!.putAll(properties)
                    YfLogUtil.d(
                        TAG,
                        "setCustomProperties value = " + GsonUtils.toJson(properties)
                    )
                    PreferenceUtil.put(
                        PfKeys.CUSTOM_PROPERTIES,
                        GsonUtils.toJson(properties)
                    )
                } else {
                    YfLogUtil.d(TAG, "setCustomProperties value = $properties")
                    PreferenceUtil.put(PfKeys.CUSTOM_PROPERTIES, null)
                }
            }
        } catch (throwable: Throwable) {
            YfLogUtil.e(TAG, "setCustomProperties failed", throwable)
        }
    }


}
