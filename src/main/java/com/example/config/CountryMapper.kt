/*
 * Maps a region key and an author id to a flag drawable or a localized country name. All three
 * methods follow the same rules. A null or blank region falls back to the USA. Matching is exact
 * and case-sensitive. The eastAsia and globalBlackHair regions are split between two countries by
 * the parity of the author id's hash, so the same author id gives the same country in every
 * method. The two string methods return identical results, but an unknown region gives the USA
 * flag from getFlagResource and the raw region key as text from the string methods.
 */
package com.example.config

object CountryMapper {
    /**
     * Returns the object itself, so callers that expect an instance accessor reach the same
     * singleton.
     */
    val instance: CountryMapper get() = this

    fun getFlagResource(region: String?, authorId: String): Int {

        if (region.isNullOrBlank()) return R.drawable.flag_us

        // The parity split works like this: "ab".hashCode() is 3105, which is odd, so eastAsia
        // gives flag_kr. A negative odd hash gives -1, which is also non-zero, so it also lands on
        // the second country.
        return when (region) {

            "global" -> R.drawable.flag_us
            "eastAsia" -> if (authorId.hashCode() % 2 == 0) R.drawable.flag_jp else R.drawable.flag_kr
            "africa" -> R.drawable.flag_gh
            "india" -> R.drawable.flag_in
            "globalBlackHair" -> if (authorId.hashCode() % 2 == 0) R.drawable.flag_it else R.drawable.flag_ru
            "brazil" -> R.drawable.flag_br
            "indonesia" -> R.drawable.flag_id
            "SaudiArabia" -> R.drawable.flag_sa
            else -> R.drawable.flag_us
        }
    }

    fun getCountryLabel(region:String?, authorId:String):String {

        // Strings are read through ActivityViewManager.appContext, so that context must be
        // available before this is called.
        if (region.isNullOrBlank()) return ActivityViewManager.appContext.resources.getString(R.string.country_usa)

        // An unknown non-blank region is returned as given, e.g. "europe" stays "europe", instead
        // of mapping to the USA as getFlagResource does.
        return when (region) {

            "global" -> ActivityViewManager.appContext.resources.getString(R.string.country_usa)
            "eastAsia" -> if (authorId.hashCode() % 2 == 0) ActivityViewManager.appContext.resources.getString(R.string.country_east_asia_japan) else ActivityViewManager.appContext.resources.getString(R.string.country_east_asia_korea)
            "africa" -> ActivityViewManager.appContext.resources.getString(R.string.country_east_africa)
            "india" -> ActivityViewManager.appContext.resources.getString(R.string.country_india)
            "globalBlackHair" -> if (authorId.hashCode() % 2 == 0) ActivityViewManager.appContext.resources.getString(R.string.country_italy) else ActivityViewManager.appContext.resources.getString(R.string.country_russia)
            "brazil" -> ActivityViewManager.appContext.resources.getString(R.string.country_brazil)
            "indonesia" -> ActivityViewManager.appContext.resources.getString(R.string.country_indonesia)
            "SaudiArabia" -> ActivityViewManager.appContext.resources.getString(R.string.country_saudi_arabia)
            else -> region
        }
    }

    /**
     * Gives the same mapping as getCountryLabel, case for case, including the hash-parity split
     * and the raw fallback.
     */
    fun getCountryName(region:String?, authorId:String):String {

        if (region.isNullOrBlank()) return ActivityViewManager.appContext.resources.getString(R.string.country_usa)

        return when (region) {

            "global" -> ActivityViewManager.appContext.resources.getString(R.string.country_usa)
            "eastAsia" -> if (authorId.hashCode() % 2 == 0) ActivityViewManager.appContext.resources.getString(R.string.country_east_asia_japan) else ActivityViewManager.appContext.resources.getString(R.string.country_east_asia_korea)
            "africa" -> ActivityViewManager.appContext.resources.getString(R.string.country_east_africa)
            "india" -> ActivityViewManager.appContext.resources.getString(R.string.country_india)
            "globalBlackHair" -> if (authorId.hashCode() % 2 == 0) ActivityViewManager.appContext.resources.getString(R.string.country_italy) else ActivityViewManager.appContext.resources.getString(R.string.country_russia)
            "brazil" -> ActivityViewManager.appContext.resources.getString(R.string.country_brazil)
            "indonesia" -> ActivityViewManager.appContext.resources.getString(R.string.country_indonesia)
            "SaudiArabia" -> ActivityViewManager.appContext.resources.getString(R.string.country_saudi_arabia)
            else -> region
        }

    }
}
