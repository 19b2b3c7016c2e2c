package com.huawei.wearengine.common

/** Stand-in for the Wear Engine's result codes: 0 is success, any other code a failure. */
object WearEngineErrorCode {
    const val ERROR_CODE_COMM_SUCCESS = 0

    @JvmStatic
    fun getErrorMsgFromCode(code: Int): String = if (code == ERROR_CODE_COMM_SUCCESS) "success" else "error $code"
}
