package com.huawei.wearengine.auth

/** Stand-in for the Wear Engine permissions the app asks for. */
enum class Permission { DEVICE_MANAGER, NOTIFY }
