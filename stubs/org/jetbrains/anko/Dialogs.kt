// Stand-in for Anko's dialog helpers (org.jetbrains.anko, not served): alert, selector and the
// AlertBuilder they use, built on android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View

class AlertBuilder<out D : DialogInterface>(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Anko's own AlertBuilder properties have no usable getter, and reading one throws; in this
     * stub each getter returns the last value set, or the default shown.
     */
    var title: CharSequence = ""
        @JvmName("title") set(value) { field = value; builder.setTitle(value) }
    var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }
    var icon: Drawable? = null
        set(value) { field = value; builder.setIcon(value) }
    var isCancelable: Boolean = true
        @JvmName("cancelable") set(value) { field = value; builder.setCancelable(value) }
    var customView: View? = null
        set(value) { field = value; builder.setView(value) }

    fun setTitle(title: CharSequence) { this.title = title }
    fun setCancelable(cancelable: Boolean) { isCancelable = cancelable }
    fun message(message: CharSequence) { this.message = message }

    fun positiveButton(buttonText: String, onClicked: (DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }
    fun positiveButton(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) =
        positiveButton(ctx.getString(buttonTextResource), onClicked)
    fun negativeButton(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }
    fun neutralPressed(buttonTextResource: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): D = builder.create() as D
    fun show(): D = build().also { (it as AlertDialog).show() }
}

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AlertBuilder<DialogInterface>(this).apply(init)

fun Context.selector(title: CharSequence?, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this).setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}
