/*
 * Runs content in a full-width Column with the appSurface background and 20dp inner padding.
 * background comes before padding, so the fill also covers the padded edge.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appSurface

@Composable
internal fun ProfileScreenKtSectionCardSurfaceLambda(
    content: @Composable ColumnScope.() -> Unit
) {
    Column(Modifier.fillMaxWidth().background(appSurface).padding(20.dp)) {
        content()
    }
}
