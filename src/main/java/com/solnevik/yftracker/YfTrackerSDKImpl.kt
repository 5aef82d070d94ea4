/*
 * Serves as the single entry object of an event-tracking SDK. init validates the process and app
 * id, wires preferences, the data handler, the lifecycle callback and install tracking, then sets
 * the initialized flag last. Each tracking call wraps its parameters in a DataDescription and
 * hands it to DataHandle.addLog. If no handler exists yet, the listener gets
 * INIT_HANDLE_DATA_FAILED instead. Duration timers live in mTrackTimer, keyed by event name, and
 * are guarded by locking that map, which init also locks. Lifecycle hooks shift those timers so
 * that foreground and background time are counted apart.
 */
package com.solnevik.yftracker

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ProcessUtils
import com.solnevik.yftracker.asdk.ASDKConfig
import com.solnevik.yftracker.asdk.ASDKManager
import com.solnevik.yftracker.entity.AttributeResult
import com.solnevik.yftracker.entity.EventTimer
import com.solnevik.yftracker.entity.StatusEntity
import com.solnevik.yftracker.helpers.AttributeHelper
import com.solnevik.yftracker.helpers.CommonPropertyHelper
import com.solnevik.yftracker.helpers.DataDescription
import com.solnevik.yftracker.helpers.DataHandle
import com.solnevik.yftracker.interf.DynamicSuperPropertiesTracker
import com.solnevik.yftracker.interf.ITrackerApi
import com.solnevik.yftracker.interf.ITrackerListener
import com.solnevik.yftracker.util.PfKeys
import com.solnevik.yftracker.util.PreferenceUtil
import com.solnevik.yftracker.util.PropertyUtils
import com.solnevik.yftracker.util.YfLogUtil

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * description:数据sdk入口类
 */
object YfTrackerSDKImpl : ITrackerApi {

    var mtoken:String? = null

    val TAG = "YfTrackerSDK"

    //数据处理类
    @SuppressLint("StaticFieldLeak")
    var mDataHandle: DataHandle? = null

    //事件时间的缓存变量
    val mTrackTimer = mutableMapOf<String, EventTimer>()

    //是否初始化
    var mIsInitialized = AtomicBoolean(false)

    //是否是立即刷新
    var enableFlushRightNow = false

    //sdk的配置
    var mYfSDKConfig: YfSDKConfig? = null

    //监听器
    var mITrackerListener: ITrackerListener? = null

    //动态公共属性变量
    private var mDynamicSuperPropertiesTracker: DynamicSuperPropertiesTracker? = null

    /**
     * app声明周期回调监听
     */
    val mAppLifecycleCallback: YfLifecycleCallback by lazy {
        YfLifecycleCallback()
    }

    /**
     * 准备appId
     */
    private fun getAppId(time: String?, eventType: String): String =
        if (null == time || time.isEmpty()) eventType else time

    /**
     * 处理待打包的事件，
     * 预处理数据逻辑
     */
    private fun handlePreEvent(eventType: String, params: Map<String, Any>) {
        // Pre-track events keep the event type as the event name. Without a handler the data is
        // dropped and only the listener hears of it.
        if (mDataHandle != null) {
            mDataHandle?.addLog(DataDescription("dt_pre_track", eventType, params))
        } else {
            mITrackerListener?.onTrackCallBack(YfStatusCode.INIT_HANDLE_DATA_FAILED)
        }
    }

    /**
     *处理待打包的事
     */
    private fun handleUserEvent(eventType: String, params: Map<String, Any>) {
        if (mDataHandle != null) {
            // User-property events pass an empty event name and carry the operation in dataType
            // instead, so the handler tells them apart from ordinary events.
            mDataHandle?.addLog(DataDescription("dt_user_event", "", params).apply { dataType = eventType })
        } else {
            mITrackerListener?.onTrackCallBack(YfStatusCode.INIT_HANDLE_DATA_FAILED)
        }
    }

