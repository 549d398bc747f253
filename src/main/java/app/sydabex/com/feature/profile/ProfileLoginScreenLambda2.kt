/*
 * Lays out the login form inside a column: identifier and password fields bound to caller-owned
 * MutableStates, a submit button, an optional SMS login button and a register link. The password
 * field's Done action and the button call the same submit callback. The isLoading flag in uiState
 * drives the button's loading state and disables the SMS button.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx

/** Content of the login screen scaffold: credentials, submit button and links to other auth flows. */
class ProfileLoginScreenLambda2(
    val identifier: MutableState<String>,
    val password: MutableState<String>,
    val showPassword: MutableState<Boolean>,
    val submit: () -> Unit,
    val showAlternateMethod: Boolean,
    val onOpenMobileAuth: () -> Unit,
    val onOpenRegister: () -> Unit,
    val uiState: MutableState<ProfileAuthUiState>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Edits write straight back into the caller's identifier state, which feeds value on the
        // next recomposition.
        AuthTextField(
            value = identifier.value,
            onValueChange = { identifier.value = it },
            label = tx("auth.7feb52", "نام کاربری، ایمیل یا شماره موبایل"),
            placeholder = tx("auth.e5b90a", "نام کاربری، ایمیل یا موبایل"),
            leadingIcon = Icons.Default.AccountCircle,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        )
        Spacer(Modifier.height(12.dp))
        // Done on the keyboard calls submit, the same callback as the button. The eye toggle flips
        // showPassword, so the caller's state keeps the visibility across recompositions.
        AuthPasswordField(
            value = password.value,
            onValueChange = { password.value = it },
            label = tx("auth.681438", "رمز عبور"),
            placeholder = tx("auth.5df0ff", "رمز عبور را وارد کنید"),
            showPassword = showPassword.value,
            onTogglePassword = { showPassword.value = !showPassword.value },
            imeAction = ImeAction.Done,
            onImeAction = submit,
        )
        Spacer(Modifier.height(20.dp))
        AuthPrimaryButton(
            text = tx("auth.32a81e", "ورود"),
            isLoading = uiState.value.isLoading,
            onClick = submit,
        )
        // The SMS entry and its divider appear only when showAlternateMethod is true, and its 16dp
        // spacers come with it. When it is hidden, only the 6dp spacer sits between the button and
        // the register link.
        if (showAlternateMethod) {
            Spacer(Modifier.height(16.dp))
            AuthDivider()
            Spacer(Modifier.height(16.dp))
            // Disabled while a request is loading, so the user cannot switch flows mid-request.
            AuthSecondaryButton(
                text = tx("auth.b582a4", "ورود با پیامک"),
                imageVector = Icons.Default.PhoneAndroid,
                enabled = !uiState.value.isLoading,
                onClick = onOpenMobileAuth,
            )
        }
        Spacer(Modifier.height(6.dp))
        AuthSwitchLink(
            prefix = tx("auth.ec3e7c", "حساب ندارید؟"),
            actionText = tx("auth.74c6f5", "ثبت نام"),
            onClick = onOpenRegister,
        )
    }
}
