/*
 * Turns an integer code plus an untyped receiver into a no-argument callback, so one class can act
 * as the click or retry handler for the home, player, explore, intro and profile screens. Calling
 * it runs the branch chosen by classId. That branch casts receiver to the type it expects and
 * calls into it. A code and receiver that don't match throw ClassCastException at call time, not
 * at construction. Any code above 28 falls to the FollowedArtistsViewModel refresh.
 */
package app.sydabex.com.feature.home

import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.explore.ExploreViewModel
import app.sydabex.com.feature.explore.PublicPlaylistsViewModel
import app.sydabex.com.feature.intro.IntroViewModel
import app.sydabex.com.feature.profile.FollowedArtistsViewModel
import app.sydabex.com.feature.profile.FollowedPlaylistsViewModel
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.PlaylistFormState
import app.sydabex.com.feature.profile.NotificationsViewModel
import app.sydabex.com.feature.profile.ProfileAuthViewModel
import app.sydabex.com.feature.profile.ProfileViewModel

private class HomeScreenAction(
    private val receiver: Any,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Each branch relies on the pairing set at construction, e.g. classId 1 must come with a
        // PlayerController and classId 0 with a HomeViewModel.
        when (classId) {
            0 -> (receiver as HomeViewModel).refresh()
            1 -> (receiver as PlayerController).toggleShuffle()
            // Clears the time-based target and sets end-of-track mode; updateSnapshot then
            // publishes the new timer settings.
            2 -> (receiver as PlayerController).run {
                sleepTimerTargetElapsedMs = null
                sleepTimerEndOfTrack = true
                updateSnapshot()
            }
            // Clears both the time target and end-of-track mode, leaving no sleep timer set, then
            // publishes via updateSnapshot.
            3 -> (receiver as PlayerController).run {
                sleepTimerTargetElapsedMs = null
                sleepTimerEndOfTrack = false
                updateSnapshot()
            }
            4 -> (receiver as ExploreViewModel).refresh()
            5 -> (receiver as PublicPlaylistsViewModel).run {
                // Cancels any pending search job before clearing, so an older search cannot write
                // its results over the cleared query.
                searchJob?.cancel()
                val mutableValue = _uiState
                // Does nothing when both query and appliedQuery are already blank, so there is no
                // reload when there is nothing to clear.
                if (
                    !mutableValue.value.query.isBlank() ||
                    !mutableValue.value.appliedQuery.isBlank()
                ) {
                    // compareAndSet retries if another writer changed the state between the read
                    // and the write, so only query is replaced and other concurrent updates
                    // survive; appliedQuery is not touched here.
                    while (true) {
                        val state = mutableValue.value
                        if (
                            mutableValue.compareAndSet(
                                state,
                                state.copy(
                                    query = "",
                                ),
                            )
                        ) {
                            break
                        }
                    }
                    refresh(false)
                }
            }
            6 -> (receiver as PublicPlaylistsViewModel).refresh(false)
            7 -> (receiver as PublicPlaylistsViewModel).refresh(true)
            // Codes 8, 9 and 10 behave the same: they recheck connectivity first, so isOnline is
            // current when the feed reloads.
            8 -> (receiver as HomeViewModel).run {
                connectivity.recheck()
                refresh()
            }
            9 -> (receiver as HomeViewModel).run {
                connectivity.recheck()
                refresh()
            }
            10 -> (receiver as HomeViewModel).run {
                connectivity.recheck()
                refresh()
            }
            11 -> (receiver as IntroViewModel).run {
                // Dismisses the error and keeps every other field of the intro state.
                _uiState.value = _uiState.value.copy(error = null)
            }
            12 -> (receiver as IntroViewModel).bootstrap()
            13 -> (receiver as FollowedPlaylistsViewModel).refresh()
            14 -> (receiver as FollowedPlaylistsViewModel).refresh()
            15 -> (receiver as MyPlaylistsViewModel).refresh()
            16 -> (receiver as MyPlaylistsViewModel).refresh()
            17 -> (receiver as MyPlaylistsViewModel).run {
                // When creation is disabled, posts a notice and leaves the form closed; otherwise
                // sets a form state with playlistId 0L.
                if (!_uiState.value.creationEnabled) {
                    noticeCenter.post(
                        tx("playlists.9df621", "امکان ساخت پلی‌لیست جدید در حال حاضر غیرفعال است."),
                    )
                } else {
                    _formState.value = PlaylistFormState(playlistId = 0L)
                }
            }
            18 -> (receiver as MyPlaylistsViewModel).run {
                // Resets the form to PlaylistFormState defaults.
                _formState.value = PlaylistFormState()
            }
            19 -> (receiver as MyPlaylistsViewModel).run {
                val formState = _formState.value
                // The name is trimmed before checking, e.g. "  Mix " becomes "Mix" and "   "
                // counts as blank. A blank name keeps the typed input and only adds errorMessage;
                // a blank userToken posts a notice; only when both pass does submitForm get the
                // trimmed name.
                val cleanName = formState.name.trim()
                when {
                    cleanName.isBlank() -> {
                        _formState.value = formState.copy(
                            errorMessage = tx("playlists.04204c", "نام پلی‌لیست الزامی است."),
                        )
                    }
                    userToken.isBlank() -> {
                        noticeCenter.post(
                            tx("playlists.dda27d", "توکن کاربر یافت نشد. دوباره وارد حساب شوید."),
                        )
                    }
                    else -> {
                        submitForm(formState, cleanName)
                    }
                }
            }
            20 -> (receiver as ProfileAuthViewModel).consumeMessage()
            21 -> (receiver as ProfileAuthViewModel).consumeMessage()
            22 -> (receiver as ProfileAuthViewModel).consumeMessage()
            23 -> (receiver as ProfileAuthViewModel).consumeMessage()
            24 -> (receiver as NotificationsViewModel).refresh()
            25 -> (receiver as NotificationsViewModel).run {
                // Skipped while "read_all" is already in busyKeys, so repeated taps don't start a
                // second bulk status update.
                if ("read_all" !in _uiState.value.busyKeys) {
                    updateStatus("read_all")
                }
            }
            26 -> (receiver as NotificationsViewModel).refresh()
            27 -> (receiver as ProfileViewModel).logout()
            28 -> (receiver as FollowedArtistsViewModel).refresh()
            else -> (receiver as FollowedArtistsViewModel).refresh()
        }
    }
}
