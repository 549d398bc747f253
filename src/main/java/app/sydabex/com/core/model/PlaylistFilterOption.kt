/*
 * Pairs a filter's key with the label shown for it.
 */
package app.sydabex.com.core.model

data class PlaylistFilterOption(
    val key: String,
    val label: String
)
