/*
 * Describes a single tappable row in the profile screen.
 */
package app.sydabex.com.feature.profile

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A data class compares onClick in equals, so two specs match only if their lambdas are equal.
 */
data class ProfileRowSpec(
    val title: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
