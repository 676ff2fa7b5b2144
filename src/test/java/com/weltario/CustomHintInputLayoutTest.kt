/*
 * Checks CustomHintInputLayout's hint text views under Robolectric. The test sets an error hint,
 * then a default hint, then clears the error, and locates each label by searching the view tree
 * for its text. Each step checks the label's color, visibility or content.
 */
package com.weltario

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.countryslib.R
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomHintInputLayoutTest {

    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null when
     * none does.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun errorAndDefaultHint() {
        // errorColor is passed as an ARGB hex string, and the error label's color must match it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.errorColor, "#FF00AA00").build()
        val layout = CustomHintInputLayout(context, attrs)
        layout.addView(TextInputEditText(context))

        layout.setErrorHint("Wrong number")
        val error = layout.findText("Wrong number")!!
        assertEquals(Color.parseColor("#FF00AA00"), error.currentTextColor)
        assertEquals(View.VISIBLE, error.visibility)

        layout.setDefaultHint("Your phone")
        val hint = layout.findText("Your phone")!!
        // The default hint takes the library's hint color resource, not the errorColor attribute.
        assertEquals(ContextCompat.getColor(context, R.color.hint), hint.currentTextColor)

        layout.clearErrorHint()
        // After clearErrorHint, the label that showed the default hint is empty, and no view in
        // the tree still shows the error text.
        assertTrue(hint.text.isEmpty())
        assertEquals(null, layout.findText("Wrong number"))
    }
}
