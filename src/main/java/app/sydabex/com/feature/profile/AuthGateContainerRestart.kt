package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import app.sydabex.com.feature.auth.GateAuthContainer

// Hosts the given content again inside either the auth gate container or a section card.
class AuthGateContainerRestart(private val content: @Composable () -> Unit, private val classId: Int) {
    @Composable
    operator fun invoke() {
        // A classId of 0 uses the auth gate container; every other value, negatives included, gets
        // a section card.
        when (classId) {
            0 -> {
                GateAuthContainer(content)
            }
            else -> {
                SectionCard(content = content)
            }
        }
    }
}
