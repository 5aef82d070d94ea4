/*
 * Runs tracking records on one background thread and turns each into a flat event map that is
 * passed to ASDKManager.INSTANCE.addLog. getInstance keeps one DataHandle per application context,
 * and building one starts a SaveMessageWorker. That worker's init starts a HandlerThread and
 * stores its handler in the outer mHandler field. addLog posts each DataDescription as an
 * ENQUEUE_EVENTS message. AnalyticsSaveMessageHandler then branches on descriptionType, validates
 * the record, adds ids, durations, properties and common fields, logs the result through printLog
 * and hands it on. Any failure is reported to YfTrackerSDKImpl.mITrackerListener as
 * HANDLE_DATA_FAILED, with the error text and the record serialized by Gson.
 */
package com.solnevik.yftracker.helpers

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.solnevik.yftracker.AutoTrackEvent
import com.solnevik.yftracker.DataType
import com.solnevik.yftracker.IdsManager
import com.solnevik.yftracker.YfStatusCode
import com.solnevik.yftracker.YfTrackerSDKImpl
import com.solnevik.yftracker.asdk.ASDKManager
import com.solnevik.yftracker.entity.StatusEntity
import com.solnevik.yftracker.util.FormatJson
import com.solnevik.yftracker.util.PreferenceUtil
import com.solnevik.yftracker.util.YfLogUtil
import org.json.JSONObject

/**
 * 数据处理
 */
class DataHandle private constructor() {

    /**
     * Keeps only the application context. Creating the SaveMessageWorker here starts its thread at
     * once, so an instance is ready to queue records as soon as it is built.
     */
    constructor(context: Context) : this() {

        mContext = context.applicationContext
        mSaveMessageWorker = SaveMessageWorker()
    }

    companion object {
        /**
         * Message codes for the worker's handler. handleMessage acts only on ENQUEUE_EVENTS; any
         * other code passes through its when without effect.
         */
        private const val ENQUEUE_EVENTS = 0
        private const val EMPTY_QUEUE = 1
        private const val TRIGGER_FLUSH = 2
        private const val EMPTY_QUEUE_END = 3
        private const val THREAD_NAME_SAVE_WORKER = "com.solnevik.yftracker.helpers.saveMessageWorker"

        /**
         * Maps an application context to its DataHandle. It is read and written only inside
         * synchronized(sInstances) in getInstance.
         */
        private val sInstances = linkedMapOf<Context, DataHandle>()

        /**
         * Normalises the argument to its application context, so calls made from different
         * components share one instance. The check and the insert run under one lock, so two
         * threads cannot create two instances for the same context. Each branch assigns a
         * DataHandle, so the nullable result is filled on every path.
         */
        fun getInstance(messageContext: Context): DataHandle? {
            var mInstance: DataHandle? = null
            synchronized(sInstances) {
                val appContext = messageContext.applicationContext
                if (!sInstances.containsKey(appContext)) {
                    mInstance = DataHandle(appContext)
                    sInstances[appContext] = mInstance!!
                } else mInstance = sInstances[appContext]
            }
            return mInstance
        }
    }

    private var TAG = "YfTrackerSDK.DataHandle"
    private val mHandlerLock = Any()
    /**
     * Assigned by SaveMessageWorker's init and used by its addLog to post messages onto the worker
     * thread.
     */
    private var mHandler: Handler? = null
    /**
     * Values written to "#is_reception" by addCommonProperty.
     */
    private val FOREGROUND_TYPE = 1
    private var BACKGROUND_TYPE = 0

    private var mSaveMessageWorker: SaveMessageWorker? = null
    private var mContext: Context? = null


    /**
     * Can be called from any thread because it only posts a message. If the worker is missing, the
     * record is dropped and an error is logged. The worker is set only by the public constructor,
     * not by the bare private one.
     */
    fun addLog(dataDescription: DataDescription) {
        mSaveMessageWorker?.addLog(dataDescription) ?: YfLogUtil.e(TAG, "DataHandle addLog mSaveMessageWorker==null")

    }

