/*
 * Phone number field that picks a country from the typed prefix, shows its flag, and limits and
 * spaces the input after that country's example number. Each text change runs execute, which
 * cleans the text through PhoneUtil.filter and updates lastFoundCountry and lastFoundPhoneNumber;
 * afterTextChanged then uses that number for the length filter and spacing. Reflection into
 * TextInputLayout's hint helper lets adjustBounds move the collapsed hint after each layout.
 */
package com.weltario

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.example.countryslib.R
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.lang.reflect.Method

open class PhoneInputLayout : CustomHintInputLayout, TextWatcher {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Objects read by reflection; bounds is the helper's own Rect, so editing it moves the
     * collapsed hint.
     */
    private var collapsingTextHelper: Any? = null
    private var recalculateMethod: Method? = null
    private var bounds: Rect? = null


    /**
     * Assigned in initComponent; execute reads it, so no text may be processed before an EditText
     * is added.
     */
    private lateinit var mCountryList: List<Country>

    private var spanSize = 0
    private var flagSize = 0
    private var flagPadding = 0

    /**
     * Both null when no country prefix matches.
     */
    private var lastFoundCountry: Country? = null
    private var lastFoundPhoneNumber: Phonenumber.PhoneNumber? = null

    @SuppressLint("CustomViewStyleable")
    override fun prepareFromConstructor(attrs: AttributeSet?, defStyleAttr: Int) {
        super.prepareFromConstructor(attrs, defStyleAttr)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhoneLayout, defStyleAttr, 0)
        spanSize = typedArray.getDimension(R.styleable.PhoneLayout_spanSize, 0f).toInt()
        flagSize = typedArray.getDimension(R.styleable.PhoneLayout_flagSize, 0f).toInt()
        flagPadding = typedArray.getDimension(R.styleable.PhoneLayout_flagPadding, 0f).toInt()
        typedArray.recycle()
        try {
            // Private members are read by name; if any step fails, all three are reset to null and
            // adjustBounds does nothing.
            val collapsingTextHelperField = TextInputLayout::class.java.getDeclaredField("collapsingTextHelper")
            collapsingTextHelperField.isAccessible = true
            collapsingTextHelper = collapsingTextHelperField.get(this)
            val boundsField = collapsingTextHelper?.javaClass?.getDeclaredField("collapsedBounds")
            boundsField?.isAccessible = true
            bounds = boundsField?.get(collapsingTextHelper) as Rect
            recalculateMethod = collapsingTextHelper?.javaClass?.getDeclaredMethod("recalculate")
        } catch (ex: Exception) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            ex.printStackTrace()
        }
    }

    override fun initComponent() {
        super.initComponent()
        mCountryList = CountryProvider.countrys
        editText?.apply {
            // Processes any text already present so the flag and limits match it from the start.
            addTextChangedListener(this@PhoneInputLayout)
            execute(text)
            compoundDrawablePadding = flagPadding
            setSelection(text.length)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        execute(s)
    }

    private fun execute(s: CharSequence) {
        val phone = s.toString()
        // filtered pairs the corrected text with the cursor position; when it differs, setText
        // fires the watcher again and the country lookup runs on that pass.
        val filtered = PhoneUtil.filter(phone)
        if (phone != filtered.first) {
            editText?.setText(filtered.first)
            editText?.setSelection(filtered.second)
        } else {
            // Lookup is skipped while the text still starts with the last country's code;
            // firstOrNull lets list order decide when one code is a prefix of another.
            if (lastFoundCountry == null || !phone.startsWith(lastFoundCountry?.countryCode ?: "")) {
                val foundCountry = mCountryList.firstOrNull { phone.startsWith(it.countryCode) }
                if (foundCountry != null) {
                    setCountryIcon(foundCountry.resId)
                    lastFoundCountry = foundCountry
                    lastFoundPhoneNumber = PhoneNumberUtil.getInstance().getExampleNumber(foundCountry.countryISO.uppercase())
                } else {
                    lastFoundCountry = null
                    lastFoundPhoneNumber = null
                    editText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        lastFoundPhoneNumber?.let {
            // Limit is the example's country code digits plus national number digits plus one:
            // code 44 with a 10-digit national number allows 13 characters.
            val countryCodeLength = it.countryCode.toString().length
            val nationalNumberLength = it.nationalNumber.toString().length
            editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(countryCodeLength + nationalNumberLength + 1))
            if (spanSize > 0) {
                PhoneUtil.formatWithSpaces(s, spanSize, countryCodeLength + 1, nationalNumberLength)
            }
        }
    }

    private fun setCountryIcon(resId: Int) {
        val flag: Drawable? = ContextCompat.getDrawable(context, resId)
        // setCompoundDrawables draws with the drawable's own bounds, so a flagSize square is set
        // first.
        flag?.setBounds(0, 0, flagSize, flagSize)
        editText?.setCompoundDrawables(flag, null, null, null)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        adjustBounds()
    }

    private fun adjustBounds() {
        if (collapsingTextHelper != null) {
            try {
                // Collapsed hint's left edge is set to the EditText's left plus its left padding;
                // recalculate makes the helper reposition its text.
                bounds?.left = (editText?.left ?: 0) + (editText?.paddingLeft ?: 0)
                recalculateMethod?.invoke(collapsingTextHelper)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun validNumber(): Boolean {
        val length = editText?.text?.length ?: 0
        // Uses the same limit as afterTextChanged; with no country the -1 fallback makes the
        // result false.
        return length == lastFoundPhoneNumber?.let {
            it.countryCode.toString().length + it.nationalNumber.toString().length + 1
        } ?: -1
    }
    /**
     * True when the text is more than '+' and the country code: '+491' with code 49 counts, '+49'
     * does not.
     */
    fun isExistInput() = editText?.text?.isEmpty() == false && "+${lastFoundPhoneNumber?.countryCode}" != editText?.text?.toString() ?: ""
}
