/*
 * Checks, requests and recovers from denied runtime permissions. hasPermissions tells whether
 * every listed permission is already granted. The register functions create
 * RequestMultiplePermissions launchers for a fragment or activity and reduce the result map to a
 * single granted or denied callback. openAppSettings opens this app's system details page so the
 * user can grant permissions by hand.
 */
package com.valvavia.sly.android.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 动态权限工具类
 */
class PermissionUtil {

    companion object {

        fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
            // Below Marshmallow, permissions are granted at install time, so the check always
            // passes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true
            }

            // An empty array yields true, since all over no elements is true.
            return permissions.all { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * 跳转系统权限设置
         */
        fun openAppSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI built from this app's package name selects this app's settings
                // page.
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        }

        /**
         * Like any registerForActivityResult call, this must run before the fragment is started;
         * only launching the returned launcher shows the permission prompt.
         */
        fun registerFragmentLauncher(
            fragment: Fragment,
            onPermissionsGranted: () -> Unit,
            onPermissionsDenied: () -> Unit
        ): ActivityResultLauncher<Array<String>> {
            return fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                dispatchFragmentResult(onPermissionsGranted, onPermissionsDenied, permissions)
            }
        }

        private fun dispatchFragmentResult(
            onPermissionsGranted: () -> Unit,
            onPermissionsDenied: () -> Unit,
            permissions: Map<String, Boolean>
        ) {
            // Counts as granted only if every requested permission came back true; an empty result
            // map also counts as granted, because all over no values is true.
            if (permissions.values.all { it }) {
                onPermissionsGranted()
            } else {
                onPermissionsDenied()
            }
        }

        /**
         * Must be called before the activity is started; the callbacks run when the launched
         * request returns.
         */
        fun registerActivityLauncher(
            activity: FragmentActivity,
            onPermissionsGranted: () -> Unit,
            onPermissionsDenied: () -> Unit
        ): ActivityResultLauncher<Array<String>> {
            return activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                dispatchActivityResult(onPermissionsGranted, onPermissionsDenied, permissions)
            }
        }

        private fun dispatchActivityResult(
            onPermissionsGranted: () -> Unit,
            onPermissionsDenied: () -> Unit,
            permissions: Map<String, Boolean>
        ) {
            // Same rule as the fragment dispatcher: one denial out of several requests calls
            // onPermissionsDenied once.
            if (permissions.values.all { it }) {
                onPermissionsGranted()
            } else {
                onPermissionsDenied()
            }
        }

    }
}
