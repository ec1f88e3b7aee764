package com.garrozo.dinotoolsarkmap.helper.tileview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.garrozo.dinotoolsarkmap.R

/**
 * A label styled as a callout, showing a title, a subtitle and an image
 */
class SampleCallout(context: Context) : RelativeLayout(context) {

    /**
     * The text view used to display the title
     */
    private val title: TextView

    /**
     * The text view used to display the subtitle
     */
    private val subtitle: TextView

    /**
     * Sets the title text for this callout
     *
     * @param text The desired text to display
     */
    fun setTitle(text: CharSequence) {
        title.text = text
    }

    /**
     * Sets the subtitle text for this callout
     *
     * @param text The desired text to display
     */
    fun setSubtitle(text: CharSequence) {
        subtitle.text = text
    }

    /**
     * This defines a simple scale transition that can be used to scale the callout when it is
     * triggered.
     */
    fun transitionIn() {
        // Scales from zero to full size around the horizontal centre and bottom edge (pivot 0.5,
        // 1.0), so the callout grows upward from the nub's tip.
        val scale = ScaleAnimation(
            0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1f
        )
        // A tension of 1.2 makes the scale pass slightly beyond full size before it settles back.
        scale.interpolator = OvershootInterpolator(1.2f)
        scale.duration = 250

        // The 200 ms fade ends before the 250 ms scale, so the callout is fully opaque while the
        // overshoot settles.
        val fadein = AlphaAnimation(0f, 1f)
        fadein.duration = 200

        // false lets each child keep its own interpolator, so the overshoot does not apply to the
        // fade.
        val animation = AnimationSet(false)
        animation.addAnimation(scale)
        animation.addAnimation(fadein)

        this.startAnimation(animation)
    }

    /**
     * Helper class that draws the nub visual at the bottom of the callout
     */
    private class Nub(context: Context) : View(context) {
        private val paint: Paint = Paint()
        private val path: Path = Path()
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // A fixed 20×15 dp size matches the triangle built in init, and the parent's measure
            // specs are ignored. At density 2.0 this is 40×30 px.
            val width = getDIP(getContext(), 20)
            val height = getDIP(getContext(), 15)

            // If our parent needs to know how large we are
            setMeasuredDimension(width, height)
        }
        init {
            paint.style = Paint.Style.FILL
            // This is the same colour as the callout background, so the nub looks like part of the
            // box.
            paint.color = -0xcecdcf
            paint.isAntiAlias = true
            // The path runs from (0,0) to (20dp,0) to (10dp,15dp) and closes, giving a triangle
            // that points down.
            path.lineTo(getDIP(context, 20).toFloat(), 0f)
            path.lineTo(getDIP(context, 10).toFloat(), getDIP(context, 15).toFloat())
            path.close()
        }
        override fun onDraw(canvas: Canvas) {
            canvas.drawPath(path, paint)
            super.onDraw(canvas)
        }
    }

    companion object {
        /**
         * Helper method to translate pixels into density independent pixels
         *
         * @param context The current context
         * @param pixels The pixel size to convert
         * @return The converted density independent size
         */
        private fun getDIP(context: Context, pixels: Int): Int {
            // toInt() truncates the result. For example, 17 dp at density 1.5 is 25.5, which
            // becomes 25 px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pixels.toFloat(), context.resources.displayMetrics
            ).toInt()
        }
    }
    // This is a general container layout
    init {
        // This is the callout itself
        val callout = LinearLayout(context)
        // The nub is placed below the callout by this id.
        callout.id = View.generateViewId()
        val background = GradientDrawable()
        background.setColor(-0xcecdcf)
        background.cornerRadius = getDIP(context, 4).toFloat()
        callout.setBackgroundDrawable(background)
        val padding = getDIP(context, 17)
        callout.setPadding(padding, padding, padding, padding)
        val calloutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(callout, calloutParams)

        // This is the nub
        val nub = Nub(context)
        val nubParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        nubParams.addRule(BELOW, callout.id)
        nubParams.addRule(CENTER_IN_PARENT)
        addView(nub, nubParams)

        // This the layout used to stack the title and subtitle
        val titleStack = LinearLayout(context)
        titleStack.orientation = LinearLayout.VERTICAL
        val titleStackParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        callout.addView(titleStack, titleStackParams)
        // Both text views are capped at 230 dp, so long text wraps instead of widening the
        // callout.
        val maxTextWidth = getDIP(context, 230)
        title = TextView(context)
        title.setTextColor(Color.WHITE)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
        title.setMaxWidth(maxTextWidth)
        val titleParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleStack.addView(title, titleParams)
        subtitle = TextView(context)
        subtitle.setTextColor(-0x775036)
        subtitle.setTypeface(Typeface.SANS_SERIF)
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        subtitle.setMaxWidth(maxTextWidth)
        val subtitleParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleStack.addView(subtitle, subtitleParams)

        // This is the image layout
        val imageLayout = RelativeLayout(context)
        // The image column matches the callout's height, so CENTER_VERTICAL centres the icon
        // against the title stack.
        val imageLayoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        callout.addView(imageLayout, imageLayoutParams)

        // This is the callout image
        val image = ImageView(context)
        image.setImageResource(R.drawable.icon_mark_home)
        // MATRIX with no matrix set draws the image at its own size from the top-left, with no
        // scaling.
        image.scaleType = ImageView.ScaleType.MATRIX
        val imageParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageParams.addRule(CENTER_VERTICAL)
        // This margin separates the icon from the text stack.
        imageParams.leftMargin = getDIP(context, 10)
        imageLayout.addView(image, imageParams)
    }
}
