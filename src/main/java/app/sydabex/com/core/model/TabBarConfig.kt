/*
 * Describes a tab bar layout. Its defaults give an empty style and no items.
 */
package app.sydabex.com.core.model

data class TabBarConfig(
    val style: String = "",
    val items: List<TabBarItemConfig> = emptyList()
)
