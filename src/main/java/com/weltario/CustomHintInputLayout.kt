/*
 * Turns the Material input layout's error text view into a hint line that shows either neutral or
 * error text, styled from attributes. Constructors load colours, size and padding through
 * prepareFromConstructor; adding an EditText triggers initComponent, which copies the field's
 * typeface. setErrorEnabled finds and restyles the text view, and the three public hint methods
 * all go through it.
 */
package com.weltario

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.example.countryslib.R
import com.google.android.material.textfield.TextInputLayout

open class CustomHintInputLayout : TextInputLayout {
    constructor(context: Context) : super(context) {
        prepareFromConstructor(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        prepareFromConstructor(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        prepareFromConstructor(attrs, defStyleAttr)
    }

    @ColorInt
    var errorColor = 0

    @ColorInt
    var hintColor = 0
    /**
     * Pixels from getDimension, applied with COMPLEX_UNIT_PX so density is not scaled twice.
     */
    var hintTextSize = 0f
    var hintTypeFace: Typeface? = null
    var hintPadding = 0
    /**
     * Found in setErrorEnabled; stays null until that lookup succeeds.
     */
    private var errorView: TextView? = null

    @SuppressLint("CustomViewStyleable")
    @CallSuper
    protected open fun prepareFromConstructor(attrs: AttributeSet?, defStyleAttr: Int) {
        // With null attrs, from the code-only constructor, each value falls back to its resource
        // default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHintLayout, defStyleAttr, 0)
        errorColor = typedArray.getColor(R.styleable.CustomHintLayout_errorColor, ContextCompat.getColor(context, R.color.error))
        hintColor = typedArray.getColor(R.styleable.CustomHintLayout_hintColor, ContextCompat.getColor(context, R.color.hint))
        hintTextSize = typedArray.getDimension(R.styleable.CustomHintLayout_hintTextSize, context.resources.getDimension(R.dimen.default_hint_size))
        hintPadding = typedArray.getDimensionPixelSize(R.styleable.CustomHintLayout_hintPadding, context.resources.getDimensionPixelSize(R.dimen.input_hint_padding))
        typedArray.recycle()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Runs after super.addView, so editText is attached when initComponent reads its typeface.
        if (child is EditText) {
            initComponent()
        }
    }

    @CallSuper
    protected open fun initComponent() {
        //set clip for draw hint background
        clipChildren = false
        clipToPadding = false
        hintTypeFace = editText?.typeface
    }

    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)
        if (enabled) {
            try {
                // Position-based lookup: second child, its first child, then that child's first
                // child as the text view; any other structure throws, is caught below and skips
                // the remaining styling.
                val container = getChildAt(1) as ViewGroup
                val hintViewContainer = container.getChildAt(0) as ViewGroup
                errorView = hintViewContainer.getChildAt(0) as TextView
                errorView?.visibility = View.VISIBLE
                container.clipChildren = false
                container.clipToPadding = false
                container.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                hintViewContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                errorView?.setBackgroundColor(Color.WHITE)
                errorView?.setPadding(hintPadding, hintPadding, hintPadding, hintPadding)
                val marginLayoutParams = errorView?.layoutParams as ViewGroup.MarginLayoutParams
                // A negative top margin pulls the text up over the field's bottom edge; the white
                // background and unclipped parents let it draw there.
                marginLayoutParams.topMargin = -context.resources.getDimensionPixelSize(R.dimen.input_hint_top_margin)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setDefaultHint(value: String) {
        // Turning errors off and on reruns the lookup and styling in setErrorEnabled; the text is
        // then set on the view directly, not through the error property.
        setErrorEnabled(false)
        setErrorEnabled(true)
        errorView?.apply {
            setTextColor(hintColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)
            typeface = hintTypeFace
            setBackgroundColor(Color.WHITE)
            text = value
        }
    }

    fun setErrorHint(value: String) {
        setErrorEnabled(true)
        errorView?.apply {
            setTextColor(errorColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)
            typeface = hintTypeFace
            setBackgroundColor(Color.WHITE)
        }
        // Set after restyling so TextInputLayout's own error display shows the text in errorColor.
        error = value
    }

    fun clearErrorHint() {
        setErrorEnabled(false)
        // Blanks text that setDefaultHint wrote straight onto the view.
        errorView?.text = null
    }
}
