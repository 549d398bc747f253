/*
 * Builds the click handler for the profile edit screen's save button. It hides the keyboard,
 * normalizes the fields, checks them in a fixed order and posts only the first failing check's
 * notice through the view model. When every check passes, it sets isSaving and launches
 * saveProfile in the view model's scope with the normalized values.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.sydabex.com.core.text.tx

// Validates the edited profile fields and, when they are valid, starts saving them.
fun ProfileEditSaveAction(saveKeyboardController: SoftwareKeyboardController?, viewModel: ProfileEditViewModel, name: MutableState<String>, email: MutableState<String>, password: MutableState<String>, passwordConfirm: MutableState<String>, username: MutableState<String>): () -> Unit = { ->
    saveKeyboardController?.hide()
    val trimmedName = name.value.trim()
    val targetEmail = email.value.trim()
    val pass = password.value
    val pass2 = passwordConfirm.value
    val usernameText = username.value.trim().lowercase()
    val publicLoaded = viewModel._uiState.value.publicProfileLoaded
    if (trimmedName.isBlank()) {
        viewModel.noticeCenter.post(tx("profile.75a39c", "لطفا نام خود را وارد کنید."))
    } else {
        // The username is checked only once the public profile has loaded and the lowercased text
        // differs from savedUsername, so an unchanged username passes even if it fails
        // USERNAME_REGEX.
        if (publicLoaded && !usernameText.equals(viewModel.savedUsername) && !USERNAME_REGEX.matches(usernameText)) {
            viewModel.noticeCenter.post(tx("profile.6cc2c9", "نام کاربری باید ۳ تا ۳۰ کاراکتر، با حروف انگلیسی شروع شود و فقط شامل حروف انگلیسی، عدد، _ و - باشد."))
        } else {
            if (targetEmail.isBlank() || !EMAIL_REGEX.matches(targetEmail)) {
                viewModel.noticeCenter.post(tx("profile.37f100", "لطفا یک ایمیل صحیح وارد کنید."))
            } else if (pass.isNotEmpty() && pass != pass2) {
                viewModel.noticeCenter.post(tx("profile.163c91", "رمز عبور و تکرار آن یکسان نیستند."))
            } else {
                // isSaving is set synchronously by save, before its coroutine starts.
                viewModel.save(trimmedName, targetEmail, pass, usernameText)
            }
        }
    }
}
