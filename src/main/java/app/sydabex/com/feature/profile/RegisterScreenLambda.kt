/*
 * Does for ProfileRegisterScreen what the login holder does for the login screen: the stored
 * callbacks, modifier, brand flag and model are forwarded by name.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class RegisterScreenLambda(
    private val onBack: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onForgotPassword: () -> Unit,
    private val onSwitchMode: () -> Unit,
    private val modifier: Modifier,
    private val showBrand: kotlin.Boolean,
    private val model: ProfileAuthViewModel,
) {
    /**
     * Callbacks are handed over as given, so they fire exactly as the caller defined them.
     */
    @Composable
    operator fun invoke(): Unit = ProfileRegisterScreen(
        onBack = onBack,
        onSuccess = onSuccess,
        onForgotPassword = onForgotPassword,
        onSwitchMode = onSwitchMode,
        modifier = modifier,
        showBrand = showBrand,
        model = model
    )
}
