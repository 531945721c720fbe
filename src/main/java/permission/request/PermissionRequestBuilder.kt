/*
 * Sorts requested permissions into normal and special sets for a PermissionX PermissionBuilder
 * bound to an activity or fragment: membership in PermissionGroups.normalPermissions decides
 * first, then background location and notification permissions can move to the special set based
 * on device API level and target SDK.
 */
package permission.request

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder
import permission.PermissionGroups

class PermissionRequestBuilder {
    var fragment: Fragment? = null
    var activity: FragmentActivity? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }
    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    fun createRequestFromList(permissions: List<String>): PermissionBuilder {
        // LinkedHashSet drops duplicates while keeping request order.
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val currentApiLevel = Build.VERSION.SDK_INT
        // Uses the activity when set, else the fragment's context; requireContext throws if the
        // fragment is not attached.
        val appTargetSdkVersion: Int = activity?.applicationInfo?.targetSdkVersion ?: fragment!!.requireContext().applicationInfo.targetSdkVersion
        for (permission in permissions) {
            if (PermissionGroups.normalPermissions().contains(permission)) {
                // 普通权限
                normalPermissions.add(permission)
            } else {
                // 特殊权限
                specialPermissions.add(permission)
            }
        }
        // 检查 ACCESS_BACKGROUND_LOCATION 权限是否需要处理
        if (normalPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Moves it only on API 29, or on API 30 when the app targets below 30; e.g. an API 30
            // device with target 29 moves it, while target 30 keeps it normal.
            if (currentApiLevel == Build.VERSION_CODES.Q || (currentApiLevel == Build.VERSION_CODES.R && appTargetSdkVersion < Build.VERSION_CODES.R)) {
                normalPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                specialPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
        // 检查  POST_NOTIFICATIONS  权限是否需要处理
        if (normalPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            // Moves it when both device and target SDK are 33 or above, e.g. device 34 with target
            // 33.
            if (currentApiLevel >= Build.VERSION_CODES.TIRAMISU && appTargetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                normalPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
                specialPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        return PermissionBuilder(activity, fragment, specialPermissions, normalPermissions)
    }

    fun createRequest(vararg permissions: String): PermissionBuilder {
        return createRequestFromList(permissions.toList())
    }
}
