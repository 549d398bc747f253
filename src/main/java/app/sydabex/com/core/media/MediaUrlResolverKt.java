/*
 * Holds shared constants: HTTP status codes 403 and 410, counted as refused links, and the http
 * and https schemes, treated as remote.
 */
package app.sydabex.com.core.media;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class MediaUrlResolverKt {
   public static final Set REFUSED_LINK_CODES = ArraysKt.toSet(new Integer[]{403, 410});
   public static final Set REMOTE_SCHEMES = ArraysKt.toSet(new String[]{"http", "https"});

   public static final Set getREFUSED_LINK_CODES() {
      return REFUSED_LINK_CODES;
   }
}
