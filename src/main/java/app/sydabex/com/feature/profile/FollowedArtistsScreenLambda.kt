/*
 * Binds one followed artist to a click callback; invoking it calls onArtistClick with that artist,
 * whatever $to$invoke holds.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.FollowedArtist

class FollowedArtistsScreenLambda(

    private val onArtistClick: (FollowedArtist) -> Unit,

    private val `$artist`:

    FollowedArtist,

    private val `$to$invoke`:Int,
    ) : () -> Unit {

    override fun invoke() = when(`$to$invoke`){
        0 -> onArtistClick(
            `$artist`,
        )
        else -> onArtistClick(
            `$artist`,
        )
    }
}
