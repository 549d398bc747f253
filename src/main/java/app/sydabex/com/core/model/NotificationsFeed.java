/*
 * Pairs a list of notification items with a readByUser set, and compares, hashes and prints the
 * two by their contents.
 */
package app.sydabex.com.core.model;

import java.util.List;
import java.util.Set;

public final class NotificationsFeed {
   public final List<AppNotification> items;
   public final Set<String> readByUser;

   /**
    * Both collections are stored as passed, without copying, so later changes by the caller alter
    * equals and hashCode; a null argument makes both of them throw.
    */
   public NotificationsFeed(List<AppNotification> items, Set<String> readByUser) {
      this.items = items;
      this.readByUser = readByUser;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NotificationsFeed)) {
         return false;
      } else {
         NotificationsFeed feed = (NotificationsFeed)other;
         // List equality depends on order but set equality does not, so the same items in a new
         // order make a different feed.
         if (!this.items.equals(feed.items)) {
            return false;
         } else {
            return this.readByUser.equals(feed.readByUser);
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.items.hashCode() * 31 + this.readByUser.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("NotificationsFeed(items=");
      builder.append(this.items);
      builder.append(", readByUser=");
      builder.append(this.readByUser);
      builder.append(")");
      return builder.toString();
   }
}
