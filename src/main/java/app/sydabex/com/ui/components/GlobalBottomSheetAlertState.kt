/*
 * Keeps the active alert sheet config in Compose state: show sets a one-button info notice, and
 * hide clears it later in a coroutine.
 */
package app.sydabex.com.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.brandPrimary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GlobalBottomSheetAlertState(
    val scope: CoroutineScope,
) {
    /**
     * neverEqualPolicy notifies readers on every assignment, even of an equal config.
     */
    var config by mutableStateOf<GlobalBottomSheetAlertConfig?>(null, neverEqualPolicy())

    /** Shows a plain notice whose only action closes it. */
    fun show(title: String, message: String) {
        config = GlobalBottomSheetAlertConfig(
            title,
            message,
            Icons.Rounded.Info,
            brandPrimary,
            GlobalBottomSheetAlertAction(tx("common.ed52d3", "متوجه شدم")),
        )
    }

    fun hide() {
        // config becomes null only once the launched coroutine runs, not on return.
        scope.launch(block = GlobalBottomSheetAlertStateHide(this))
    }
}
