package com.example.config

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class CountryMapperTest {

    @Test
    fun splitRegionsPickFlagAndNameByAuthorHashParityAndUnknownRegionsFallBack() {
        val app = RuntimeEnvironment.getApplication()
        ActivityViewManager.appContext = app
        val japan = app.getString(R.string.country_east_asia_japan)
        val korea = app.getString(R.string.country_east_asia_korea)

        // "author-2" hashes even, "author-1" odd and "author_100" negative odd.
        assertEquals(R.drawable.flag_jp, CountryMapper.getFlagResource("eastAsia", "author-2"))
        assertEquals(japan, CountryMapper.getCountryName("eastAsia", "author-2"))
        assertEquals(R.drawable.flag_kr, CountryMapper.getFlagResource("eastAsia", "author-1"))
        assertEquals(korea, CountryMapper.getCountryLabel("eastAsia", "author-1"))
        assertEquals(R.drawable.flag_kr, CountryMapper.getFlagResource("eastAsia", "author_100"))
        assertEquals(korea, CountryMapper.getCountryName("eastAsia", "author_100"))

        assertEquals(R.drawable.flag_us, CountryMapper.getFlagResource("mars", "author-2"))
        assertEquals("mars", CountryMapper.getCountryLabel("mars", "author-2"))
        assertEquals(R.drawable.flag_us, CountryMapper.getFlagResource(" ", "author-2"))
        assertEquals(app.getString(R.string.country_usa), CountryMapper.getCountryName(null, "author-2"))
    }
}
