/*
 * Captures the full argument set of AuthTextField, including keyboard options, keyboard actions
 * and visual transformation, and forwards it from invoke() as a single composable call.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.VisualTransformation

internal class AuthTextFieldLambda(
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val label: String,
    private val placeholder: String,
    private val modifier: Modifier,
    private val leadingIcon: ImageVector,
    private val trailingIcon: (@Composable () -> Unit)?,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val visualTransformation: VisualTransformation,
    private val singleLine: kotlin.Boolean,
    private val supportingText: String?,
    private val isError: kotlin.Boolean,
) {
    /**
     * Arguments are named, so this order differing from the constructor's has no effect; a null
     * trailingIcon or supportingText reaches AuthTextField as null, with no default put in its
     * place.
     */
    @Composable
    operator fun invoke(): Unit = AuthTextField(value = value, onValueChange = onValueChange, label = label, placeholder = placeholder, leadingIcon = leadingIcon, modifier = modifier, trailingIcon = trailingIcon, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, visualTransformation = visualTransformation, singleLine = singleLine, supportingText = supportingText, isError = isError)
}
