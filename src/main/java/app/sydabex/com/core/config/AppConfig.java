/*
 * Holds app-wide Compose colours, each packed by ColorKt.Color from a 32-bit ARGB literal into a
 * long.
 */
package app.sydabex.com.core.config;

import androidx.compose.ui.graphics.ColorKt;

public abstract class AppConfig
{
    public static final long colorPrimary = ColorKt.Color(0xFF371391L);
    public static final long introBackgroundColorStart = ColorKt.Color(0xFF1E1E1EL);
    public static final long introBackgroundColorEnd = ColorKt.Color(0xFF101114L);
}
