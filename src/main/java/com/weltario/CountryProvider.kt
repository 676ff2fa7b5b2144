/*
 * Supplies two hard-coded lists of Country records, each built from a display name, a lowercase
 * two-letter code, a dialling prefix string and a flag drawable id from the imported R class. Each
 * CountryProvider instance fills both lists in its initializers, and callers reach them only
 * through the companion object. The countrys getter keeps the full list behind a WeakReference, so
 * repeated calls share one list until the garbage collector clears it; then it builds a fresh
 * provider. The localCountrys getter has no cache and builds a new provider, and so new lists, on
 * every call.
 */
package com.weltario

import com.example.countryslib.R
import java.lang.ref.WeakReference

/**
 * Instances hold no state beyond the two lists. Both fields are private and only the companion
 * object reads them, so a provider is constructed just to run the list initializers, which build
 * both lists even when only one is wanted.
 */
class CountryProvider {
    /**
     * A three-entry list whose inferred type is an anonymous ArrayList subclass, so it stays
     * mutable. It is exposed only through localCountrys as a List, and each call builds a new
     * provider, so a caller that casts and changes it affects no other caller.
     */
    private val mLocalCountryList = object : ArrayList<Country>() {
        // The init block runs once per provider instance, when the anonymous list is created, so
        // the entries exist before any getter can return the list.
        init {
            // Entries here pass a fifth integer argument, 1, 2 and 3 in list order, which the main
            // list's four-argument calls omit. The order here is United Kingdom, Russia, Armenia,
            // while the main list starts with Armenia and Russia, so an index in one list says
            // nothing about the other.
            add(Country("United Kingdom", "gb", "+44", R.drawable.united_kingdom, 1))
            add(Country("Russia", "ru", "+7", R.drawable.russia, 2))
            add(Country("Armenia", "am", "+374", R.drawable.armenia, 3))
        }
    }

