/*
 * Renders the settings screen and the option sheets it opens, with ProfileSettingsViewModel's
 * settings flow as the source of every shown value. The quality rows put the AppSettings property
 * name of the picked setting into qualityPicker. That name is mapped to a QualityTarget, which
 * opens a modal sheet of PlaybackQualityOptions; picking one calls updateQuality, hides the sheet
 * and clears the picker. The theme row is given themeSheetVisible, and while that is true a second
 * sheet lists every AppThemeMode and writes the pick through setThemeMode. The appearance config
 * can lock the theme to the manager's mode. The label and description extensions, OptionSheet,
 * OptionCard and the small row composables are shared by both sheets and the sections.
 */
package app.sydabex.com.feature.profile

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.Animation
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.BrightnessAuto
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.LocalAppearanceConfig
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import java.util.Locale
import kotlinx.coroutines.launch

/** The quality choices offered for playback and downloads, in the order the sheets list them. */
val PlaybackQualityOptions: List<PlaybackQualityOption> =
    listOf(PlaybackQualityOption.Auto, PlaybackQualityOption.High320, PlaybackQualityOption.Standard128)

/**
 * The when is exhaustive over the three options with no else, so adding an option fails to compile
 * until it gets a label here and in description.
 */
fun PlaybackQualityOption.label(): String = when (this) {
    PlaybackQualityOption.Auto -> tx("profile.a5b7c1", "خودکار")
    PlaybackQualityOption.High320 -> tx("profile.3d2f90", "بالا (۳۲۰)")
    PlaybackQualityOption.Standard128 -> tx("profile.9e4a12", "معمولی (۱۲۸)")
}

/**
 * The description is shown under the label in each OptionCard of the quality sheet.
 */
fun PlaybackQualityOption.description(): String = when (this) {
    PlaybackQualityOption.Auto -> tx("profile.18d5b9", "با توجه به لینک‌های موجود و نوع اتصال، بهترین کیفیت در دسترس انتخاب می‌شود.")
    PlaybackQualityOption.High320 -> tx("profile.8d20c4", "بیشترین کیفیت موجود برای شنیدن با جزئیات بیشتر.")
    PlaybackQualityOption.Standard128 -> tx("profile.5e1f27", "مصرف اینترنت کمتر با کیفیت کمتر.")
}

/**
 * Theme labels for the sheet cards; like the quality labels, a new mode must be added here before
 * the code compiles.
 */
fun AppThemeMode.label(): String = when (this) {
    AppThemeMode.System -> tx("profile.7a3e10", "مطابق سیستم")
    AppThemeMode.Dark -> tx("profile.4c81d2", "تیره")
    AppThemeMode.Light -> tx("profile.b60f37", "روشن")
}

/**
 * Maps each theme mode to its icon with the same exhaustive when, so every mode always has one.
 */
internal fun themeModeIcon(mode: AppThemeMode): ImageVector = when (mode) {
    AppThemeMode.System -> Icons.Rounded.BrightnessAuto
    AppThemeMode.Dark -> Icons.Rounded.DarkMode
    AppThemeMode.Light -> Icons.Rounded.LightMode
}

/**
 * Descriptions shown under each theme option in the theme sheet.
 */
fun AppThemeMode.description(): String = when (this) {
    AppThemeMode.System -> tx("profile.0790aa", "هماهنگ با حالت روشن یا تاریک گوشی شما")
    AppThemeMode.Dark -> tx("profile.6bb336", "پس‌زمینه تیره؛ مناسب شب و نور کم")
    AppThemeMode.Light -> tx("profile.e023ec", "پس‌زمینه روشن؛ خوانایی بهتر در روز")
}

/**
 * Playback and download quality per connection, fade transitions, a link to the system's
 * notification settings and the theme. Every choice is written through [ProfileSettingsViewModel].
 */
