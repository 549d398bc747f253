/*
 * Pairs a download status's display label with the colour it is drawn in.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.ui.graphics.Color

data class StatusMeta(val label: String, val color: Color)
