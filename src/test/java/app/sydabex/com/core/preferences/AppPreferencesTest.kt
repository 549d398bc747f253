/*
 * Checks that claimFreeSinglePlay grants plays up to the limit it is given and reports how many
 * are left. It refuses any claim past the limit, and freeSinglePlaysToday counts only the granted
 * claims.
 */
package app.sydabex.com.core.preferences

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferencesTest {
    @Test
    fun freeSinglePlaysStopAtTheLimit() = runBlocking {
        val preferences = AppPreferences(ApplicationProvider.getApplicationContext())
        assertTrue(preferences.claimFreeSinglePlay(2).allowed)
        val second = preferences.claimFreeSinglePlay(2)
        assertTrue(second.allowed)
        // Limit 2 minus two granted claims leaves 0 remaining.
        assertEquals(0, second.remaining)
        assertFalse(preferences.claimFreeSinglePlay(2).allowed)
        // The refused third claim is not counted, so today's count stays at 2.
        assertEquals(2, preferences.freeSinglePlaysToday.first())
    }
}
