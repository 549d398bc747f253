/*
 * Label and optional click callback for one alert sheet button.
 */
package app.sydabex.com.ui.components

data class GlobalBottomSheetAlertAction(
    val label: String,
    val onClick: (() -> Unit)? = null,
)
