/*
 * Screen state for the artist page, which starts as loading with an empty artist profile.
 */
package app.sydabex.com.feature.artist

import app.sydabex.com.core.model.ArtistProfile

data class ArtistUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val artist: ArtistProfile = ArtistProfile(null, "", "", "", "", 0, false, emptyMap(), emptyList()),
    val isFollowBusy: Boolean = false,
)
