/*
 * Runs content inside a full-width Column, which gives the content its ColumnScope receiver.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ProfileScreenKtSectionCardColumnLambda(
    content: @Composable ColumnScope.() -> Unit
) {
    Column(Modifier.fillMaxWidth()) {
        content()
    }
}