    /**
     * 启动协程，执行结束后取消该作用域
     */
    private fun launchIoScope(call: suspend CoroutineScope.() -> Unit) {
        // A fresh IO scope is made per call and cancelled once the block ends, so nothing outlives
        // one call. Exceptions are logged rather than passed on to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                call()
            } catch (e: Exception) {
                YfLogUtil.w(TAG, "call", e)
                e.printStackTrace()
            }
            cancel()
        }
    }

    //首次打开安装埋点
    private fun Context.trackInstallApp(yfConfig: YfSDKConfig) {
        // The default of -1 means "never recorded", so the install event fires only while no
        // positive timestamp is stored. The timestamp is written before tracking, so a later init
        // never fires it again even if tracking fails.
        if (PreferenceUtil.getLong(AutoTrackEvent.YF_APP_INSTALL.eventName, -1L) <= 0) {
            PreferenceUtil.put(
                AutoTrackEvent.YF_APP_INSTALL.eventName,
                System.currentTimeMillis()
            )
            autoTrack(AutoTrackEvent.YF_APP_INSTALL.eventName, mutableMapOf())
        }
        // Attribution activation runs on every init in which the config enables it, not only on
        // first install.
        if (yfConfig.getEnableAttribute()) {
            AttributeHelper.INSTANCE.activeApp(this, yfConfig,mITrackerListener)
        }
    }

    fun appBecomeActive() {
        try {
            //进入前台，时长监测恢复
            synchronized(mTrackTimer) {
                mTrackTimer.forEach {
                    it.value.run {
                        // appEnterBackground left startTime at the moment of backgrounding, so now
                        // minus startTime is the time just spent in the background. Example:
                        // startTime 1000, now 6000 and a prior background total of 2000 give 7000,
                        // and startTime becomes 6000.
                        val nowBackgroundDuration =
                            SystemClock.elapsedRealtime() - this.getStartTime() + this.getBackgroundDuration()
                        this.setStartTime(SystemClock.elapsedRealtime())
                        this.setBackgroundDuration(nowBackgroundDuration)
                    }

                }
            }
        }catch (e:Exception){
            YfLogUtil.i(TAG,"appBecomeActive error:${e.message}")
        }
    }

    fun appEnterBackground() {
        try {
            //进入后台，时长监测暂停
            synchronized(mTrackTimer) {
                // YF_APP_END is skipped here but not in appBecomeActive, so its elapsed time keeps
                // running through the background. The timers of other events add their foreground
                // span to the accumulated total.
                mTrackTimer.forEach {
                    if (AutoTrackEvent.YF_APP_END.eventName != it.key) {
                        it.value.run {
                            //累计事件型应用时长
                            this.setEventAccumulatedDuration(this.getEventAccumulatedDuration() + SystemClock.elapsedRealtime() - this.getStartTime())
                            this.setStartTime(SystemClock.elapsedRealtime())
                        }
                    }
                }
            }
        }catch (e:Exception){
            YfLogUtil.i(TAG,"appEnterBackground error:${e.message}")
        }

    }

    fun autoTrack(eventName: String, params: Map<String, Any>) {
        if (mDataHandle != null) {
            mDataHandle?.addLog(DataDescription("dt_auto_track", eventName, params))
        } else {
            mITrackerListener?.onTrackCallBack(YfStatusCode.INIT_HANDLE_DATA_FAILED)
        }
    }

    fun checkEventName(name: String?): Boolean {
        // Invalid names are rejected and reported through the listener as RECORD_ERROR. Callers
        // must check the false return before tracking.
        if (PropertyUtils.isInvalidName(name)) {
            YfLogUtil.w(
                TAG,
                "$name isInvalidName, 事件名称, 以字母开头，只能包含：数字，小写字母和下划线“_”，长度最大为50个字符，建议一个功能模块一个事件，行为通过属性拆分"
            )
            mITrackerListener?.onTrackCallBack(YfStatusCode.RECORD_ERROR)
            return false
        }
        return true
    }

    fun checkProperty(property: Map<String, Any?>?): Boolean {
        // A null map counts as valid. A non-null map is converted to a JSONObject and validated by
        // PropertyUtils.
        if (property == null) {
            return true
        }

        if (!PropertyUtils.checkProperty(JSONObject(property))) {
            mITrackerListener?.onTrackCallBack(YfStatusCode.PROPERTY_ERROR)
            return false
        }
        return true
    }

    /***
     * 获取施放端的配置内容
     */
    override fun getActiveAppResult(): AttributeResult? {
        // An empty stored string yields null without calling the listener. A parse failure reports
        // SDK_CODE_ERROR and also yields null.
        val result = PreferenceUtil.getString(PfKeys.ACTIVE_INFO)
        return runCatching {
            if (result.isEmpty())
                null
            else
                GsonUtils.fromJson(result, AttributeResult::class.java)
        }.onFailure {
            mITrackerListener?.onTrackCallBack(
                StatusEntity(
                    YfStatusCode.SDK_CODE_ERROR, "getActiveAppResult 方法异常"
                )
            )
        }.getOrNull()
    }

    /**
     * 获取设备的唯一id
     */
    override fun getDeviceId(): String? {
        // Before init completes this returns an empty string, not null.
        if (!mIsInitialized.get()) {
            return ""
        }
        return CommonPropertyHelper.getDeviceId()
    }

    /**
     * 获取当前用户的id
     */
    override fun getDistinctId(): String {
        if (!mIsInitialized.get()) {
            return ""
        }
        return IdsManager.mDistinctId
    }

    val dynamicSuperPropertiesTracker get() = mDynamicSuperPropertiesTracker


    /**
     * 获取预设属性
     * 一些固定的公共属性
     * @return 预设的一些属性
     */
    override fun getPresetProperties(): Map<String, Any?> {
        // Base properties are extended with the stored account id and the distinct id, each only
        // when non-empty. After logout the account id is an empty string and is left out.
        val propsMap = CommonPropertyHelper.currentBaseProperties()
        val accountId = PreferenceUtil.getString("#account_id")

        if (accountId.isNotEmpty()) {
            propsMap["#account_id"] = accountId
        }
        if (IdsManager.mDistinctId.isNotEmpty()){
            propsMap["#solnevik_did"] = IdsManager.mDistinctId
        }
        return propsMap
    }

    /**
     *   获取SDK的版本
     */
    override fun getSDKVersion(): String = "1.0.4"

    /**
     * 结束时长记录，返回事件时长与后台时长
     */
    fun getEventDuration(eventName: String, endTime: Long): Pair<Double, Double> {
        var duration = 0.0
        var backgroundDuration = 0.0
        synchronized(mTrackTimer) {
            // The timer is removed whether or not it exists, so each timeEvent gives at most one
            // duration. An unknown name yields (0.0, 0.0).
            val eventTimer = mTrackTimer[eventName]

            mTrackTimer.remove(eventName)

            eventTimer?.run {
                duration = this.duration(endTime).toDouble()
                backgroundDuration = this.getBackgroundDuration().toDouble()
            }
        }
        return Pair(duration, backgroundDuration)
    }


    /**
     * 获取是否是立即刷新采集的数据
     */
    override fun getFlushRightNow() = enableFlushRightNow

    /**
     * 设置是否是立即刷新采集的数据
     */
    override fun setFlushRightNow(enabledFlush: Boolean) {
        // This flag is only stored here and returned by getFlushRightNow.
        enableFlushRightNow = enabledFlush
    }


    /**
     * 初始化sdk
     * @param context application
     * @param yfConfig 数据sdk的初始化配置参数
     */
    override fun init(context: Context, yfConfig: YfSDKConfig, iTrackerListener: ITrackerListener?) {

        //保证是在主进程中进行初始化
        if (!ProcessUtils.isMainProcess()) {
            // Outside the main process init stops at once and leaves the SDK uninitialized.
            iTrackerListener?.onTrackCallBack(StatusEntity(YfStatusCode.INIT_ERROR,"请在主进程中初始化，若主进程正常初始化，请忽略此错误"))
            return
        }

        // Locking mTrackTimer also serializes init against timer updates and against concurrent
        // init calls.
        synchronized(mTrackTimer) {
            runCatching {
                if (mIsInitialized.get()) {
                    iTrackerListener?.onTrackCallBack(
                        StatusEntity(
                            YfStatusCode.INIT_ERROR, "SDK 已经初始化，请勿重复调用！"
                        )
                    )

                    // runCatching is inline, so this return leaves init itself and not just the
                    // lambda.
                    return
                }

                val appId = getAppId(context)
                val appIdFromInitBean = yfConfig.getAppId()
                // An app id is needed from either the manifest metadata or the config. Only when
                // both are missing does init fail with INIT_ERROR_NO_APP_ID.
                if (appId.isEmpty() || appId == "none") {
                    if (appIdFromInitBean.isNullOrEmpty()) {
                        iTrackerListener?.onTrackCallBack(YfStatusCode.INIT_ERROR_NO_APP_ID)
                        return
                    }
                }

                // The config app id wins when it is non-empty, otherwise the metadata id is used.
                // Example: config "abc" with metadata "none" gives "abc", and config null with
                // metadata "m1" gives "m1".
                val appKey = getAppId(appIdFromInitBean, appId)

                //存储配置
                PreferenceUtil.init(context)
                // PreferenceUtil must be initialized before any later step reads or writes
                // preferences, including trackInstallApp.
                mITrackerListener = iTrackerListener
                mYfSDKConfig = yfConfig

                //设置渠道
                val channel =  yfConfig.getChannel()
                CommonPropertyHelper.setChannel(channel?:"")



                // ASDKManager is started with a default ASDKConfig and the caller's listener.
                ASDKManager.INSTANCE.initAliSDK(context, ASDKConfig(),iTrackerListener)

                // The resolved key is kept in preferences under "#app_key".
                PreferenceUtil.put("#app_key", appKey)
                //设置静态属性
                CommonPropertyHelper.getSystemInfo(context)
                //创建数据打包的类
                mDataHandle = DataHandle.getInstance(context)
                //首次打开app事件
                context.trackInstallApp(yfConfig = yfConfig)
                //注册声明周期监听
                (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                    mAppLifecycleCallback
                )
                // The callback only sees activities from registration onward, so the current
                // foreground state is checked explicitly.
                mAppLifecycleCallback.enterIfForeground(context)

                // The flag is set last, so a failure in any earlier step leaves isInitialized
                // false. Fields assigned before that point keep their values.
                mIsInitialized.set(true)
            }.onFailure {
                if(null != iTrackerListener)
                    // Exceptions from any init step end up here as SDK_CODE_ERROR, with the
                    // exception message.
                    iTrackerListener.onTrackCallBack(StatusEntity(YfStatusCode.SDK_CODE_ERROR,"sdk init 方法代码调用异常：${it.message}"))
            }
        }
    }

    /**
     * 是否已经初始化
     * @return 数据sdk是否初始化成功，true 代表成功，false代表未初始化
     */
    override fun isInitialized() = mIsInitialized.get()

    /**
     * 用户登录的埋点接口
     * @param accountId 用户的accountId
     */
    override fun login(accountId: String) {
        // Only the preference is updated. getPresetProperties reads it back as "#account_id".
        PreferenceUtil.put("#account_id", accountId)
    }

    /**
     * 用户登出的埋点接口
     */
    override fun logout() {
        // An empty string, rather than removing the key, marks the logged-out state.
        PreferenceUtil.put("#account_id", "")
    }

    /**
     * 动态公共属性配置
     */
    override fun setDynamicSuperPropertiesTracker(dynamicSuperPropertiesTracker: DynamicSuperPropertiesTracker) {
        mDynamicSuperPropertiesTracker = dynamicSuperPropertiesTracker
    }

    /**
     * 添加公共属性
     * @param properties
     */
    override fun setSuperProperties(properties: Map<String, Any>?) {
        // A null map passes checkProperty and is forwarded as null.
        if (checkProperty(properties)) {
            CommonPropertyHelper.setCustomProperties(properties)
        }
    }

