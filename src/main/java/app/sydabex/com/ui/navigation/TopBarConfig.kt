/*
 * Immutable top bar settings; the two-argument constructor sets subtitle to an empty string.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Immutable

@Immutable
data class TopBarConfig(
    val title: String,
    val subtitle: String,
    val useBrand: Boolean,
) {
    constructor(title: String, useBrand: Boolean) : this(title, "", useBrand)
}
