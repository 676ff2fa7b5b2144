/*
 * Checks the country tables in CountryProvider: the size and order of the full list, a sample of
 * its flag resources, and the short local list.
 */
package com.weltario

import com.example.countryslib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import java.text.Collator
import java.util.Locale

class CountryProviderTest {

    @Test
    fun countryTables() {
        val countries = CountryProvider.countrys
        assertEquals(215, countries.size)
        // The first five entries are pinned in this order and are not part of the alphabetical
        // sort.
        assertEquals(listOf("am", "ru", "ge", "gb", "us"), countries.take(5).map { it.countryISO })
        val rest = countries.drop(5).map { it.name }
        // An English Collator compares names by language rules, not raw char codes, so the rest
        // must already be in that order.
        assertEquals(rest.sortedWith(Collator.getInstance(Locale.ENGLISH)), rest)
        // Repeated reads of countrys must return the very same list instance.
        assertSame(countries, CountryProvider.countrys)
        val flags = mapOf(
            "pl" to R.drawable.poland, "ug" to R.drawable.uganda, "tz" to R.drawable.tanzania,
            "nf" to R.drawable.norfolk_island, "fo" to R.drawable.faroe_islands, "gq" to R.drawable.equatorial_guinea
        )
        // Looks up each sampled ISO code in the list and compares resIds; a code missing from the
        // list makes first throw.
        assertEquals(flags, flags.mapValues { (iso, _) -> countries.first { it.countryISO == iso }.resId })

        val local = CountryProvider.localCountrys
        assertEquals(listOf(1, 2, 3), local.map { it.localeId })
        assertEquals(listOf("+44", "+7", "+374"), local.map { it.countryCode })
        // Unlike countrys, each read of localCountrys yields a new list object.
        assertNotSame(local, CountryProvider.localCountrys)
    }
}
