// Stand-in for Anko's layout DSL (org.jetbrains.anko, not served): the calls LDialogs uses to
// build a dialog's custom view.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

private class RootViewManager(val ctx: Context) : ViewManager {
    var view: View? = null
    /**
     * A second added view replaces the first here; Anko's AnkoContext throws IllegalStateException
     * instead.
     */
    override fun addView(view: View, params: ViewGroup.LayoutParams?) { this.view = view }
    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams?) {}
    /**
     * Anko's AnkoContext throws UnsupportedOperationException on removal and layout updates; here
     * these are ignored or clear the view.
     */
    override fun removeView(view: View) { if (this.view == view) this.view = null }
}

private val ViewManager.ctx: Context
    get() = if (this is ViewGroup) context else (this as RootViewManager).ctx

private fun <V : View> ViewManager.ankoView(view: V, init: V.() -> Unit): V {
    view.init()
    if (this is ViewGroup) addView(view) else addView(view, view.layoutParams)
    return view
}

fun AlertBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    val manager = RootViewManager(ctx)
    manager.dsl()
    customView = manager.view
}

fun ViewManager.verticalLayout(init: LinearLayout.() -> Unit): LinearLayout =
    ankoView(LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }, init)

fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView(TextView(ctx), init)

fun ViewManager.horizontalProgressBar(init: ProgressBar.() -> Unit): ProgressBar =
    ankoView(ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal), init)

fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
