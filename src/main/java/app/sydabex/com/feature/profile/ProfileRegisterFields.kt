/*
 * Lays out the registration form inside a column: username, email, password and confirmation
 * fields, a register button, an optional switch to phone sign-in and a link to login. Every field
 * value and visibility toggle lives in caller-owned MutableState, which each field reads and
 * writes directly. The caller therefore holds the form state and computes passwordsMismatch. One
 * submit callback is shared by the confirmation field's Done action and the primary button. The
 * loading flag read from uiState feeds the primary button and disables the alternate-method
 * button.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.AlternateEmail
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx

@Composable
internal fun ColumnScope.ProfileRegisterFields(
  username: MutableState<String>,
  email: MutableState<String>,
  password: MutableState<String>,
  showPassword: MutableState<Boolean>,
  confirmPassword: MutableState<String>,
  showConfirmPassword: MutableState<Boolean>,
  submit: () -> Unit,
  passwordsMismatch: Boolean,
  showAlternateMethod: Boolean,
  onOpenMobileAuth: () -> Unit,
  onOpenLogin: () -> Unit,
  uiState: State<ProfileAuthUiState>,
) {
  // Username sets only ImeAction.Next, so the keyboard type stays at its default and Next moves on
  // toward email.
  AuthTextField(
    username.value,
    { username.value = it },
    tx("auth.b8a9ec", "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc"),
    tx(
      "auth.f34877",
      "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
    ),
    icon = Icons.Outlined.AccountCircle,
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
  )
  Spacer(modifier = Modifier.height(12.dp))
  // The placeholder here is a literal example address, not a tx call. The Email keyboard type plus
  // Next leads on to the password field.
  AuthTextField(
    email.value,
    { email.value = it },
    tx("auth.9e6c42", "\u0627\u06cc\u0645\u06cc\u0644"),
    "example@email.com",
    icon = Icons.Outlined.AlternateEmail,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
  )
  Spacer(modifier = Modifier.height(12.dp))
  // Arguments are passed by position, so their order must match AuthPasswordField's signature. The
  // toggle flips showPassword in place on each tap.
  AuthPasswordField(
    password.value,
    { password.value = it },
    tx("auth.681438", "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631"),
    tx("auth.831a5c", "\u062d\u062f\u0627\u0642\u0644 6 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631"),
    showPassword.value,
    { showPassword.value = !showPassword.value },
    ImeAction.Next,
  )
  Spacer(modifier = Modifier.height(12.dp))
  // Only this field receives submit, so Done on the confirmation runs the same action as the
  // register button. passwordsMismatch and its message are passed as the last two arguments.
  AuthPasswordField(
    confirmPassword.value,
    { confirmPassword.value = it },
    tx("auth.9cc24f", "\u062a\u0627\u06cc\u06cc\u062f \u0631\u0645\u0632 \u0639\u0628\u0648\u0631"),
    tx(
      "auth.a45b23",
      "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0631\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
    ),
    showConfirmPassword.value,
    { showConfirmPassword.value = !showConfirmPassword.value },
    ImeAction.Done,
    submit,
    passwordsMismatch,
    if (passwordsMismatch) {
      // The mismatch message is built only when the flag is true. For example, matching passwords
      // give false and null.
      tx(
        "auth.62cd54",
        "\u062a\u06a9\u0631\u0627\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a",
      )
    } else {
      null
    },
  )
  Spacer(modifier = Modifier.height(20.dp))
  // isLoading is re-read from uiState on each recomposition, and onClick is the same submit used
  // by the Done action.
  AuthPrimaryButton(
    text = tx("auth.74c6f5", "\u062b\u0628\u062a \u0646\u0627\u0645"),
    isLoading = uiState.value.isLoading,
    onClick = submit,
  )
  // The divider and phone option appear only when showAlternateMethod is true. When it is false,
  // the layout goes straight from the button to the 6dp spacer before the login link.
  if (showAlternateMethod) {
    Spacer(modifier = Modifier.height(16.dp))
    AuthDivider()
    Spacer(modifier = Modifier.height(16.dp))
    // enabled is the inverse of the loading flag, so isLoading true gives enabled false.
    AuthSecondaryButton(
      icon = Icons.Default.PhoneAndroid,
      value = tx(
        "auth.f06903",
        "\u062b\u0628\u062a \u0646\u0627\u0645 \u06cc\u0627 \u0648\u0631\u0648\u062f \u0628\u0627 \u067e\u06cc\u0627\u0645\u06a9",
      ),
      onClick = onOpenMobileAuth,
      enabled = !uiState.value.isLoading,
    )
  }
  Spacer(modifier = Modifier.height(6.dp))
  // The login link is always shown and gets no loading guard, unlike the alternate-method button.
  AuthSwitchLink(
    prefix = tx(
      "auth.8d6c7e",
      "\u0642\u0628\u0644\u0627 \u062d\u0633\u0627\u0628 \u0633\u0627\u062e\u062a\u0647\u200c\u0627\u06cc\u062f\u061f",
    ),
    clickableText = tx("auth.32a81e", "\u0648\u0631\u0648\u062f"),
    onClick = onOpenLogin,
  )
}
