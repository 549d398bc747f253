package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Calls onLoginRequired once each time this enters composition, using the callback from that first
 * composition.
 */
@Composable private fun LoginRequiredOnEnterEffect(onLoginRequired: () -> Unit) { LaunchedEffect(Unit) {
                onLoginRequired() } }
