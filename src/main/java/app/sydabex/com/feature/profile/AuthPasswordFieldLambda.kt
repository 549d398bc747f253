/*
 * Packages every argument of AuthPasswordField into one object whose invoke() makes the composable
 * call, so the call can be stored or passed as a value.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction

internal class AuthPasswordFieldLambda(
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val label: String,
    private val placeholder: String,
    private val isError: kotlin.Boolean,
    private val onNext: () -> Unit,
    private val imeAction: ImeAction,
    private val onToggleVisibility: () -> Unit,
    private val passwordVisible: kotlin.Boolean,
    private val supportingText: String?,
) {
    /**
     * Arguments are fixed at construction, so new text or a new visibility state needs a new
     * instance; invoke() forwards the stored fields unchanged.
     */
    @Composable
    operator fun invoke(): Unit = AuthPasswordField(value = value, onValueChange = onValueChange, label = label, placeholder = placeholder, isError = isError, onNext = onNext, imeAction = imeAction, onToggleVisibility = onToggleVisibility, passwordVisible = passwordVisible, supportingText = supportingText)
}
