package app.sydabex.com.feature.profile

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.recentlyplayed.RecentlyPlayedScreenSingletons
import app.sydabex.com.feature.webpage.WebPageScreenActionLambda
import app.sydabex.com.ui.theme.LocalAppearanceConfig

import java.util.Locale

/**
 * Body shared by several blocks of the settings screen; [classId] picks the block.
 */
class ProfileSettingsItem(
    val qualitySheetTarget: MutableState<*>,
    val settings: MutableState<*>,
    val classId: Int
) : @Composable (LazyItemScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope) {
        when (classId) {
            0 -> {
                // Under mask 0x11, 16 means the force bit is clear and bit 4 is set; only then,
                // and only while skipping, is the section left unchanged.
                // The first slot holds the picked setting's name and the second the settings.
                SettingsSection(tx("profile.cddd1e",
                        "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634"),
                        tx("profile.158744",
                        "\u0628\u0631\u0627\u06cc \u0648\u0627\u06cc\u200c\u0641\u0627\u06cc \u0648 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0647\u0645\u0631\u0627\u0647\u060c \u06a9\u06cc\u0641\u06cc\u062a \u067e\u06cc\u0634\u200c\u0641\u0631\u0636 \u062c\u062f\u0627\u06af\u0627\u0646\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f."),
                ) { playbackQualityRows(qualitySheetTarget as MutableState<String?>, settings as MutableState<AppSettings>)() }
            }
            1 -> {
                // Same layout as the block above, with the download rows.
                SettingsSection(tx("profile.dc00db",
                        "\u06a9\u06cc\u0641\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f"),
                        tx("profile.4622ee",
                        "\u06a9\u06cc\u0641\u06cc\u062a \u0641\u0627\u06cc\u0644\u200c\u0647\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u06cc \u0628\u0631 \u0627\u0633\u0627\u0633 \u0646\u0648\u0639 \u0627\u062a\u0635\u0627\u0644. \u0627\u06af\u0631 \u06a9\u06cc\u0641\u06cc\u062a \u0627\u0646\u062a\u062e\u0627\u0628\u06cc \u0645\u0648\u062c\u0648\u062f \u0646\u0628\u0627\u0634\u062f\u060c \u0646\u0632\u062f\u06cc\u06a9\u200c\u062a\u0631\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a (\u06f1\u06f2\u06f8 \u06cc\u0627 \u06f3\u06f2\u06f0) \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u06cc\u200c\u0634\u0648\u062f."),
                ) { downloadQualityRows(qualitySheetTarget as MutableState<String?>, settings as MutableState<AppSettings>)() }
            }
            2 -> {
                val config: AppearanceConfig = LocalAppearanceConfig.current
                val themeSwitchEnabled = config.themeSwitchEnabled
                // A locked theme is passed to the row content so it can refuse changes when the
                // config disables switching.
                val themeLocked = !themeSwitchEnabled
                // Assumes qualitySheetTarget holds AppSettings in this block; themeMode stays null
                // when the user has made no choice.
                var themeMode: AppThemeMode? = (qualitySheetTarget.value as AppSettings).themeMode
                val themeSwitchAllowed = config.themeSwitchEnabled
                val configThemeMode = config.themeMode
                // Fall back to the configured mode when switching is off or nothing is chosen.
                if (!themeSwitchAllowed || themeMode == null) {
                    // Trimmed and lowercased with Locale.ROOT so the lookup ignores device locale,
                    // e.g. " Dark " becomes "dark".
                    themeMode = AppThemeMode.fromValue(configThemeMode.trim().lowercase(Locale.ROOT))
                }
                // The subtitle is passed only when theme switching is off; otherwise null goes in
                // its place.
                SettingsSection(tx("profile.0f0055",
                        "\u062d\u0627\u0644\u062a \u0646\u0645\u0627\u06cc\u0634"),
                        if (!themeSwitchEnabled)
                            tx("profile.16738d",
                            "\u062d\u0627\u0644\u062a \u0646\u0645\u0627\u06cc\u0634 \u0627\u067e \u062a\u0648\u0633\u0637 \u0645\u062f\u06cc\u0631 \u062a\u0639\u06cc\u06cc\u0646 \u0634\u062f\u0647 \u0648 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u06cc\u0633\u062a.")
                        else null,
                ) { ThemeModeSettingRow(themeMode, themeLocked, settings as MutableState<Boolean>) }
            }
            else -> {
                val menuItemText = RecentlyPlayedScreenSingletons.menuItemText
                // The click handler is created once on first composition and then remembered, so
                // the item gets the same instance each time.
                val onClick = remember { WebPageScreenActionLambda(qualitySheetTarget, settings, 5) }
                DropdownMenuItem(text = menuItemText, onClick = onClick)
            }
        }
    }
}
