/*
 * Builds loading dialogs on the activity given to the constructor. dialogLoading composes its view
 * in code with Anko: a message, plus an indeterminate horizontal progress bar. It returns the
 * builder. The other two methods inflate the lili_dialog_loading layout and write the message into
 * its liliDialogText view. They return an AlertDialog that has already been created. None of them
 * shows the dialog.
 */
package com.garrozo.lilihelperlib.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.garrozo.lilibrary.setCColor
import com.garrozo.lilihelperlib.R
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalProgressBar
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

class LDialogs(val a: Activity) {

    val c: Context = a.applicationContext

    // CustomView - Loading...
    fun dialogLoading(tit: String = "", msg: String = "", theme: Int? = null, cancelable: Boolean = false): AlertBuilder<DialogInterface>{

        // Returns the Anko builder without showing it, so the caller must call show(). The title
        // is passed even when empty. A given theme themes this dialog only.
        return (theme?.let { ContextThemeWrapper(a, it) } ?: a).alert {
            setCancelable(cancelable)
            setTitle(tit)
            customView{
                verticalLayout {
                    textView {
                        textSize = 16f
                        setCColor(R.color.lib_white)
                        text = msg
                        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            topMargin = dip(5)
                            bottomMargin = dip(5)
                        }
                    }
                    // dip turns density-independent units into whole pixels for this screen; for
                    // example, 16 becomes 32 px at density 2.0. The padding applies to the whole
                    // vertical layout, even though it is set after the text view is added.
                    val padding = dip(16)
                    setPadding(padding, padding, padding, padding)

                    horizontalProgressBar{
                        // Indeterminate mode animates on its own, so no progress value ever needs
                        // to be set.
                        isIndeterminate = true
                        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            topMargin = dip(10)
                            bottomMargin = dip(10)
                        }
                    }
                }
            }
        }
    }

    fun dialogLoadingInderminate(title: String  = "", text: String, cancelable: Boolean = true) : AlertDialog{
        val dialogBuilder = AlertDialog.Builder(a)
        val inflater = a.layoutInflater
        // Inflating with a null root leaves the view without a parent, so the layout_* attributes
        // on the layout's root element are not applied; setView attaches it below.
        val dialogView = inflater.inflate(R.layout.lili_dialog_loading, null)

        dialogView.findViewById<TextView>(R.id.liliDialogText).apply {
            this.text = text
        }

        dialogBuilder.setCancelable(cancelable)
        // An empty title is skipped, so the dialog gets no title area, unlike dialogLoading, which
        // always sets one.
        if(title.isNotEmpty()){
            dialogBuilder.setTitle(title)
        }
        dialogBuilder.setView(dialogView)

        // create() builds the dialog without showing it; the caller must call show() and later
        // dismiss it.
        return dialogBuilder.create()
    }

    /**
     * Same dialog as above, with the inflater looked up as a service. It is built on the activity,
     * as a dialog on the application context has no window to show in.
     */
    fun dialogLoadingInderminateContext(title: String  = "", text: String, cancelable: Boolean = true) : AlertDialog{
        val dialogBuilder = AlertDialog.Builder(a)
        val inflater = a.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.lili_dialog_loading, null)

        dialogView.findViewById<TextView>(R.id.liliDialogText).apply {
            this.text = text
        }

        dialogBuilder.setCancelable(cancelable)
        if(title.isNotEmpty()){
            dialogBuilder.setTitle(title)
        }
        dialogBuilder.setView(dialogView)

        return dialogBuilder.create()
    }
}
