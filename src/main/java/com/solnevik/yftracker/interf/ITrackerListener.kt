/*
 * Callback contract that an SDK user implements to receive the initialisation state, the upload
 * status of tracked user and order events, and the activation attribution result.
 */
package com.solnevik.yftracker.interf

import com.solnevik.yftracker.entity.ASDKState
import com.solnevik.yftracker.entity.AttributeResult
import com.solnevik.yftracker.entity.StatusEntity

interface ITrackerListener {

    /**
     * 方法描述:初始化状态回调接口
     */
    fun onASDKCallBack(state: ASDKState)


    /**
     * 方法描述: Track事件上传时的回调方法，包含用户行为，订单回传行为
     */
    fun onTrackCallBack(statusEntity: StatusEntity, obj: Any? = null)

    /**
     * 方法描述:本次激活归因返回结果
     */
    fun onActiveCallBack(activeAppResult: AttributeResult)

}
