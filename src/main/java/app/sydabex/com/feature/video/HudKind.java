package app.sydabex.com.feature.video;

import kotlin.UnsignedKt;
import kotlin.enums.EnumEntries;

public enum HudKind {
   Brightness,
   Volume;

   private static final EnumEntries $ENTRIES;

   static {
      $ENTRIES = UnsignedKt.enumEntries(values());
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
