package app.sydabex.com.feature.profile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body used by hideThen: hides the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun hideSheetBlock(sheetState: SheetState): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
}
