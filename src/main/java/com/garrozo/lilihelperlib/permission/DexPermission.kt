/*
 * Requests one runtime permission with the fixed code REQUEST_PERMISSION, which the activity's
 * result callback has to match. The decision rests on shouldShowRequestPermissionRationale, which
 * the platform sets after a refusal.
 */
package com.garrozo.lilihelperlib.permission

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.Snackbar
import org.jetbrains.anko.alert

/**
 * Asks for a permission. Once the user has refused it, explains why with a dialog, whose OK asks
 * again, and a snackbar on rootView.
 */
class DexPermission(val a: Activity) {

    fun setPermissionSnackbar(rootView: View, permission: String, dTitle: String, dMsg: String, skMsg: String) {
        // When true, the alert and the snackbar appear together, and the request is made only if
        // the user taps OK. Otherwise the system request goes out at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(a, permission)) {
            a.alert {
                title = dTitle
                message = dMsg
                positiveButton(android.R.string.ok) { requestPermission(permission) }
            }.show()
            Snackbar.make(rootView, skMsg, Snackbar.LENGTH_LONG).show()
        } else {
            requestPermission(permission)
        }
    }

    private fun requestPermission(permission: String) {
        ActivityCompat.requestPermissions(a, arrayOf(permission), REQUEST_PERMISSION)
    }

    companion object {
        const val REQUEST_PERMISSION = 1001
    }
}
