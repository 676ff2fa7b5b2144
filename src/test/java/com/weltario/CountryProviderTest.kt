package com.weltario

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
        assertEquals(listOf("am", "ru", "ge", "gb", "us"), countries.take(5).map { it.countryISO })
        val rest = countries.drop(5).map { it.name }
        assertEquals(rest.sortedWith(Collator.getInstance(Locale.ENGLISH)), rest)
        assertSame(countries, CountryProvider.countrys)

        val local = CountryProvider.localCountrys
        assertEquals(listOf(1, 2, 3), local.map { it.localeId })
        assertEquals(listOf("+44", "+7", "+374"), local.map { it.countryCode })
        assertNotSame(local, CountryProvider.localCountrys)
    }
}
