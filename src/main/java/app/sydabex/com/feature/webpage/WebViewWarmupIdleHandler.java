/*
 * Runs as an idle handler on a message queue and queries the default WebView user agent for its
 * stored context.
 */
package app.sydabex.com.feature.webpage;

import android.content.Context;
import android.os.MessageQueue;
import android.webkit.WebSettings;

import kotlin.ResultKt;

public final class WebViewWarmupIdleHandler implements MessageQueue.IdleHandler {
   public final Context context;

   public WebViewWarmupIdleHandler(Context context) {
      this.context = context;
   }

   @Override
   public final boolean queueIdle() {
      Context context = this.context;

      // Loads the default user agent once so later WebView startup is faster; failures are ignored.
      try {
         WebSettings.getDefaultUserAgent(context);
      } catch (Throwable e) {
         // The Throwable is wrapped in a failure result that is then discarded, so no exception
         // ever leaves the handler.
         ResultKt.createFailure(e);
      }

      // Returning false removes the handler after its first idle pass, so the lookup is not
      // repeated.
      return false;
   }
}
