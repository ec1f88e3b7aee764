/*
 * Shows the shared not-available message, as a snackbar on the given view or as a long toast.
 */
package com.garrozo.lilihelperlib.extentesionfun

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.garrozo.lilibrary.snackBar
import com.garrozo.lilibrary.toast
import com.garrozo.lilihelperlib.R

fun Activity.snackBarNotAvailable(view: View) {
    snackBar(getString(R.string.msg_not_available), view, 0)
}

fun Activity.notAvailable() {
    toast(R.string.msg_not_available, Toast.LENGTH_LONG)
}
