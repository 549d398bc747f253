/*
 * Renders the app's root screen, MusicSaraRoot, with no explicit argument. A single shared
 * instance serves as the lambda. The generic invoke unboxes the changed flags and returns Unit.
 */
package app.sydabex.com;

import androidx.compose.runtime.Composer;

import app.sydabex.com.ui.navigation.AppNavGraphKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MainActivityKt$lambda_1$1 implements Function2 {
    public static final ComposableSingletons$MainActivityKt$lambda_1$1 INSTANCE = new ComposableSingletons$MainActivityKt$lambda_1$1();

    @Override
    public final Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer allows skipping;
        // any other value, such as 0, composes the root.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            AppNavGraphKt.MusicSaraRoot(null, $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
    }
}
