/*
 * Offers two notification filters, Unread and Read, each giving a display label through getLabel;
 * the enum entries are cached at class load.
 */
package app.sydabex.com.feature.profile;

import app.sydabex.com.core.text.AppTextsKt;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum NotificationFilter {
   Unread,
   Read;

   private static final EnumEntries $ENTRIES;

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final String getLabel() {
      String label;
      switch (this) {
         case Unread:
            // Each label comes from AppTextsKt.tx, which is given a text key and the built-in
            // Persian text for that filter.
            label = AppTextsKt.tx("profile.45b6ec", "نخوانده");
            break;
         case Read:
            label = AppTextsKt.tx("profile.5e816a", "خوانده شده");
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return label;
   }
}