    /**
     * Declared as List<Country> but backed by the same kind of anonymous ArrayList, it holds 215
     * entries: five pinned at the top, then the rest in alphabetical order by English name. Each
     * country appears once, because the pinned five are not repeated in the alphabetical part.
     */
    private val mCountryList: List<Country> = object : ArrayList<Country>() {
        init {
            // Armenia, Russia, Georgia, United Kingdom and United States come first in this order,
            // ahead of the sorted block, so a list shown as-is puts them at the top. To change the
            // pinned set, move an entry between this block and its alphabetical spot rather than
            // copying it, or it will appear twice.
            add(Country("Armenia", "am", "+374", R.drawable.armenia))
            add(Country("Russia", "ru", "+7", R.drawable.russia))
            add(Country("Georgia", "ge", "+995", R.drawable.georgia))
            add(Country("United Kingdom", "gb", "+44", R.drawable.united_kingdom))
            add(Country("United States", "us", "+1", R.drawable.united_states_of_america))

            // From here to the end the entries are sorted by display name. Some names are written
            // in a form that sets their sort position, such as 'Congo (DRC)' and 'Congo
            // (Republic)', and new entries must be inserted in place to keep the order.
            add(Country("Afghanistan", "af", "+93", R.drawable.afghanistan))
            add(Country("Albania", "al", "+355", R.drawable.albania))
            add(Country("Algeria", "dz", "+213", R.drawable.algeria))
            // Dialling prefixes differ in length and some extend others. '+1684' starts with '+1',
            // so a number such as '+16845551234' begins with both this prefix and the '+1' of
            // Canada and the United States; anything that matches numbers by prefix has to prefer
            // the longest match to land here.
            add(Country("American Samoa", "as", "+1684", R.drawable.american_samoa))
            add(Country("Andorra", "ad", "+376", R.drawable.andorra))
            add(Country("Angola", "ao", "+244", R.drawable.angola))
            add(Country("Anguilla", "ai", "+1264", R.drawable.anguilla))
            add(Country("Antigua and Barbuda", "ag", "+1268", R.drawable.antigua_and_barbuda))
            add(Country("Argentina", "ar", "+54", R.drawable.argentina))
            add(Country("Aruba", "aw", "+297", R.drawable.aruba))
            add(Country("Australia", "au", "+61", R.drawable.australia))
            add(Country("Austria", "at", "+43", R.drawable.austria))
            add(Country("Bahamas", "bs", "+1242", R.drawable.bahamas))
            add(Country("Bahrain", "bh", "+973", R.drawable.bahrain))
            add(Country("Bangladesh", "bd", "+880", R.drawable.bangladesh))
            add(Country("Barbados", "bb", "+1246", R.drawable.barbados))
            add(Country("Belarus", "by", "+375", R.drawable.belarus))
            add(Country("Belgium", "be", "+32", R.drawable.belgium))
            add(Country("Belize", "bz", "+501", R.drawable.belize))
            add(Country("Benin", "bj", "+229", R.drawable.benin))
            add(Country("Bermuda", "bm", "+1441", R.drawable.bermuda))
            add(Country("Bhutan", "bt", "+975", R.drawable.bhutan))
            add(Country("Bolivia", "bo", "+591", R.drawable.bolivia))
            add(Country("Bosnia and Herzegovina", "ba", "+387", R.drawable.bosnia_and_herzegovina))
            add(Country("Botswana", "bw", "+267", R.drawable.botswana))
            add(Country("Brazil", "br", "+55", R.drawable.brazil))
            add(Country("British Indian Ocean Territory", "io", "+246", R.drawable.british_indian_ocean_territory))
            add(Country("British Virgin Islands", "vg", "+1284", R.drawable.british_virgin_islands))
            add(Country("Brunei", "bn", "+673", R.drawable.brunei))
            add(Country("Bulgaria", "bg", "+359", R.drawable.bulgaria))
            add(Country("Burkina Faso", "bf", "+226", R.drawable.burkina_faso))
            add(Country("Burundi", "bi", "+257", R.drawable.burundi))
            add(Country("Cambodia", "kh", "+855", R.drawable.cambodia))
            add(Country("Cameroon", "cm", "+237", R.drawable.cameroon))
            // '+1' is shared by Canada, the United States, the Dominican Republic and Puerto Rico,
            // so a dialling prefix alone cannot pick one of these four entries.
            add(Country("Canada", "ca", "+1", R.drawable.canada))
            add(Country("Cape Verde", "cv", "+238", R.drawable.cape_verde))
            add(Country("Cayman Islands", "ky", "+1345", R.drawable.cayman_islands))
            add(Country("Central African Republic", "cf", "+236", R.drawable.central_african_republic))
            add(Country("Chad", "td", "+235", R.drawable.chad))
            add(Country("Chile", "cl", "+56", R.drawable.chile))
            add(Country("China", "cn", "+86", R.drawable.china))
            add(Country("Colombia", "co", "+57", R.drawable.colombia))
            add(Country("Comoros", "km", "+269", R.drawable.comoros))
            add(Country("Congo (DRC)", "cd", "+243", R.drawable.democratic_republic_of_congo))
            add(Country("Congo (Republic)", "cg", "+242", R.drawable.republic_of_the_congo))
            add(Country("Cook Islands", "ck", "+682", R.drawable.cook_islands))
            add(Country("Costa Rica", "cr", "+506", R.drawable.costa_rica))
            add(Country("Croatia", "hr", "+385", R.drawable.croatia))
            add(Country("Cuba", "cu", "+53", R.drawable.cuba))
            add(Country("Curaçao", "cw", "+599", R.drawable.curacao))
            add(Country("Cyprus", "cy", "+357", R.drawable.cyprus))
            add(Country("Czech Republic", "cz", "+420", R.drawable.czech_republic))
            add(Country("Denmark", "dk", "+45", R.drawable.denmark))
            add(Country("Djibouti", "dj", "+253", R.drawable.djibouti))
            add(Country("Dominica", "dm", "+1767", R.drawable.dominica))
            add(Country("Dominican Republic", "do", "+1", R.drawable.dominican_republic))
            add(Country("Ecuador", "ec", "+593", R.drawable.ecuador))
            add(Country("Egypt", "eg", "+20", R.drawable.egypt))
            add(Country("El Salvador", "sv", "+503", R.drawable.salvador))
            add(Country("Equatorial Guinea", "gq", "+240", R.drawable.equatorial_guinea))
            add(Country("Eritrea", "er", "+291", R.drawable.eritrea))
            add(Country("Estonia", "ee", "+372", R.drawable.estonia))
            add(Country("Ethiopia", "et", "+251", R.drawable.ethiopia))
            add(Country("Falkland Islands", "fk", "+500", R.drawable.falkland_islands))
            add(Country("Faroe Islands", "fo", "+298", R.drawable.faroe_islands))
            add(Country("Fiji", "fj", "+679", R.drawable.fiji))
            add(Country("Finland", "fi", "+358", R.drawable.finland))
            add(Country("France", "fr", "+33", R.drawable.france))
            add(Country("French Polynesia", "pf", "+689", R.drawable.french_polynesia))
            add(Country("Gabon", "ga", "+241", R.drawable.gabon))
            add(Country("Gambia", "gm", "+220", R.drawable.gambia))
            add(Country("Germany", "de", "+49", R.drawable.germany))
            add(Country("Ghana", "gh", "+233", R.drawable.ghana))
            add(Country("Gibraltar", "gi", "+350", R.drawable.gibraltar))
            add(Country("Greece", "gr", "+30", R.drawable.greece))
            add(Country("Greenland", "gl", "+299", R.drawable.greenland))
            add(Country("Grenada", "gd", "+1473", R.drawable.grenada))
            add(Country("Guam", "gu", "+1671", R.drawable.guam))
            add(Country("Guatemala", "gt", "+502", R.drawable.guatemala))
            add(Country("Guinea", "gn", "+224", R.drawable.guinea))
            add(Country("Guinea-Bissau", "gw", "+245", R.drawable.guinea_bissau))
            add(Country("Guyana", "gy", "+592", R.drawable.guyana))
            add(Country("Haiti", "ht", "+509", R.drawable.haiti))
            add(Country("Honduras", "hn", "+504", R.drawable.honduras))
            add(Country("Hong Kong", "hk", "+852", R.drawable.hong_kong))
            add(Country("Hungary", "hu", "+36", R.drawable.hungary))
            add(Country("Iceland", "is", "+354", R.drawable.iceland))
            add(Country("India", "in", "+91", R.drawable.india))
            add(Country("Indonesia", "id", "+62", R.drawable.indonesia))
            add(Country("Iran", "ir", "+98", R.drawable.iran))
            add(Country("Iraq", "iq", "+964", R.drawable.iraq))
            add(Country("Ireland", "ie", "+353", R.drawable.ireland))
            add(Country("Israel", "il", "+972", R.drawable.israel))
            add(Country("Italy", "it", "+39", R.drawable.italy))
            add(Country("Jamaica", "jm", "+1876", R.drawable.jamaica))
            add(Country("Japan", "jp", "+81", R.drawable.japan))
            add(Country("Jordan", "jo", "+962", R.drawable.jordan))
            // Kazakhstan shares '+7' with Russia in the pinned block. Because Russia comes
            // earlier, a first-match search by prefix over this list returns Russia for both.
            add(Country("Kazakhstan", "kz", "+7", R.drawable.kazakhstan))
            add(Country("Kenya", "ke", "+254", R.drawable.kenya))
            add(Country("Kiribati", "ki", "+686", R.drawable.kiribati))
            add(Country("Kuwait", "kw", "+965", R.drawable.kuwait))
            add(Country("Kyrgyzstan", "kg", "+996", R.drawable.kyrgyzstan))
            add(Country("Laos", "la", "+856", R.drawable.laos 	))
            add(Country("Latvia", "lv", "+371", R.drawable.latvia))
            add(Country("Lebanon", "lb", "+961", R.drawable.lebanon))
            add(Country("Lesotho", "ls", "+266", R.drawable.lesotho))
            add(Country("Liberia", "lr", "+231", R.drawable.liberia))
            add(Country("Libya", "ly", "+218", R.drawable.libya	))
            add(Country("Liechtenstein", "li", "+423", R.drawable.liechtenstein))
            add(Country("Lithuania", "lt", "+370", R.drawable.lithuania))
            add(Country("Luxembourg", "lu", "+352", R.drawable.luxembourg))
            add(Country("Macau", "mo", "+853", R.drawable.macao))
            add(Country("Macedonia", "mk", "+389", R.drawable.republic_of_macedonia))
            add(Country("Madagascar", "mg", "+261", R.drawable.madagascar))
            add(Country("Malawi", "mw", "+265", R.drawable.malawi))
            add(Country("Malaysia", "my", "+60", R.drawable.malaysia))
            add(Country("Maldives", "mv", "+960", R.drawable.maldives))
            add(Country("Mali", "ml", "+223", R.drawable.mali))
            add(Country("Malta", "mt", "+356", R.drawable.malta))
            add(Country("Marshall Islands", "mh", "+692", R.drawable.marshall_island))
            add(Country("Martinique", "mq", "+596", R.drawable.martinique))
            add(Country("Mauritania", "mr", "+222", R.drawable.mauritania))
            add(Country("Mauritius", "mu", "+230", R.drawable.mauritius))
            add(Country("Mexico", "mx", "+52", R.drawable.mexico))
            add(Country("Micronesia", "fm", "+691", R.drawable.micronesia))
            add(Country("Moldova", "md", "+373", R.drawable.moldova))
            add(Country("Monaco", "mc", "+377", R.drawable.monaco))
            add(Country("Mongolia", "mn", "+976", R.drawable.mongolia))
            add(Country("Montenegro", "me", "+382", R.drawable.montenegro))
            add(Country("Montserrat", "ms", "+1664", R.drawable.montserrat))
            add(Country("Morocco", "ma", "+212", R.drawable.morocco))
            add(Country("Mozambique", "mz", "+258", R.drawable.mozambique))
            add(Country("Myanmar", "mm", "+95", R.drawable.myanmar))
            add(Country("Namibia", "na", "+264", R.drawable.namibia))
            add(Country("Nauru", "nr", "+674", R.drawable.nauru))
            add(Country("Nepal", "np", "+977", R.drawable.nepal))
            add(Country("Netherlands", "nl", "+31", R.drawable.netherlands))
            add(Country("New Zealand", "nz", "+64", R.drawable.new_zealand))
            add(Country("Nicaragua", "ni", "+505", R.drawable.nicaragua))
            add(Country("Niger", "ne", "+227", R.drawable.niger))
            add(Country("Nigeria", "ng", "+234", R.drawable.nigeria))
            add(Country("Niue", "nu", "+683", R.drawable.niue))
            add(Country("Norfolk Island", "nf", "+672",  R.drawable.norfolk_island))
            add(Country("Northern Mariana Islands", "mp", "+1670", R.drawable.northern_marianas_islands))
            add(Country("Norway", "no", "+47", R.drawable.norway))
            add(Country("Oman", "om", "+968", R.drawable.oman))
            add(Country("Pakistan", "pk", "+92", R.drawable.pakistan))
            add(Country("Palau", "pw", "+680", R.drawable.palau))
            add(Country("Palestine", "ps", "+970", R.drawable.palestine))
            add(Country("Panama", "pa", "+507", R.drawable.panama))
            add(Country("Papua New Guinea", "pg", "+675", R.drawable.papua_new_guinea))
            add(Country("Paraguay", "py", "+595", R.drawable.paraguay))
            add(Country("Peru", "pe", "+51", R.drawable.peru))
            add(Country("Philippines", "ph", "+63", R.drawable.philippines))
            add(Country("Poland", "pl", "+48", R.drawable.poland))
            add(Country("Puerto Rico", "pr", "+1", R.drawable.puerto_rico))
            add(Country("Qatar", "qa", "+974", R.drawable.qatar))
            add(Country("Romania", "ro", "+40", R.drawable.romania))
            add(Country("Rwanda", "rw", "+250", R.drawable.rwanda))
            add(Country("Saint Kitts and Nevis", "kn", "+1869", R.drawable.saint_kitts_and_nevis))
            add(Country("Samoa", "ws", "+685", R.drawable.samoa))
            add(Country("San Marino", "sm", "+378", R.drawable.san_marino))
            add(Country("São Tomé and Príncipe", "st", "+239", R.drawable.sao_tome_and_principe))
            add(Country("Saudi Arabia", "sa", "+966", R.drawable.saudi_arabia))
            add(Country("Senegal", "sn", "+221", R.drawable.senegal))
            add(Country("Serbia", "rs", "+381", R.drawable.serbia))
            add(Country("Seychelles", "sc", "+248", R.drawable.seychelles))
            add(Country("Sierra Leone", "sl", "+232", R.drawable.sierra_leone))
            add(Country("Singapore", "sg", "+65", R.drawable.singapore))
            add(Country("Sint Maarten", "sx", "+1721", R.drawable.sint_maarten))
            add(Country("Slovakia", "sk", "+421", R.drawable.slovakia))
            add(Country("Slovenia", "si", "+386", R.drawable.slovenia))
            add(Country("Solomon Islands", "sb", "+677", R.drawable.solomon_islands))
            add(Country("Somalia", "so", "+252", R.drawable.somalia))
            add(Country("South Africa", "za", "+27", R.drawable.south_africa))
            add(Country("South Korea", "kr", "+82", R.drawable.south_korea))
            add(Country("South Sudan", "ss", "+211", R.drawable.south_sudan))
            add(Country("Spain", "es", "+34", R.drawable.spain))
            add(Country("Sri Lanka", "lk", "+94", R.drawable.sri_lanka))
            add(Country("Sudan", "sd", "+249", R.drawable.sudan))
            add(Country("Suriname", "sr", "+597", R.drawable.suriname))
            add(Country("Swaziland", "sz", "+268", R.drawable.swaziland))
            add(Country("Sweden", "se", "+46", R.drawable.sweden 	))
            add(Country("Switzerland", "ch", "+41", R.drawable.switzerland 	))
            add(Country("Syria", "sy", "+963", R.drawable.syria))
            add(Country("Taiwan", "tw", "+886", R.drawable.taiwan))
            add(Country("Tajikistan", "tj", "+992", R.drawable.tajikistan))
            add(Country("Tanzania", "tz", "+255", R.drawable.tanzania))
            // Timor-Leste sorts under T by its display name, but its flag resource is named
            // east_timor, so the drawable names do not always follow the display names.
            add(Country("Timor-Leste", "tl", "+670", R.drawable.east_timor))
            add(Country("Togo", "tg", "+228", R.drawable.togo))
            add(Country("Tokelau", "tk", "+690", R.drawable.tokelau))
            add(Country("Tonga", "to", "+676", R.drawable.tonga))
            add(Country("Trinidad and Tobago", "tt", "+1868", R.drawable.trinidad_and_tobago))
            add(Country("Tunisia", "tn", "+216", R.drawable.tunisia))
            add(Country("Turkey", "tr", "+90", R.drawable.turkey))
            add(Country("Turkmenistan", "tm", "+993", R.drawable.turkmenistan))
            add(Country("Turks and Caicos Islands", "tc", "+1649", R.drawable.turks_and_caicos))
            add(Country("Tuvalu", "tv", "+688", R.drawable.tuvalu))
            add(Country("U.S. Virgin Islands", "vi", "+1340", R.drawable.virgin_islands))
            add(Country("Uganda", "ug", "+256", R.drawable.uganda))
            add(Country("United Arab Emirates", "ae", "+971", R.drawable.united_arab_emirates))
            add(Country("Uruguay", "uy", "+598", R.drawable.uruguay))
            add(Country("Uzbekistan", "uz", "+998", R.drawable.uzbekistn))
            add(Country("Vanuatu", "vu", "+678", R.drawable.vanuatu))
            // Vatican City reuses Italy's '+39', another prefix that maps to two entries.
            add(Country("Vatican City", "va", "+39", R.drawable.vatican_city))
            add(Country("Venezuela", "ve", "+58", R.drawable.venezuela))
            add(Country("Vietnam", "vn", "+84", R.drawable.vietnam))
            add(Country("Yemen", "ye", "+967", R.drawable.yemen 	))
            add(Country("Zambia", "zm", "+260", R.drawable.zambia))
            // Zimbabwe closes the sorted block; an entry appended after it keeps the order only if
            // its name sorts after 'Zimbabwe'.
            add(Country("Zimbabwe", "zw", "+263", R.drawable.zimbabwe))
        }
    }

