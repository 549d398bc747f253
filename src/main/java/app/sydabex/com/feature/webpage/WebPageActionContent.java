/*
 * Draws the icon for one of two web-page actions, chosen by kind. Kind 0 shows a refresh icon
 * labelled for reload, and any other value shows an open-in-new icon labelled for opening in the
 * browser. Both branches tint the icon with the app's muted color and pass the label as its
 * content description.
 */
package app.sydabex.com.feature.webpage;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.util.Preconditions;

import app.sydabex.com.core.text.AppTextsKt;
import app.sydabex.com.ui.theme.ColorKt;

import ir.tapsell.sdk.tpslbi;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WebPageActionContent implements Function2 {
   /**
    * Shared instances with kinds 0 and 1; kind 1 is handled by the default branch.
    */
   public static final WebPageActionContent RELOAD = new WebPageActionContent(0);
   public static final WebPageActionContent OPEN_IN_BROWSER = new WebPageActionContent(1);
   public final int kind;

   public WebPageActionContent(int kind) {
      this.kind = kind;
   }

   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      switch(this.kind) {
      case 0:
         // When the low two bits of changed equal 2 and the composer is skipping, the icon is not
         // drawn again and skipToGroupEnd keeps the existing group. Example: changed 6 gives 6 & 3
         // = 2, so it can skip, while changed 0 always draws.
         if ((((Number)changed).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
            // The trailing 4 marks the third argument, the modifier, as defaulted, which is why
            // null is passed in that position.
            IconKt.Icon_ww6aTOc(tpslbi.getRefresh(), AppTextsKt.tx("profile.webpage_reload", "بارگذاری مجدد"), null, ColorKt.getAppMuted(composer), composer, 0, 4);
         } else {
            ((ComposerImpl)composer).skipToGroupEnd();
         }
         break;
      default:
         if ((((Number)changed).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
            IconKt.Icon_ww6aTOc(Preconditions.getOpenInNew(), AppTextsKt.tx("profile.webpage_open_browser", "باز کردن در مرورگر"), null, ColorKt.getAppMuted(composer), composer, 0, 4);
         } else {
            ((ComposerImpl)composer).skipToGroupEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
