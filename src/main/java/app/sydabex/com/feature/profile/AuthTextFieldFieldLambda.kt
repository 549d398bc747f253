package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.brandDanger

/** Outlined text field used by AuthTextField; reports its size and focus state to the caller. */
class AuthTextFieldFieldLambda(
    val bringIntoViewRequester: BringIntoViewRequester,
    val leadingIcon: ImageVector?,
    val supportingText: String?,
    val value: String,
    val onValueChange: (String) -> Unit,
    val trailingIcon: @Composable (() -> Unit)?,
    val isError: Boolean,
    val visualTransformation: VisualTransformation,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val fieldSize: MutableState<IntSize>,
    val isFocused: MutableState<Boolean>,
    val label: String,
    val placeholder: String,
) {
    /**
     * Reads its inputs once per call and only writes back to fieldSize and isFocused, so the
     * caller owns both states.
     */
    @Composable
    operator fun invoke() {
        // The caller can measure, scroll to and track focus of this field through the modifier
        // chain. fieldSize gets the laid-out size on each change, the requester lets the caller
        // bring the field into view, and isFocused mirrors focus changes. A null leadingIcon or
        // supportingText passes null rather than an empty lambda, so no slot space is reserved.
        // singleLine keeps the keyboard action from adding a newline. Placeholders use appMuted at
        // 60% alpha to set them apart from the label.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size -> fieldSize.value = size }
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged { state -> isFocused.value = state.isFocused },
            shape = RoundedCornerShape(16.dp),
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            leadingIcon = leadingIcon?.let { icon -> { Icon(icon, contentDescription = null) } },
            supportingText = supportingText?.let { value -> { Text(value) } },
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            trailingIcon = trailingIcon,
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = appText,
                unfocusedTextColor = appText,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                focusedBorderColor = appPrimary,
                unfocusedBorderColor = appBorder,
                errorBorderColor = brandDanger,
                focusedLabelColor = appPrimary,
                unfocusedLabelColor = appMuted,
                errorLabelColor = brandDanger,
                cursorColor = appPrimary,
                focusedLeadingIconColor = appPrimary,
                unfocusedLeadingIconColor = appMuted,
                errorLeadingIconColor = brandDanger,
                focusedPlaceholderColor = appMuted.copy(alpha = 0.6f),
                unfocusedPlaceholderColor = appMuted.copy(alpha = 0.6f),
            ),
        )
    }
}
