package app.sydabex.com.feature.profile

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

// Re-invokes EditProfileTextField with the same arguments when its scope recomposes.
fun EditProfileTextFieldCall(value: String, onValueChange: (String) -> Unit, label: String, placeholder: String, modifier: Modifier, leadingIcon: (@Composable () -> Unit)?, trailingIcon: (@Composable () -> Unit)?, keyboardOptions: KeyboardOptions, keyboardActions: KeyboardActions?, visualTransformation: VisualTransformation?): @Composable () -> Unit = {
    EditProfileTextField(value, onValueChange, label, placeholder, modifier, leadingIcon, trailingIcon, keyboardOptions, keyboardActions, visualTransformation)
}