@Composable
fun ProfileSettingsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileSettingsViewModel = hiltViewModel(),
) {
    // Every value shown and every sheet's current selection is read from this collected settings
    // value.
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    // The context is used only to start the system notification settings activity.
    val context = LocalContext.current
    // The appearance config decides whether the theme can be switched and which mode applies when
    // it cannot.
    val appearance = LocalAppearanceConfig.current
    // The rows keep the settings in a state of their own and name the picked setting by its
    // AppSettings property.
    val settingsState = remember { mutableStateOf(settings) }
    // Reassigned on every recomposition so the rows always see the latest settings; remember alone
    // would keep the first emitted value forever.
    settingsState.value = settings
    // null means no quality sheet is open; one of the four property names below opens the matching
    // sheet.
    val qualityPicker = remember { mutableStateOf<String?>(null) }
    // The theme sheet is composed only while this flag is true.
    val themeSheetVisible = remember { mutableStateOf(false) }
    // A theme the manager has fixed wins over the user's choice, which is then shown read-only.
    val themeLocked = !appearance.themeSwitchEnabled
    // When locked, takeIf yields null and the elvis branch uses the configured mode, trimmed and
    // lowercased with Locale.ROOT; e.g. "LIGHT" becomes "light" before AppThemeMode.fromValue.
    // When unlocked, the saved settings.themeMode is used.
    val themeMode = settings.themeMode.takeIf { !themeLocked }
        ?: AppThemeMode.fromValue(appearance.themeMode.trim().lowercase(Locale.ROOT))

    // A fixed header row with the back button and title sits above the scrolling list.
    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            HeaderBackButton(onBack)
            Text(
                text = tx("profile.a8f6c3", "تنظیمات"),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // As on the profile tab, the bottom padding adds the bottom chrome inset so the last
        // section can scroll clear of it.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 28.dp + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // Each section has a fixed key so items keep their identity across recompositions.
            item(key = "playback") {
                SettingsSection(
                    tx("profile.cddd1e", "کیفیت پخش"),
                    tx("profile.158744", "برای وای‌فای و اینترنت همراه، کیفیت پیش‌فرض جداگانه انتخاب کنید."),
                ) {
                    // playbackQualityRows returns a composable that is invoked right away. It gets
                    // the picker state, through which a row opens a sheet, and the mirrored
                    // settings state.
                    playbackQualityRows(qualityPicker, settingsState)()
                }
            }
            item(key = "download") {
                SettingsSection(
                    tx("profile.dc00db", "کیفیت دانلود"),
                    tx("profile.4622ee", "کیفیت فایل‌های دانلودی بر اساس نوع اتصال. اگر کیفیت انتخابی موجود نباشد، نزدیک‌ترین کیفیت (۱۲۸ یا ۳۲۰) دانلود می‌شود."),
                ) {
                    // Download rows share the same picker, so only one quality sheet can be open
                    // at a time.
                    downloadQualityRows(qualityPicker, settingsState)()
                }
            }
            item(key = "audio") {
                // A null subtitle leaves the audio section with no description line.
                SettingsSection(tx("profile.f6d3fa", "صدا"), null) {
                    // The arguments are positional: icon, title, subtitle, checked state, change
                    // callback, enabled. The switch shows settings.fadeTransitions and sends each
                    // change to setFadeTransitions; it is always enabled.
                    SettingToggleRow(
                        Icons.Rounded.Animation,
                        tx("profile.2f6b8e", "محو شدن بین آهنگ‌ها"),
                        tx("profile.c41d07", "صدای آهنگ‌ها هنگام شروع و پایان آرام تغییر می‌کند."),
                        settings.fadeTransitions,
                        viewModel::setFadeTransitions,
                        true,
                    )
                }
            }
            item(key = "notifications") {
                SettingsSection(
                    tx("profile.0d822d", "اعلان‌ها"),
                    tx("profile.9e25f7", "برای روشن یا خاموش‌کردن اعلان‌های این اپ، از تنظیمات سیستم استفاده می‌شود."),
                ) {
                    // Empty valueText hides the value label. The intent opens this package's
                    // notification settings page, and FLAG_ACTIVITY_NEW_TASK lets it start from
                    // any context. runCatching absorbs the exception when no activity can handle
                    // the intent, so the tap then does nothing.
                    SettingNavigationRow(Icons.Rounded.NotificationsActive, tx("profile.3e7b55", "تنظیمات اعلان سیستم"), "", onClick = {
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        runCatching { context.startActivity(intent) }
                    })
                }
            }
            // The subtitle appears only while the theme is locked, explaining why the row cannot
            // change it.
            item(key = "theme") {
                SettingsSection(
                    tx("profile.0f0055", "حالت نمایش"),
                    if (themeLocked) tx("profile.16738d", "حالت نمایش اپ توسط مدیر تعیین شده و قابل تغییر نیست.") else null,
                ) {
                    // A locked theme leaves the row disabled.
                    ThemeModeSettingRow(themeMode, themeLocked, themeSheetVisible)
                }
            }
        }
    }

    // Maps the property name back to a QualityTarget; any other string, and null, gives null and
    // no sheet.
    val qualityTarget = when (qualityPicker.value) {
        "wifiPlaybackQuality" -> QualityTarget.WifiPlayback
        "mobilePlaybackQuality" -> QualityTarget.MobilePlayback
        "wifiDownloadQuality" -> QualityTarget.WifiDownload
        "mobileDownloadQuality" -> QualityTarget.MobileDownload
        else -> null
    }
    // Everything remembered inside this branch is forgotten when the picker clears, so each
    // opening gets a fresh scope and sheet state.
    qualityTarget?.let { target ->
        val scope = rememberCoroutineScope()
        // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // isDownload picks the sheet's icon and subtitle; the title is chosen per target below.
        val isDownload = target == QualityTarget.WifiDownload || target == QualityTarget.MobileDownload
        // The check mark follows the settings value last emitted for this target, not a local copy
        // of the tap.
        val selected = when (target) {
            QualityTarget.WifiPlayback -> settings.wifiPlaybackQuality
            QualityTarget.MobilePlayback -> settings.mobilePlaybackQuality
            QualityTarget.WifiDownload -> settings.wifiDownloadQuality
            QualityTarget.MobileDownload -> settings.mobileDownloadQuality
        }
        // A swipe down or a tap outside calls onDismissRequest, which clears the picker and
        // removes the sheet on the next recomposition.
        ModalBottomSheet(onDismissRequest = { qualityPicker.value = null }, sheetState = sheetState, containerColor = appSurface) {
            // OptionSheet is used with PlaybackQualityOption as its type, with the selection
            // indicator as the leading element of each card.
            OptionSheet(
                icon = if (isDownload) Icons.Rounded.Download else Icons.Rounded.GraphicEq,
                title = when (target) {
                    QualityTarget.WifiPlayback -> tx("profile.64fa49", "کیفیت پخش با Wi-Fi")
                    QualityTarget.MobilePlayback -> tx("profile.1f47b6", "کیفیت پخش با داده تلفن همراه")
                    QualityTarget.WifiDownload -> tx("profile.e7f52c", "کیفیت دانلود با Wi-Fi")
                    QualityTarget.MobileDownload -> tx("profile.bb1a7e", "کیفیت دانلود با داده تلفن همراه")
                },
                subtitle = if (isDownload) {
                    tx("profile.dbdf22", "این کیفیت برای دانلودهای بعدی روی همین نوع اتصال استفاده می‌شود.")
                } else {
                    tx("profile.d156d4", "انتخاب شما برای شروع پخش‌های بعدی روی همین نوع اتصال استفاده می‌شود.")
                },
                options = PlaybackQualityOptions,
                selected = selected,
                optionLabel = { it.label() },
                optionDescription = { it.description() },
                leading = { _, isSelected -> SelectionIndicator(isSelected) },
                // The setting is written first; the sheet then animates out before it is removed.
                onSelect = { quality ->
                    viewModel.updateQuality(target, quality)
                    scope.launch {
                        hideSheetBlock(sheetState)(this)
                        qualityPicker.value = null
                    }
                },
            )
        }
    }

    // Like the quality sheet, its scope and sheet state are remembered only while the flag stays
    // true.
    if (themeSheetVisible.value) {
        val scope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { themeSheetVisible.value = false }, sheetState = sheetState, containerColor = appSurface) {
            // options are AppThemeMode.entries, so every mode is listed in declaration order, each
            // with its preview swatch. selected is the effective themeMode, so when locked the
            // configured mode is the one marked.
            OptionSheet(
                icon = Icons.Rounded.Palette,
                title = tx("profile.0f0055", "حالت نمایش"),
                subtitle = tx("profile.8a4d2c", "ظاهر اپ را انتخاب کنید."),
                options = AppThemeMode.entries,
                selected = themeMode,
                optionLabel = { it.label() },
                optionDescription = { it.description() },
                leading = { mode, _ -> ThemePreviewSwatch(mode) },
                onSelect = { mode ->
                    viewModel.setThemeMode(mode)
                    scope.launch {
                        hideSheetBlock(sheetState)(this)
                        themeSheetVisible.value = false
                    }
                },
            )
        }
    }
}

