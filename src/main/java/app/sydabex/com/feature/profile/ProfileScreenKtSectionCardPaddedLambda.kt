/*
 * Wraps content in a Column with 16dp padding on every side. It does not fill the width, so its
 * size follows the content.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ProfileScreenKtSectionCardPaddedLambda(
    content: @Composable () -> Unit
) {
    Column(Modifier.padding(16.dp)) {
        content()
    }
}
