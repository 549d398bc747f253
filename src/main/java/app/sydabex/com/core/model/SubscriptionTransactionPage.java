/*
 * One page of subscription transactions: the item list plus the current page, the total page count
 * and whether another page follows, with equality, hashing and text form by value.
 */
package app.sydabex.com.core.model;

import java.util.List;

public final class SubscriptionTransactionPage {
   public final int currentPage;
   public final boolean hasNextPage;
   public final List<SubscriptionTransaction> items;
   public final int totalPages;

   /**
    * The list is stored without copying, and the paging values are taken as given with no check
    * that they agree; for example, currentPage 3 of totalPages 3 with hasNextPage true is
    * accepted.
    */
   public SubscriptionTransactionPage(List<SubscriptionTransaction> items, int currentPage, int totalPages, boolean hasNextPage) {
      this.items = items;
      this.currentPage = currentPage;
      this.totalPages = totalPages;
      this.hasNextPage = hasNextPage;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubscriptionTransactionPage)) {
         return false;
      } else {
         SubscriptionTransactionPage page = (SubscriptionTransactionPage)other;
         // Items are compared first, by element equality in order; a null list makes equals throw,
         // and only then are the page numbers and flag checked.
         if (!this.items.equals(page.items)) {
            return false;
         } else if (this.currentPage != page.currentPage) {
            return false;
         } else if (this.totalPages != page.totalPages) {
            return false;
         } else {
            return this.hasNextPage == page.hasNextPage;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the list hash, the two page numbers and the flag in constructor order with
      // multiplier 31, so equal pages always share a hash.
      return ((this.items.hashCode() * 31 + Integer.hashCode(this.currentPage)) * 31 + Integer.hashCode(this.totalPages)) * 31 + Boolean.hashCode(this.hasNextPage);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SubscriptionTransactionPage(items=");
      builder.append(this.items);
      builder.append(", currentPage=");
      builder.append(this.currentPage);
      builder.append(", totalPages=");
      builder.append(this.totalPages);
      builder.append(", hasNextPage=");
      builder.append(this.hasNextPage);
      builder.append(")");
      return builder.toString();
   }
}
