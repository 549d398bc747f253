/*
 * Holds one shared composable lambda that wraps the root-rendering singleton under a fixed integer
 * key.
 */
package app.sydabex.com;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$MainActivityKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(352584242, ComposableSingletons$MainActivityKt$lambda_1$1.INSTANCE, false);
}