/** A titled settings card; [subtitle] is left out when null. */
@Composable
fun SettingsSection(title: String, subtitle: String?, content: @Composable ColumnScope.() -> Unit) {
    // Label, optional subtitle and card are stacked 8dp apart, matching ProfileSection's spacing.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ProfileSectionLabel(title)
        // isNullOrBlank drops both null and blank subtitles, so callers pass null to mean no
        // description.
        if (!subtitle.isNullOrBlank()) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(horizontal = 4.dp),
                color = appMuted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The rows sit on one 20dp-rounded surface card, filling the width.
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), color = appSurface) {
            // content runs in this Column's scope, so rows stack top to bottom with no spacing of
            // their own.
            Column(Modifier.fillMaxWidth(), content = content)
        }
    }
}

@Composable
internal fun SettingNavigationRow(icon: ImageVector, title: String, valueText: String, onClick: () -> Unit, enabled: Boolean = true) {
    // clickable takes enabled, so a disabled row ignores taps but looks the same. It comes before
    // padding, so the whole padded row is the tap target.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SettingIcon(icon)
        Text(title, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
        // A blank valueText hides the value label; the notification row passes "" for this reason.
        if (valueText.isNotBlank()) {
            Text(valueText, color = appPrimary, style = MaterialTheme.typography.labelLarge)
        }
        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = null, tint = appMuted)
    }
}

