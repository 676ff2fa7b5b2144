/*
 * The view's layout asks getSize how wide the span is and then calls draw at the x it reserved, so
 * only the reported width carries the padding.
 */
package com.weltario

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the characters it covers unchanged and leaves paddingPx of empty space after them, so the
 * text shows a gap that it does not hold.
 */
class PaddingRightSpan(private val paddingPx: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Filling fm with the paint's own metrics keeps the line height the same as unspanned
        // text.
        fm?.let { paint.getFontMetricsInt(it) }
        return Math.round(paint.measureText(text, start, end)) + paddingPx
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}
