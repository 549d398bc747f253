/*
 * Builds UserProfileViewModel from a SavedStateHandle holding a username and a
 * DefaultUserProfileRepository over a MusicApiStub server. It then checks that an unknown user
 * ends loading with the server's message as the error.
 */
package app.sydabex.com.feature.userprofile

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.sydabex.com.core.data.DefaultUserProfileRepository
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProfileViewModelTest {
    /**
     * The username goes under the "username" key, the key the view model reads its argument from.
     */
    private fun profileOf(stub: MusicApiStub, username: String) =
        UserProfileViewModel(SavedStateHandle(mapOf("username" to username)), DefaultUserProfileRepository(stub.api))

    @Test
    fun anUnknownUserShowsTheServersMessage() = MusicApiStub().use { stub ->
        val profile = profileOf(stub, "nobody")
        // The wait ends as soon as loading stops, whether or not it failed; the next line requires
        // the error.
        MusicApiStub.awaitMain { !profile.uiState.value.isLoading }
        assertEquals("کاربر یافت نشد.", profile.uiState.value.error)
    }
}
