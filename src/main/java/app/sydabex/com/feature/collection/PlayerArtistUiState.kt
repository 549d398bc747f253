/*
 * Artist state for the player; by default there is no artist, no loading and no error.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.core.model.ArtistProfile

data class PlayerArtistUiState(val artistId: Long? = null, val isLoading: Boolean = false, val hasError: Boolean = false, val artist: ArtistProfile? = null)
