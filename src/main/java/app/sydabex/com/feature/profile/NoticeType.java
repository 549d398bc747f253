/*
 * Lists the notice kinds Success, Error and Info, with their entries built once at class load.
 */
package app.sydabex.com.feature.profile;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum NoticeType {
   Success,
   Error,
   Info;

   private static final EnumEntries $ENTRIES;

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
