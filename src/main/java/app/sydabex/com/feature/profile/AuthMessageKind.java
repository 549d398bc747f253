/*
 * Names the three kinds of authentication message, Error, Success and Info, and exposes them as
 * EnumEntries cached at class load.
 */
package app.sydabex.com.feature.profile;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AuthMessageKind {
   Error,
   Success,
   Info;

   private static final EnumEntries $ENTRIES;

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
