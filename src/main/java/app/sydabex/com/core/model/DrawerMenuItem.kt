/*
 * Value type pairing an id and label with a visibility flag.
 */
package app.sydabex.com.core.model

data class DrawerMenuItem(
    val id: String,
    val label: String,
    val visible: Boolean,
)
