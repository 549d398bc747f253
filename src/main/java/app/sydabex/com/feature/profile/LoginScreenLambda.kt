/*
 * Bundles the navigation callbacks, modifier, brand flag and ProfileAuthViewModel for
 * ProfileLoginScreen; invoke() passes them on unchanged as one composable call.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class LoginScreenLambda(
    private val onBack: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onForgotPassword: () -> Unit,
    private val onSwitchMode: () -> Unit,
    private val modifier: Modifier,
    private val showBrand: kotlin.Boolean,
    private val model: ProfileAuthViewModel,
) {
    /**
     * The same model instance is handed over on every call.
     */
    @Composable
    operator fun invoke(): Unit = ProfileLoginScreen(onBack = onBack, onSuccess = onSuccess, onForgotPassword = onForgotPassword, onSwitchMode = onSwitchMode, modifier = modifier, showBrand = showBrand, model = model)
}
