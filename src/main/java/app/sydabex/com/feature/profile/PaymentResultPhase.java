/*
 * Lists the four phases of a payment result, Verifying, Active, PendingActivation and Failed, with
 * entries cached at class load.
 */
package app.sydabex.com.feature.profile;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PaymentResultPhase {
   Verifying,
   Active,
   PendingActivation,
   Failed;

   private static final EnumEntries $ENTRIES;

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
