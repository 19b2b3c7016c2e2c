package com.huawei.wearengine.auth

/** Stand-in for the Wear Engine's answer to a permission request. */
interface AuthCallback {
    fun onOk(permissions: Array<out Permission>?)
    fun onCancel()
}
