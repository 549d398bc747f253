/*
 * Captures the arguments of one DownloadsTopBar call so the composition can replay it later. Each
 * invoke passes the saved title, back callback, modifier, navigation flag and actions to
 * DownloadsTopBar, together with the composer it receives, and then returns Unit.
 */
package app.sydabex.com.feature.downloads;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DownloadsTopBarComposable implements Function2 {
   public final Function2 actions;
   public final int changed;
   public final int defaultFlags;
   public final Modifier modifier;
   public final Function0 onBack;
   public final boolean showNavigation;
   public final String title;

   public DownloadsTopBarComposable(String title, Function0 onBack, Modifier modifier, boolean showNavigation, Function2 actions, int changed, int defaultFlags) {
      this.title = title;
      this.onBack = onBack;
      this.modifier = modifier;
      this.showNavigation = showNavigation;
      this.actions = actions;
      this.changed = changed;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      ((Number)changedArg).intValue();
      // The saved changed flags are ORed with 1 and passed through updateChangedFlags, while
      // defaultFlags goes on unchanged. For example, a saved value of 6 becomes 7 before that
      // call, and a saved value of 7 stays 7.
      DownloadsTopBarKt.DownloadsTopBar(this.title, this.onBack, this.modifier, this.showNavigation, this.actions, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
      return Unit.INSTANCE;
   }
}
