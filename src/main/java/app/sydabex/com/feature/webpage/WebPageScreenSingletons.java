/*
 * Wraps the two shared WebPageActionContent instances in ComposableLambdaImpl objects built once
 * at class load, giving the reload and open-in-browser icons fixed composable lambdas.
 */
package app.sydabex.com.feature.webpage;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class WebPageScreenSingletons {
   public static final ComposableLambdaImpl reloadAction;
   public static final ComposableLambdaImpl openInBrowserAction;

   static {
      WebPageActionContent content = WebPageActionContent.RELOAD;
      reloadAction = new ComposableLambdaImpl(-1442807435, false, content);
      content = WebPageActionContent.OPEN_IN_BROWSER;
      openInBrowserAction = new ComposableLambdaImpl(1037440172, false, content);
   }
}
