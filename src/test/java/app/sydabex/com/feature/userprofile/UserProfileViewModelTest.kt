package app.sydabex.com.feature.userprofile

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultUserProfileRepository
import app.sydabex.com.feature.MusicApiStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProfileViewModelTest {
    private fun profileOf(stub: MusicApiStub, username: String) =
        UserProfileViewModel(SavedStateHandle(mapOf("username" to username)), DefaultUserProfileRepository(stub.api))

    @Test
    fun opensAnotherUsersProfile() = MusicApiStub().use { stub ->
        runBlocking { DefaultAuthRepository(stub.api).register("mina", "mina@example.com", "secret1") }
        val profile = profileOf(stub, "mina")
        MusicApiStub.awaitMain { !profile.uiState.value.isLoading }
        assertNull(profile.uiState.value.error)
        assertEquals("mina", profile.uiState.value.profile?.username)
    }

    @Test
    fun anUnknownUserShowsTheServersMessage() = MusicApiStub().use { stub ->
        val profile = profileOf(stub, "nobody")
        MusicApiStub.awaitMain { !profile.uiState.value.isLoading }
        assertEquals("کاربر یافت نشد.", profile.uiState.value.error)
    }
}
