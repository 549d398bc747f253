/*
 * Builds pieces of the profile-edit screen as lambdas of type @Composable () -> Unit that a caller
 * places in its own layout; the functions themselves are not composables. Each lambda reads
 * MutableState values that the caller owns, so it redraws when that state changes. The text fields
 * write every keystroke straight back into that state. The quality rows show the current
 * AppSettings value through label(). A tap on a quality row stores that setting's property name,
 * such as "wifiPlaybackQuality", in a shared picker state. Both quality builders take the same
 * kind of picker and settings state.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.NetworkCell
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.core.text.tx

/**
 * Returns a lambda that captures both states and reads their .value only when it runs, so the
 * fields always show the current text. Each onValueChange stores the raw input with no trimming or
 * checks, so empty or malformed email text reaches emailState unchanged. Both fields use
 * ImeAction.Next, and the email field also asks for the Email keyboard type.
 */
internal fun basicInfoFields(
    nameState: MutableState<String>,
    emailState: MutableState<String>,
): @Composable () -> Unit = {
    Text(
        text = tx("profile.c303ed", "اطلاعات اصلی"),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onSurface,
    )
    Spacer(Modifier.height(12.dp))
    EditProfileTextField(
        value = nameState.value,
        onValueChange = { nameState.value = it },
        label = tx("profile.787722", "نام نمایشی"),
        placeholder = tx("profile.ab361b", "نام شما"),
        leadingIcon = { Icon(Icons.Filled.Person, contentDescription = null) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
    )
    Spacer(Modifier.height(12.dp))
    EditProfileTextField(
        value = emailState.value,
        onValueChange = { emailState.value = it },
        label = tx("profile.9e6c42", "ایمیل"),
        placeholder = tx("profile.65568e", "ایمیل شما"),
        leadingIcon = { Icon(Icons.Filled.Email, contentDescription = null) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
    )
}

// The picker state holds the name of the quality setting whose picker is open.
internal fun playbackQualityRows(
    qualityPicker: MutableState<String?>,
    settingsState: MutableState<AppSettings>,
): @Composable () -> Unit = {
    SettingNavigationRow(
        icon = Icons.Filled.Wifi,
        title = tx("profile.b01a37", "پخش با Wi-Fi"),
        valueText = settingsState.value.wifiPlaybackQuality.label(),
        onClick = { qualityPicker.value = "wifiPlaybackQuality" },
    )
    DividerLine()
    SettingNavigationRow(
        icon = Icons.Filled.NetworkCell,
        title = tx("profile.45efbd", "پخش با داده تلفن همراه"),
        valueText = settingsState.value.mobilePlaybackQuality.label(),
        onClick = { qualityPicker.value = "mobilePlaybackQuality" },
    )
}

/**
 * Works the same way as playbackQualityRows, but for the two download settings. A tap writes
 * "wifiDownloadQuality" or "mobileDownloadQuality" into the picker state. Each string matches the
 * name of the AppSettings property that the row displays. The picker state holds only one name, so
 * a tap replaces any name already stored, including one written by the playback rows.
 */
internal fun downloadQualityRows(
    qualityPicker: MutableState<String?>,
    settingsState: MutableState<AppSettings>,
): @Composable () -> Unit = {
    SettingNavigationRow(
        icon = Icons.Filled.Wifi,
        title = tx("profile.a38f66", "دانلود با Wi-Fi"),
        valueText = settingsState.value.wifiDownloadQuality.label(),
        onClick = { qualityPicker.value = "wifiDownloadQuality" },
    )
    DividerLine()
    SettingNavigationRow(
        icon = Icons.Filled.NetworkCell,
        title = tx("profile.318267", "دانلود با داده تلفن همراه"),
        valueText = settingsState.value.mobileDownloadQuality.label(),
        onClick = { qualityPicker.value = "mobileDownloadQuality" },
    )
}