@Composable
internal fun SettingToggleRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    // The row itself is not clickable; only the Switch responds to input.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SettingIcon(icon)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(subtitle, color = appMuted, style = MaterialTheme.typography.bodySmall)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

@Composable
internal fun DividerLine() {
    // The 66dp indent is 16dp row padding + 38dp icon tile + 12dp spacing, so the line starts
    // under the row's text.
    HorizontalDivider(modifier = Modifier.padding(start = 66.dp), color = appBorder.copy(alpha = 0.6f))
}

/** The rounded tile that holds a settings row's icon. */
@Composable
fun SettingIcon(icon: ImageVector) {
    // The 38dp tile uses the soft primary colour behind a 20dp primary-tinted icon.
    Box(
        modifier = Modifier.size(38.dp).clip(RoundedCornerShape(12.dp)).background(appPrimarySoft),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = appPrimary, modifier = Modifier.size(20.dp))
    }
}

/** A small two-tone preview of how a theme mode looks; the system mode shows both halves. */
@Composable
fun ThemePreviewSwatch(mode: AppThemeMode) {
    // The swatch colours are fixed constants rather than theme colours, so each preview looks the
    // same whichever theme is active.
    val dark = Color(0xFF15171C)
    val light = Color(0xFFF4F5F7)
    // clip and border share the same 12dp shape, so the outline follows the rounded corners.
    Row(
        modifier = Modifier.size(38.dp).clip(RoundedCornerShape(12.dp)).border(1.dp, appBorder, RoundedCornerShape(12.dp)),
    ) {
        when (mode) {
            AppThemeMode.Dark -> Box(Modifier.fillMaxSize().background(dark))
            AppThemeMode.Light -> Box(Modifier.fillMaxSize().background(light))
            // The System mode's two weight-1f boxes split the 38dp tile equally, light first and
            // dark second.
            AppThemeMode.System -> {
                Box(Modifier.weight(1f).height(38.dp).background(light))
                Box(Modifier.weight(1f).height(38.dp).background(dark))
            }
        }
    }
}

/** A round check mark, filled while [selected]. */
@Composable
fun SelectionIndicator(selected: Boolean) {
    // clip comes first so the fill stays circular, and the border outline is drawn on the same
    // circle.
    Box(
        modifier = Modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(if (selected) appPrimary else Color.Transparent)
            .border(BorderStroke(1.5.dp, if (selected) appPrimary else appBorder), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The check is drawn only when selected; unselected shows just the outlined ring.
        if (selected) Icon(Icons.Rounded.Check, contentDescription = null, tint = Color.White, modifier = Modifier.size(16.dp))
    }
}

/** A sheet listing [options] as cards; the [selected] one is marked and a tap reports the choice. */
@Composable
fun <T> OptionSheet(
    icon: ImageVector,
    title: String,
    subtitle: String,
    options: List<T>,
    selected: T,
    optionLabel: (T) -> String,
    optionDescription: (T) -> String?,
    leading: @Composable (T, Boolean) -> Unit,
    onSelect: (T) -> Unit,
) {
    // navigationBarsPadding keeps the last option above the system navigation bar inside the
    // sheet.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 18.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            SettingIcon(icon)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, color = appMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Each option is compared to selected with ==. With PlaybackQualityOptions or
        // AppThemeMode.entries, exactly one card is marked when selected is among them.
        options.forEach { option ->
            val isSelected = option == selected
            // A null description becomes "" through orEmpty, and OptionCard then omits the
            // description line.
            OptionCard(
                isSelected,
                optionLabel(option),
                optionDescription(option).orEmpty(),
                { leading(option, isSelected) },
                { onSelect(option) },
            )
        }
    }
}

/** One choice of an option sheet; the selected card is outlined in the primary colour. */
@Composable
fun OptionCard(
    selected: Boolean,
    title: String,
    description: String,
    leading: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // Surface with onClick makes the whole card the tap target; the selected card also gets the
    // soft primary fill.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = if (selected) appPrimarySoft else appSurfaceAlt,
        border = BorderStroke(1.dp, if (selected) appPrimary else appBorder.copy(alpha = 0.5f)),
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // leading is drawn before the text, as the selection indicator or theme swatch the
            // sheet supplied.
            leading()
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
                // A blank description is skipped so the title stands alone in the card.
                if (description.isNotBlank()) {
                    Text(description, color = appMuted, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
