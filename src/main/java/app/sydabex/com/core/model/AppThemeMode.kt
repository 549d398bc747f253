/*
 * Maps stored theme strings to modes, and any unknown or null value falls back to System.
 */
package app.sydabex.com.core.model

enum class AppThemeMode(val value: String) {
    System("system"),
    Dark("dark"),
    Light("light");

    companion object {
        fun fromValue(value: String?): AppThemeMode {
            return entries.firstOrNull { it.value == value } ?: System
        }
    }
}
