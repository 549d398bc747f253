/*
 * Checks that ProfileSettingsViewModel.updateQuality writes each QualityTarget to its own field of
 * AppSettings. Two picks are made, then the stored settings flow is read over and over on the main
 * looper until it equals AppSettings with only those two fields changed. The test then writes both
 * fields back and waits for plain AppSettings(), because AppPreferences sits on the application
 * context and its values stay for the process's later tests.
 */
package app.sydabex.com.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSettingsViewModelTest {
    @Test
    fun eachQualityPickerWritesItsOwnSetting() {
        val preferences = AppPreferences(ApplicationProvider.getApplicationContext())
        val viewModel = ProfileSettingsViewModel(preferences)
        // High320 for mobile and Standard128 for Wi-Fi differ, so a picker that wrote the other
        // target's field would never reach the awaited equality.
        viewModel.updateQuality(QualityTarget.MobilePlayback, PlaybackQualityOption.High320)
        viewModel.updateQuality(QualityTarget.WifiDownload, PlaybackQualityOption.Standard128)
        val expected = AppSettings(
            mobilePlaybackQuality = PlaybackQualityOption.High320,
            wifiDownloadQuality = PlaybackQualityOption.Standard128,
        )
        // Times out unless exactly the two picked settings changed.
        MusicApiStub.awaitMain { runBlocking { preferences.settings.first() } == expected }

        // Back to the defaults, for the tests that share this process's preferences.
        viewModel.updateQuality(QualityTarget.MobilePlayback, PlaybackQualityOption.Auto)
        // High320 is written back for Wi-Fi download because the next wait compares with
        // AppSettings(), so that value must be the field's default.
        viewModel.updateQuality(QualityTarget.WifiDownload, PlaybackQualityOption.High320)
        MusicApiStub.awaitMain { runBlocking { preferences.settings.first() } == AppSettings() }
    }
}
