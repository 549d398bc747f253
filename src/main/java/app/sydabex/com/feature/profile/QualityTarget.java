/*
 * Names four quality targets, splitting playback and download each by Wi-Fi or mobile network,
 * with the enum entries cached at class load.
 */
package app.sydabex.com.feature.profile;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum QualityTarget {
   WifiPlayback,
   MobilePlayback,
   WifiDownload,
   MobileDownload;

   private static final EnumEntries $ENTRIES;

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
