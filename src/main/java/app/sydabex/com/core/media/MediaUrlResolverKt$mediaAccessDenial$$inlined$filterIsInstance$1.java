/*
 * Stateless predicate, shared through the single INSTANCE, that returns true only for a
 * MediaAccessDeniedException and false for anything else, including null.
 */
package app.sydabex.com.core.media;

import kotlin.jvm.functions.Function1;

public final class MediaUrlResolverKt$mediaAccessDenial$$inlined$filterIsInstance$1 implements Function1 {
   public static final MediaUrlResolverKt$mediaAccessDenial$$inlined$filterIsInstance$1 INSTANCE = new MediaUrlResolverKt$mediaAccessDenial$$inlined$filterIsInstance$1();

   @Override
   public final Object invoke(Object it) {
      return it instanceof MediaAccessDeniedException;
   }
}
