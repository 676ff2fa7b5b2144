/*
 * Holds a country's name, ISO code, dialing prefix text and flag drawable id.
 */
package com.weltario

class Country(
        val name: String,
        val countryISO: String,
        val countryCode: String,
        val resId: Int,
        var localeId: Int = 0)
