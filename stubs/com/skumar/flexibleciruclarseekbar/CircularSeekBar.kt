// Stand-in for the flexible circular seek bar library: an arc dial with a value between min and max.
// Decorating options (markings, dots, gradient, popup, needles) are taken and not drawn.
package com.skumar.flexibleciruclarseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class CircularSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface a {
        fun b(circularSeekBar: CircularSeekBar, progress: Float, fromUser: Boolean)
        fun a(circularSeekBar: CircularSeekBar)
        fun c(circularSeekBar: CircularSeekBar)
    }

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.LTGRAY }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.rgb(255, 87, 34) }
    private val oval = RectF()
    private var listener: a? = null
    private var sweepAngle = 270
    private var arcRotation = 225
    private var min = 0
    private var max = 100
    private var valueStep = 1
    private var value = 0f

    fun setSweepAngle(angle: Int) { sweepAngle = angle; invalidate() }
    fun setArcRotation(angle: Int) { arcRotation = angle; invalidate() }
    fun setArcThickness(thickness: Int) { track.strokeWidth = thickness.toFloat(); bar.strokeWidth = track.strokeWidth; invalidate() }
    fun setMin(value: Int) { min = value }
    fun setMax(value: Int) { max = value }
    fun setValueStep(step: Int) { valueStep = step }
    fun setRoundedEdges(rounded: Boolean) { bar.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT }
    fun setDrawMarkings(draw: Boolean) {}
    fun setDotMarkers(dots: Boolean) {}
    fun setIsGradient(gradient: Boolean) {}
    fun setPopup(popup: Boolean) {}
    fun setIncreaseCenterNeedle(increase: Int) {}
    fun setNeedleFrequency(frequency: Float) {}
    fun setNeedleDistanceFromCenter(distance: Int) {}
    fun setNeedleLengthInDP(length: Int) {}
    fun setNeedleThickness(thickness: Float) {}
    fun setHeightForPopupFromThumb(height: Int) {}
    fun setOnCircularSeekBarChangeListener(listener: a) { this.listener = listener }

    fun getProgress() = value
    fun setProgress(value: Float) = setProgress(value, false)

    private fun setProgress(value: Float, fromUser: Boolean) {
        this.value = value.coerceIn(min.toFloat(), max.toFloat())
        invalidate()
        listener?.b(this, this.value, fromUser)
    }

    override fun onDraw(canvas: Canvas) {
        val inset = track.strokeWidth / 2 + 1
        val side = minOf(width, height).toFloat()
        oval.set(inset, inset, side - inset, side - inset)
        oval.offset((width - side) / 2, (height - side) / 2)
        // Canvas angles start at 3 o'clock; the arc rotation counts from 12 o'clock.
        val start = arcRotation - 90f
        canvas.drawArc(oval, start, sweepAngle.toFloat(), false, track)
        canvas.drawArc(oval, start, sweepAngle * (value - min) / (max - min), false, bar)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val clockwise = Math.toDegrees(Math.atan2((event.x - width / 2f).toDouble(), (height / 2f - event.y).toDouble()))
        val angle = ((clockwise - arcRotation) % 360 + 360) % 360
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (angle > sweepAngle) return false else listener?.a(this)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { listener?.c(this); return true }
        }
        if (angle <= sweepAngle) {
            val steps = Math.round(angle / sweepAngle * (max - min) / valueStep)
            setProgress((min + steps * valueStep).toFloat(), true)
        }
        return true
    }
}