    /**
     * Holds the two entry points, one cached and one uncached. Each creates a throwaway
     * CountryProvider when it needs data.
     */
    companion object {
        /**
         * Starts null, so the first countrys call always builds the list. After that it holds only
         * a weak reference, so the list stays cached only while some caller keeps a strong
         * reference to it.
         */
        private var sCountries: WeakReference<List<Country>>? = null

        // cached weakly; rebuilt when the reference has been cleared
        val countrys: List<Country>
            get() {
                // Yields null in two cases: before the first call, through the safe call on a null
                // sCountries, and after the collector has cleared the referent. The branch below
                // handles both the same way.
                var countryList = sCountries?.get()
                if (countryList == null) {
                    // Building a provider also fills its three-entry local list, which is
                    // discarded with the provider. Only the main list survives, held by the cache
                    // and by the caller.
                    countryList = CountryProvider().mCountryList
                    // The cleared WeakReference is replaced rather than reused, because a
                    // WeakReference cannot be given a new referent.
                    sCountries = WeakReference(countryList)
                }
                // Returned from the local variable rather than read back through sCountries.get(),
                // so the caller gets a strong reference even if a collection happens right after
                // the assignment. The list's identity can still change between calls once it has
                // been collected, so callers should not compare results by reference.
                return countryList
            }

        /**
         * Every call constructs a new provider, so each result is a separate three-entry list, and
         * the full 215-entry main list is built and thrown away each time as well. Callers that
         * read it repeatedly can keep one result instead.
         */
        val localCountrys: List<Country>
            get() = CountryProvider().mLocalCountryList
    }
}