/********************************************扩展埋点实现************************************************************/

    /**
     * 时长监控
     * @param eventName 事件的名字
     */
    @SuppressLint("SimpleDateFormat")
    fun timeEvent(eventName: String) {
        // The start time is taken on the calling thread, before launching, so the delay in
        // dispatching the coroutine is not counted.
        val startTime = SystemClock.elapsedRealtime()
        launchIoScope {
            try {
                // An invalid name is only logged, and the timer is still stored.
                if (PropertyUtils.isInvalidName(eventName)) {
                    YfLogUtil.v(TAG, "YfTrackerSDK, timeEvent event name[$eventName]")
                }
                synchronized(mTrackTimer) {
                    // Calling timeEvent again for the same name replaces the running timer and
                    // restarts its measurement.
                    mTrackTimer[eventName] = EventTimer(TimeUnit.SECONDS, startTime)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 元素曝光埋点接口
     * @param params  替换类型名.事件名 #ui_launch的属性
     */
    override fun uiLaunch(params: Map<String, Any>) {
        // Like the other preset events below, this does no name or property checks and passes the
        // map straight through.
        handlePreEvent("#ui_launch", params)
    }

    /**
     * 元素的点击事件
     * @param params 替换类型名.事件名 #ui_click的属性
     */
    override fun uiClick(params: Map<String, Any>) {
        handlePreEvent("#ui_click", params)
    }

    /**
     * 用户登录事件
     * @param params 替换类型名.事件名 #user_login的属性
     */
    override fun userLogin(params: Map<String, Any>) {
        handlePreEvent("#user_login", params)
    }

    /**
     * 订单事件
     * @param params 替换类型名.事件名 #order_event的属性
     */
    override fun orderEvent(params: Map<String, Any>) {
        handlePreEvent("#order_event", params)
    }

    /**
     * 广告事件
     * @param params 替换类型名.事件名 #ad_event的属性
     */
    override fun adEvent(params: Map<String, Any>) {
        handlePreEvent("#ad_event", params)
    }

    /**
     * 自定义事件
     * @param eventName 事件的名字
     */
    override fun trackEvent(eventName: String) = trackEvent(eventName, null)

    /**
     * 添加事件属性
     * @param eventName 事件的名字
     * @param properties 事件属性参数
     */
    override fun trackEvent(eventName: String, properties: Map<String, Any>?) : DataDescription {
        // The properties are copied into a new mutable map, so the returned description does not
        // hold the caller's map.
        val sendProps = mutableMapOf<String, Any>()
        if (!properties.isNullOrEmpty()) {
            sendProps.putAll(properties)
        }



        val dataDescription = DataDescription("dt_track", eventName, sendProps)

        // Exceptions from addLog are swallowed, and the description is returned either way,
        // whether or not it was queued.
        kotlin.runCatching {
            if (mDataHandle != null) {
                mDataHandle?.addLog(dataDescription)
            } else {
                mITrackerListener?.onTrackCallBack(
                    YfStatusCode.INIT_HANDLE_DATA_FAILED,
                    "isMainProcess = ${ProcessUtils.isMainProcess()}"
                )
            }
        }
        return dataDescription
    }

    /**
     * 用户属性-增加
     * @param params 用户的自定义属性
     */
    override fun userAdd(params: Map<String, Any>) {
        // Each user-property method differs only in the DataType passed to handleUserEvent.
        handleUserEvent(DataType.USER_ADD.type, params)

    }

    /**
     * 用户属性-设置
     * @param params 用户的自定义属性
     */
    override fun userSet(params: Map<String, Any>) {
        handleUserEvent(DataType.USER_SET.type, params)


    }

    /**
     * 用户属性-仅设置一次
     * @param params 用户的自定义属性
     */
    override fun userSetOnce(params: Map<String, Any>) {
        handleUserEvent(DataType.USER_SET_ONCE.type, params)

    }

    private fun getAppId(context: Context): String {
        val pm = context.packageManager
        try {
            val ai = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing key gives "none", which init treats as absent.
            return ai.metaData.getString("YF_APP_ID", "none")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception while reading the metadata leads here, and an empty string is treated in
        // init the same as "none".
        return ""
    }

}