    inner class SaveMessageWorker {
        init {
            // HandlerThread.looper blocks until the new thread has created its Looper, so mHandler
            // is bound to a live queue before init returns.
            val thread = HandlerThread(THREAD_NAME_SAVE_WORKER, 1)
            thread.start()
            val looper = thread.looper
            mHandler = AnalyticsSaveMessageHandler(looper)
        }

        fun addLog(dataDescription: DataDescription) {
            // Message.obtain takes a message from the platform pool instead of allocating a new
            // one.
            val m = Message.obtain()
            m.what = ENQUEUE_EVENTS
            m.obj = dataDescription
            if (null != mHandler) {
                mHandler?.sendMessage(m)
            }
        }


        inner class AnalyticsSaveMessageHandler constructor(looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                // One try covers the whole dispatch, so an exception in any branch is reported to
                // the listener instead of reaching the worker thread's loop.
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        ENQUEUE_EVENTS -> {


                            // A descriptionType that matches no branch below is ignored without a
                            // callback.
                            val dataDescription = msg.obj as DataDescription
                            when (dataDescription.descriptionType) {
                                "dt_auto_track" -> {
                                    // Auto-tracked records are not validated. Their params go in
                                    // as propertiesSuper, so they land at the top level of the
                                    // event map, not under "properties". Because they are added
                                    // last, they can overwrite any key set earlier.
                                    trackEventBase(
                                        dataDescription.eventName!!,
                                        DataType.TRACK.type,
                                        CommonPropertyHelper.EVEN_TYPE_PRE,
                                        null,
                                        dataDescription.mRecordParams,
                                        dataDescription
                                    )
                                }
                                "dt_pre_track" -> {
                                    // Returning here drops the record without calling the
                                    // listener.
                                    if (!YfTrackerSDKImpl.checkProperty(dataDescription.mRecordParams)) {
                                        return
                                    }
                                    // Pre-set events pass their params as event properties, so
                                    // they are nested inside the "properties" object together with
                                    // the global properties.
                                    trackEventBase(
                                        dataDescription.eventName!!,
                                        DataType.TRACK.type,
                                        CommonPropertyHelper.EVEN_TYPE_PRE,
                                        dataDescription.mRecordParams,
                                        null,
                                        dataDescription
                                    )
                                }
                                "dt_track" -> {
                                    // Custom events need both a valid name and valid properties,
                                    // and a record that fails either check is dropped.
                                    if (!YfTrackerSDKImpl.checkEventName(dataDescription.eventName)) {
                                        return
                                    }

                                    if (!YfTrackerSDKImpl.checkProperty(dataDescription.mRecordParams)) {
                                        return
                                    }
                                    trackEventBase(
                                        dataDescription.eventName!!, DataType.TRACK.type,
                                        CommonPropertyHelper.EVEN_TYPE_CUSTOM, dataDescription.mRecordParams,
                                        null,
                                        dataDescription
                                    )
                                }

                                "dt_user_event" -> {
                                    // This inner try makes the failure message include
                                    // ",dt_user_event". Its catch handles the error, so the outer
                                    // catch is not reached for these records.
                                    try {
                                        if (!YfTrackerSDKImpl.checkProperty(dataDescription.mRecordParams)) {
                                            return
                                        }
                                        // User events build a different map from trackEventBase.
                                        // They use "#time" instead of "#event_time" and "#type"
                                        // from the record's dataType. They carry no event name,
                                        // durations, session id or common properties.
                                        val logParams = hashMapOf<String, Any?>()

                                        //拼装公共事件属性
                                        addUserEventCommon(dataDescription.dataType, logParams, dataDescription)

                                        // 拼装Properties
                                        if (dataDescription.mRecordParams != null && dataDescription.mRecordParams!!.isNotEmpty()){
                                            // Only the record's own params are used here, with no
                                            // custom or dynamic global properties. An absent or
                                            // empty map gives an empty JSON object.
                                            logParams["properties"] = JSONObject(dataDescription.mRecordParams!!) as Any
                                        } else {
                                            logParams["properties"] = JSONObject() as Any
                                        }
                                        printLog(logParams)
                                        ASDKManager.INSTANCE.addLog(logParams)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        // 上报失败，返回监听函数是个性化报错信息
                                        kotlin.runCatching {
                                            // runCatching stops a failing listener or a failing
                                            // Gson serialization from escaping the handler.
                                            YfTrackerSDKImpl.mITrackerListener?.let { trackerListener ->
                                                val handleDataFailed = YfStatusCode.HANDLE_DATA_FAILED.copy()
                                                handleDataFailed.msg =
                                                    handleDataFailed.msg + ",dt_user_event,errMsg=" + e.message + ",data=" + GsonUtils.toJson(dataDescription)
                                                trackerListener.onTrackCallBack(handleDataFailed)
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                } catch (e: Exception) {
                    // If the original failure was msg.obj not being a DataDescription, the same
                    // cast throws again here. runCatching then swallows it, and the listener
                    // receives nothing.
                    e.printStackTrace()
                    // 上报失败，返回监听函数是公共错误信息
                    kotlin.runCatching {
                        YfTrackerSDKImpl.mITrackerListener?.let { trackerListener ->
                            val handleDataFailed = YfStatusCode.HANDLE_DATA_FAILED.copy()
                            handleDataFailed.msg =
                                handleDataFailed.msg + ",errMsg=" + e.message + ",data=" + GsonUtils.toJson(msg.obj as DataDescription)
                            trackerListener.onTrackCallBack(handleDataFailed)
                        }
                    }
                }
            }

            /**
             * 拼装事件日志并交给ASDKManager
             */
            fun trackEventBase(
                eventName: String,
                type: String,
                eventType: Int,
                properties: MutableMap<String, Any?>?,
                propertiesSuper: MutableMap<String, Any?>?,
                dataDescription: DataDescription
            ) {
                // Later steps overwrite keys of the same name. Common properties from
                // addCommonProperty replace ids, and propertiesSuper, added last, replaces
                // everything.
                val logParams: MutableMap<String, Any?> = linkedMapOf()

                logParams["#event_name"] = eventName
                logParams["#event_time"] = dataDescription.timeCreate
                logParams["#app_key"] = PreferenceUtil.getString("#app_key")

                // Durations are read when the event is assembled on the worker thread, using
                // elapsedRealtime, not when it was recorded.
                handleDuration(eventName, logParams)
                logParams["#type"] = type
                logParams["#event_type"] = eventType


                addIdProperty(dataDescription, logParams, eventName)
                handleInProperty(properties, logParams)
                addCommonProperty(eventName, logParams)

                if (propertiesSuper != null && propertiesSuper.isNotEmpty()) {
                    logParams.putAll(propertiesSuper)
                }
                printLog(logParams)

                ASDKManager.INSTANCE.addLog(logParams)
            }

            /**
             * 处理事件时长与后台时长
             */
            private fun handleDuration(
                eventName: String,
                logParams: MutableMap<String, Any?>
            ) {
                kotlin.runCatching {
                    // getEventDuration returns a pair; each value is added only when it is greater
                    // than zero. For example, a first value of 0 leaves "#event_duration" out of
                    // the map. The second value is kept only for the app-end event. A cast failure
                    // or exception is logged, and the event continues without durations.
                    val eventDuration = YfTrackerSDKImpl.getEventDuration(eventName, SystemClock.elapsedRealtime())
                    if ((eventDuration.first as Number).toDouble() > 0) {
                        logParams["#event_duration"] = eventDuration.first
                    }
                    if ((eventDuration.second as Number).toDouble() > 0 && eventName == AutoTrackEvent.YF_APP_END.eventName) {
                        logParams["#background_duration"] = eventDuration.second
                    }
                }.onFailure {
                    YfLogUtil.e(TAG, "[DataHandle] trackEventBase, getEventDuration 获取时长异常", it)
                }
            }

            /**
             * 处理日志内容
             */
            private fun handleInProperty(
                properties: MutableMap<String, Any?>?,
                logParams: MutableMap<String, Any?>
            ) {
                // Merges in a fixed order: custom global properties, then dynamic properties, then
                // the event's own properties, with later values winning. For example, a custom
                // {"a":1} and an event {"a":2} give "a":2.
                val propertyObject = hashMapOf<String, Any?>()

                // 自定义全局属性
                val customProperties: Map<String, Any?>? = CommonPropertyHelper.getCustomProperties()
                if (customProperties != null && customProperties.isNotEmpty()) {
                    CommonPropertyHelper.getCustomProperties()?.let {
                        propertyObject.putAll(it)
                    }
                }
                // 动态全局属性
                kotlin.runCatching {
                    if (YfTrackerSDKImpl.dynamicSuperPropertiesTracker != null) {
                        //获取事件的动态公共属性
                        val dynamicProperties: MutableMap<String, Any?>? =
                            YfTrackerSDKImpl.dynamicSuperPropertiesTracker?.dynamicSuperProperties()
                        if (dynamicProperties != null && dynamicProperties.isNotEmpty()) {
                            // Dynamic properties that fail checkProperty are dropped as a whole,
                            // but the event is still sent.
                            if (YfTrackerSDKImpl.checkProperty(dynamicProperties)) {
                                propertyObject.putAll(dynamicProperties)
                            }
                        }
                    }
                }.onFailure {
                    // An exception from the dynamic properties provider is reported with
                    // API_EXCEPTION. The event then continues without those properties.
                    YfTrackerSDKImpl.mITrackerListener?.onTrackCallBack(
                        StatusEntity(
                            YfStatusCode.API_EXCEPTION,
                            "动态设置dynamicSuperProperties出错,${it.message}"
                        )
                    )
                }
                if (properties != null && properties.isNotEmpty()) {
                    propertyObject.putAll(properties)
                }

                // The merged properties go in as one nested JSONObject under "properties". An
                // empty merge gives an empty object.
                logParams["properties"] = JSONObject(propertyObject) as Any
            }

            /**
             *  输出日志并回调监听
             */
            private fun printLog(logParams: MutableMap<String, Any?>) {
                // Both callers run this before ASDKManager.INSTANCE.addLog. ADD_LOG_SUCCESS
                // therefore means the map was assembled, not that ASDKManager has received it.
                try {
                    YfLogUtil.v(TAG, "事件名称，eventName = ${logParams["#event_name"]}")
                    YfLogUtil.v(TAG, FormatJson.format(JSONObject(logParams).toString()))
                    YfTrackerSDKImpl.mITrackerListener?.onTrackCallBack(
                        YfStatusCode.ADD_LOG_SUCCESS, FormatJson.format(
                            JSONObject(logParams).toString()
                        ))
                } catch (e: Exception) {
                    // A formatting or listener failure is only logged here, and the caller still
                    // hands the map to ASDKManager.
                    e.printStackTrace()
                    YfLogUtil.w(TAG, "FormatJson.format(Gson().toJson(logParams))", e)
                }
            }

            /**
             * 处理#ID属性
             */
            private fun addIdProperty(
                paramItem: DataDescription,
                logParams: MutableMap<String, Any?>,
                eventName: String
            ) {
                // "#uuid" comes from the record. "#session_id" takes whatever
                // IdsManager.generateUUId() returns at assembly time.
                logParams["#uuid"] = paramItem.uuidForEvent
                //account_id
                val accountId = PreferenceUtil.getString("#account_id")
                // Account, distinct and user ids are added only when non-empty, so a missing id
                // leaves its key out of the map.
                if (accountId.isNotEmpty())
                    logParams["#account_id"] = accountId

                if (IdsManager.mDistinctId.isNotEmpty())
                    logParams["#solnevik_did"] = IdsManager.mDistinctId

                if (CommonPropertyHelper.mUserId?.isNotEmpty() == true)
                    logParams["#solnevik_userid"] = CommonPropertyHelper.mUserId
                logParams["#session_id"] = IdsManager.generateUUId()
            }

            /**
             * 处理公共属性
             */
            private fun addCommonProperty(
                eventName: String,
                logParams: MutableMap<String, Any?>
            ) {
                // Following the existing comment, 0 means in the background and 1 means in the
                // foreground. App start is always marked 0 and app end always 1. Other events
                // depend on AppUtils.isAppForeground().
                when (eventName) {
                    AutoTrackEvent.YF_APP_START.eventName -> {
                        //退到后台为0，在前台为1
                        logParams["#is_reception"] = BACKGROUND_TYPE
                    }
                    AutoTrackEvent.YF_APP_END.eventName -> {
                        logParams["#is_reception"] = FOREGROUND_TYPE
                    }
                    else -> {
                        if (AppUtils.isAppForeground())
                            logParams["#is_reception"] = FOREGROUND_TYPE
                        else
                            logParams["#is_reception"] = BACKGROUND_TYPE
                    }
                }

                // Base properties are added after "#is_reception", so a base property with that
                // key would replace it.
                CommonPropertyHelper.currentBaseProperties().let {
                    logParams.putAll(it)
                }

            }


            /**
             * Adds the same account, distinct id and user id checks as addIdProperty. It also sets
             * "#type" and "#time" from the record but leaves out "#session_id".
             */
            fun addUserEventCommon(
                dataType: String,
                logParams: MutableMap<String, Any?>,
                dataDescription: DataDescription
            ) {
                logParams["#uuid"] = dataDescription.uuidForEvent
                logParams["#type"] = dataType
                logParams["#time"] = dataDescription.timeCreate
                //account_id
                val accountId = PreferenceUtil.getString("#account_id")
                if (accountId.isNotEmpty())
                    logParams["#account_id"] = accountId

                if (IdsManager.mDistinctId.isNotEmpty())
                    logParams["#solnevik_did"] = IdsManager.mDistinctId

                if (CommonPropertyHelper.mUserId?.isNotEmpty() == true)
                    logParams["#solnevik_userid"] = CommonPropertyHelper.mUserId


            }


        }
    }
}
