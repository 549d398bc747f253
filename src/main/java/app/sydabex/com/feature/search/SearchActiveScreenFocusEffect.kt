/*
 * Moves focus to the requester's target, then shows the software keyboard when a controller
 * exists.
 */
package app.sydabex.com.feature.search

import androidx.compose.ui.focus.FocusRequester

suspend fun searchActiveScreenFocusEffect(
    focusRequester: FocusRequester,
    keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
) {
    focusRequester.requestFocus()
    keyboardController?.show()
}
