/*
 * Drives PhoneInputLayout with a real TextInputEditText under Robolectric. Text reaches the layout
 * through the edit field, either one character at a time or in a single setText. The tests then
 * check the rewritten text, the flag drawable, the spacing spans, and the layout's validity and
 * has-input answers.
 */
package com.weltario

import android.view.ContextThemeWrapper
import com.example.countryslib.R
import com.google.android.material.textfield.TextInputEditText
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PhoneInputLayoutTest {

    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    /**
     * JUnit builds a new test instance for each method, so every test starts with a fresh field
     * and layout.
     */
    private val edit = TextInputEditText(context)
    private val layout = PhoneInputLayout(
        context,
        Robolectric.buildAttributeSet()
            .addAttribute(R.attr.spanSize, "6dp")
            .addAttribute(R.attr.flagSize, "24dp")
            .addAttribute(R.attr.flagPadding, "4dp")
            .build()
    ).apply { addView(edit) }

    @Test
    fun typedNumberGetsCountryLengthAndSpaces() {
        assertFalse(layout.isExistInput())
        "49176123456789".forEach { edit.text!!.append(it.toString()) }

        val example = PhoneNumberUtil.getInstance().getExampleNumber("DE")
        // The limit is "+", then the country code's digits, then the national number's digits of
        // the library's German example number.
        val length = 1 + example.countryCode.toString().length + example.nationalNumber.toString().length
        // Digits typed past that limit are cut off, and a plus sign is added in front.
        assertEquals("+49176123456789".take(length), edit.text.toString())
        assertTrue(layout.validNumber())
        assertTrue(layout.isExistInput())
        val flag = edit.compoundDrawables[0]
        assertEquals(R.drawable.germany, shadowOf(flag).createdFromResId)
        val gaps = edit.text!!.getSpans(0, length, PaddingRightSpan::class.java).map { edit.text!!.getSpanStart(it) }
        // Each span covers the character before a gap, so starts 2, 4, 6 and 8 put gaps after
        // "+49", "17", "61" and "23".
        assertEquals(listOf(2, 4, 6, 8), gaps.sorted()) // "+49 17 61 23 45"
    }

    @Test
    fun pastedNumberAndUnknownCode() {
        // Pasted digits without a plus sign still gain one and pick the German flag.
        edit.setText("4917612345678")
        assertEquals("+4917612345678", edit.text.toString())
        assertEquals(R.drawable.germany, shadowOf(edit.compoundDrawables[0]).createdFromResId)

        edit.setText("+999")
        // A country code with no known country leaves the left drawable empty.
        assertNull(edit.compoundDrawables[0])
        assertFalse(layout.validNumber())

        edit.setText("+44")
        // A bare country code does not count as entered input.
        assertFalse(layout.isExistInput())

        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale("tr"))
            edit.setText("+91" + PhoneNumberUtil.getInstance().getExampleNumber("IN").nationalNumber)
            assertTrue(layout.validNumber()) // "in" upper-cases to "IN", not a dotted "İN"
        } finally {
            // The default locale is restored even if the assertion fails, so later tests run under
            // the usual locale.
            Locale.setDefault(locale)
        }
    }
}
