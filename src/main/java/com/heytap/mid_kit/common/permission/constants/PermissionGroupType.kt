package com.heytap.mid_kit.common.permission.constants

import android.Manifest
import com.dalreren.perftest.PermissionUtils

/**
 * A group of runtime permissions the app asks for together, each with its own check strategy: the
 * phone state (IMEI) and external storage.
 */
class PermissionGroupType private constructor(val value: String, val permissions: Array<String>) {

    companion object {
        @JvmField
        val IMEI = PermissionGroupType("IMEI", arrayOf(Manifest.permission.READ_PHONE_STATE))

        @JvmField
        val storagePermissionCompatible = PermissionGroupType("storagePermissionCompatible", PermissionUtils.storagePermissions)

        /** The group asking exactly these permissions, null for any other set. */
        @JvmStatic
        fun getPermissionGroupTypeByPermissions(permissions: Array<out String>?): PermissionGroupType? =
            listOf(IMEI, storagePermissionCompatible).firstOrNull { permissions != null && it.permissions.contentEquals(permissions) }
    }
}
