package app.sydabex.com.feature.video;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum HudKind {
   Brightness,
   Volume;

   private static final EnumEntries $ENTRIES;

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
