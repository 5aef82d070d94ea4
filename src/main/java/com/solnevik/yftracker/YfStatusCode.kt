package com.solnevik.yftracker

import com.solnevik.yftracker.entity.StatusEntity

/**
 * Status codes the SDK reports to ITrackerListener: plain codes for messages built at the call
 * site, StatusEntity values for fixed messages.
 */
object YfStatusCode {
    val INIT_ERROR = 1001
    val INIT_ERROR_REQUEST_STS_SERVER_ERROR_CODE = 1002
    val INIT_ERROR_REQUEST_STS_SERVER_DATA_ERROR = 1003
    val INIT_ERROR_RESP_DEAL_ERROR = 1004
    val SDK_CODE_ERROR = 1005
    val API_EXCEPTION = 1006
    val ATTRIBUTE_API_ON_ERROR = 1007

    val INIT_SUCCESS = StatusEntity(1000, "log service credentials applied")
    val INIT_ERROR_NO_APP_ID = StatusEntity(1008, "no app id in the config or the manifest")
    val INIT_NOT_YET = StatusEntity(1009, "log client not initialised")
    val INIT_HANDLE_DATA_FAILED = StatusEntity(1010, "SDK not initialised, event dropped")
    val ADD_LOG_SUCCESS = StatusEntity(2000, "log built")
    val HANDLE_DATA_FAILED = StatusEntity(2001, "handling the event failed")
    val RECORD_ERROR = StatusEntity(2002, "invalid event name")
    val PROPERTY_ERROR = StatusEntity(2003, "invalid property")
}
