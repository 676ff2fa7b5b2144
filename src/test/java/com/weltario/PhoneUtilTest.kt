/*
 * Tests PhoneUtil's two helpers. One test feeds filter raw input and checks the cleaned text and
 * the cursor position. The other checks the PaddingRightSpan gaps that formatWithSpaces adds, and
 * the width of those spans.
 */
package com.weltario

import android.graphics.Paint
import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneUtilTest {

    /**
     * Only the first two values are kept, as a Pair, so they can be compared with "text" to
     * cursor.
     */
    private fun filtered(text: String) = PhoneUtil.filter(text).let { it.first to it.second }

    @Test
    fun filterRewritesPrefixesAndGivesCursor() {
        // A leading 00, a doubled plus, or a plus after the first character all collapse to a
        // single leading plus, with the cursor at 1.
        assertEquals("+49" to 1, filtered("++49"))
        assertEquals("+49" to 1, filtered("0049"))
        assertEquals("+49" to 1, filtered("0+49"))
        // A leading 0 keeps only the 0 and drops whatever follows it.
        assertEquals("0" to 1, filtered("05"))
        assertEquals("0" to 1, filtered("0("))
        assertEquals("+49" to 1, filtered("4+9"))
        assertEquals("+*1" to 1, filtered("*+1"))
        assertEquals("+49" to 1, filtered("+049"))
        // A bare 49 gains a plus, and the cursor goes to the end, at 3.
        assertEquals("+49" to 3, filtered("49"))
        assertEquals("+491" to 4, filtered("+49+1"))
        assertEquals("+49" to 3, filtered("+49"))
    }

    private fun gapsAfter(text: SpannableStringBuilder) =
        text.getSpans(0, text.length, PaddingRightSpan::class.java).map { text.getSpanStart(it) }.sorted()

    @Test
    fun formatWithSpacesGroupsDigits() {
        val even = SpannableStringBuilder("+491722")
        PhoneUtil.formatWithSpaces(even, 10, 3, 4)
        assertEquals(listOf(2, 4), gapsAfter(even)) // "+49 17 22"
        // A second call on the same text must not add duplicate spans.
        PhoneUtil.formatWithSpaces(even, 10, 3, 4)
        assertEquals(listOf(2, 4), gapsAfter(even))

        val odd = SpannableStringBuilder("+4917223")
        PhoneUtil.formatWithSpaces(odd, 10, 3, 5)
        // With 5 instead of 4 as the last argument, the second gap moves from after index 4 to
        // after index 5.
        assertEquals(listOf(2, 5), gapsAfter(odd)) // "+49 172 23"

        val paint = Paint().apply { textSize = 40f }
        val span = even.getSpans(0, even.length, PaddingRightSpan::class.java)[0]
        val width = Math.round(paint.measureText(even, 2, 3))
        // Worked case: the span on index 2 reports the rounded width of that character at 40px
        // text size plus the 10 passed to formatWithSpaces.
        assertEquals(width + 10, span.getSize(paint, even, 2, 3, null))
    }
}
