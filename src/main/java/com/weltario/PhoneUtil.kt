/*
 * Normalises typed phone input so it starts with a single plus and adds visual gaps between digit
 * groups. filter rewrites leading prefixes and returns the new text with an Int alongside;
 * formatWithSpaces replaces any old PaddingRightSpan markers on an Editable with new ones.
 */
package com.weltario

import android.text.Editable
import android.text.Spannable
import android.util.Pair

object PhoneUtil {

    /**
     * Only the first matching rule applies. The Int is 1 after a prefix rewrite; otherwise it is
     * the returned text's length.
     */
    fun filter(inputText: String): Pair<String, Int> {
        if (inputText.length >= 2 && inputText.substring(0, 2) == "++") {
            return Pair(inputText.replaceFirst("\\+\\+".toRegex(), "\\+"), 1)
        }
        if (inputText.length >= 2 && inputText.substring(0, 2) == "00") {
            return Pair(inputText.replaceFirst("00".toRegex(), "\\+"), 1)
        }
        if (inputText.length >= 2 && inputText.substring(0, 2) == "0+") {
            return Pair(inputText.replaceFirst("0\\+".toRegex(), "\\+"), 1)
        }
        if (inputText.length >= 2 && inputText.substring(0, 1) == "0") {
            // This is a literal replace, not a regex, so "05" becomes "0" and the second character
            // is dropped.
            return Pair(inputText.replaceFirst(inputText.substring(0, 2), "0"), 1)
        }
        // The first character is moved after the plus, so "4+9" becomes "+49".
        if (inputText.length >= 2 && inputText[1] == '+') {
            return Pair(
                inputText.replaceFirst(
                    inputText.substring(0, 1) + "+",
                    "+" + inputText.substring(0, 1)
                ), 1
            )
        }
        if (inputText.length >= 2 && inputText.substring(0, 2) == "+0") {
            return Pair(inputText.replaceFirst("\\+0".toRegex(), "\\+"), 1)
        }
        if (inputText.isNotEmpty() && inputText.substring(0, 1) != "+" && inputText.substring(
                0, 1
            ) != "0"
        ) {
            return Pair('+' + inputText, inputText.length + 1)
        }

        // Input reaching here starts with a plus or is a single "0". Any later pluses are
        // stripped, so "+4+9" becomes "+49".
        if (inputText.length >= 2 && inputText.substring(1).contains("+")) {
            val output = "+" + inputText.replace("+", "")
            return Pair(output, output.length)
        }

        return Pair(inputText, inputText.length)
    }

    /**
     * e.g.,
     * inputText     : 491722
     * formattedText : 49 17 22
     */
    fun formatWithSpaces(editable: Editable, paddingPx: Int, countryCodeLength: Int, nationalNumberLength:Int) {
        val textLength = editable.length
        // Old spans are cleared first so that repeated calls do not stack padding.
        val paddingSpans = editable.getSpans(0, editable.length, PaddingRightSpan::class.java)
        paddingSpans.forEach {
            editable.removeSpan(it)
        }
      if(  nationalNumberLength %2 == 0) {
          // With cc=2 and "491722", i runs 2, 4 and 6. Skipping 6 leaves padding after chars 1 and
          // 3, giving "49 17 22".
          for (i in countryCodeLength..textLength step 2) {
              if (i != textLength)
                  editable.setSpan(
                      PaddingRightSpan(paddingPx), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
          }
      } else{
          if (textLength > countryCodeLength)
          editable.setSpan(PaddingRightSpan(paddingPx), countryCodeLength - 1, countryCodeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          // An odd national part starts with a group of three, so "4917223" with cc=2 becomes "49
          // 172 23".
          for (i in countryCodeLength+3 ..textLength step 2) {
              if (i != textLength)
                  editable.setSpan(
                      PaddingRightSpan(paddingPx), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                  )
          }
      }

    }
}
