/*
 * Holds playlist feature switches and filter options; the defaults turn creation and the panel on
 * and the other switches off.
 */
package app.sydabex.com.core.model

data class PlaylistsConfig(
    val creationEnabled: Boolean = true,
    val panelVisible: Boolean = true,
    val approvalRequired: Boolean = false,
    val filters: List<PlaylistFilterOption> = emptyList(),
    val profilesEnabled: Boolean = false,
    val followEnabled: Boolean = false,
)
