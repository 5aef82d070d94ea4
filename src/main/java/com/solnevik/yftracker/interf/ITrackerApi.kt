/*
 * Declares the public tracking API: setup with a context, a YfSDKConfig and an optional
 * ITrackerListener, plus identity queries, login and logout. It also covers general events that
 * return a DataDescription, and formatted ad, UI, order and user-property events that each take a
 * property map. isInitialized reports whether init has finished, so callers can check it before
 * tracking. Super properties and a dynamic super-property tracker supply attributes shared by
 * events, and getPresetProperties exposes the built-in ones.
 */
package com.solnevik.yftracker.interf

import android.content.Context
import com.solnevik.yftracker.YfSDKConfig
import com.solnevik.yftracker.entity.AttributeResult
import com.solnevik.yftracker.helpers.DataDescription

/**
 * des:埋点接口对面层抽象
 */
interface ITrackerApi {
    /**
     * 获取注册ID
     */
    fun getDistinctId(): String?

    /**
     * 获取设备Id
     */
    fun getDeviceId(): String?


    /**
     * 获取SDK版本号
     */
    fun getSDKVersion(): String


    /**
     * 设置事件的公共属性
     */
    fun setSuperProperties(superProperties: Map<String, Any>?)

    /**
     * 获取激活归因数据对象
     */
    fun getActiveAppResult(): AttributeResult?

    /**
     * 设置图形动态属性收集器
     */
    fun setDynamicSuperPropertiesTracker(dynamicSuperPropertiesTracker: DynamicSuperPropertiesTracker)

    /**
     * 初始化
     */
    fun init(
        context: Context,
        yfSDKConfig: YfSDKConfig,
        ssdkStateListener: ITrackerListener? = null
    )

    /**
     * 埋点api是否已经初始化完成
     */
    fun isInitialized(): Boolean

    /**
     * 当一条数据构建完成时尝试传输
     */
    fun getFlushRightNow(): Boolean
    /**
     * Paired with getFlushRightNow: when enabled, a record is meant to be sent as soon as it has
     * been built.
     */
    fun setFlushRightNow(enabledFlush: Boolean)


    /**
     * 预置属性
     */
    fun getPresetProperties(): Map<String, Any?>

    // ---------------------      注册     ---------------------

    /**
     * 设置游客id，启动调用一次
     */
    fun login(userId: String)

    /**
     * 账号退出（如果此时是游客，不会产生新的游客id）
     */
    fun logout()

    // ---------------------      普通事件     ---------------------

    /**
     * 跟踪事件内置属性
     */
    fun trackEvent(eventName: String): DataDescription

    /**
     * 跟踪事件自定义属性
     */
    fun trackEvent(eventName: String, properties: Map<String, Any>?): DataDescription

    //  ---------------------      广告事件     ---------------------

    //广告统一上报事件，上报完毕自动延迟上报格式化事件
    fun adEvent(properties: Map<String, Any>)

    // --------------------      格式化事件     ---------------------
    fun uiLaunch(properties: Map<String, Any>)

    /**
     * 页面点击事件
     */
    fun uiClick(properties: Map<String, Any>)

    /**
     * 充值事件，尽量实时上报，并绑定订单
     */
    fun orderEvent(properties: Map<String, Any>)

    /**
     * 更新用户属性，覆盖相同的属性，没有不存在的属性
     */
    fun userSet(properties: Map<String, Any>)

    /**
     * 登录账号后上报该常用于绑定账号、第一次注册时记录属性
     * 登录账号之前上报的Distinct ID不受影响
     * sdk没有筛选，尽量在账号下次登录时第一时间上报
     */
    fun userSetOnce(properties: Map<String, Any>)

    /**
     * 累加属性
     */
    fun userAdd(properties: Map<String, Any>)


    /**
     * 用户登录时上报
     */
    fun userLogin(properties: Map<String, Any>)

}
