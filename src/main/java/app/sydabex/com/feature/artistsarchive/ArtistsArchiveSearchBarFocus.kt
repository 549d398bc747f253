/*
 * Requests focus through the FocusRequester, then shows the software keyboard; when the controller
 * is null, only the keyboard step is skipped.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

class ArtistsArchiveSearchBarFocus(private val focusRequester: FocusRequester, private val keyboardController: SoftwareKeyboardController?) {
    suspend fun run() {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
