package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable internal fun resetChromeHeight(showAppChrome: Boolean, chromeHeightPx: MutableState<Int>) {
    LaunchedEffect(showAppChrome) {
        // Only hiding clears the height. When the chrome is shown again, layout measures it and
        // writes the new value.
        if (!showAppChrome) chromeHeightPx.value = 0 // Reset measured height when the app chrome is hidden
    }
}
