/*
 * Playlist create or edit form state; the defaults give a hidden, empty, non-public form that is
 * not submitting.
 */
package app.sydabex.com.feature.profile

data class PlaylistFormState(
    val visible: Boolean = false,
    val isEdit: Boolean = false,
    val playlistId: Long = 0L,
    val name: String = "",
    val description: String = "",
    val isPublic: Boolean = false,
    val nameError: String = "",
    val isSubmitting: Boolean = false,
)
