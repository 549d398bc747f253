/*
 * Calls content directly, adding no layout or modifier.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable

@Composable
internal fun ProfileScreenKtSectionCardContentLambda(
    content: @Composable () -> Unit
) {
    content()
}
