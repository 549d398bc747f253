package app.sydabex.com.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope

class GlobalBottomSheetAlertState(
    val scope: CoroutineScope,
) {
    /**
     * With neverEqualPolicy, every assignment notifies readers, even an equal config; null means
     * no alert.
     */
    var config by mutableStateOf<GlobalBottomSheetAlertConfig?>(null, neverEqualPolicy())
}
