package com.huawei.wearengine.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for the Wear Engine's permission client: a request is granted (the user agrees) and
 * remembered; a check answers, in the order asked, whether each permission was granted.
 */
object AuthClient {
    val granted = HashSet<Permission>()

    fun requestPermission(callback: AuthCallback, vararg permissions: Permission): Task<Void?> {
        granted.addAll(permissions)
        callback.onOk(permissions)
        return Tasks.forResult(null)
    }

    fun checkPermissions(permissions: Array<Permission>): Task<Array<Boolean>> =
        Tasks.forResult(Array(permissions.size) { permissions[it] in granted })
}
