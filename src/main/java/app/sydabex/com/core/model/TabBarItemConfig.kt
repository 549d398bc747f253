/*
 * Describes one tab entry by its id and label, with a flag for whether it is shown.
 */
package app.sydabex.com.core.model

data class TabBarItemConfig(
    val id: String,
    val label: String,
    val visible: Boolean
)
