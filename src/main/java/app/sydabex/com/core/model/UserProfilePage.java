/*
 * One page of a public user profile: the profile, one page of its playlists, the page number and
 * whether more pages follow, with equality, hashing and text form by value.
 */
package app.sydabex.com.core.model;

import java.util.List;

public final class UserProfilePage {
   public final int currentPage;
   public final boolean hasNextPage;
   public final List<ContentSummary> playlists;
   public final PublicUserProfile profile;

   /**
    * References are kept as passed; a null profile or playlist list makes equals and hashCode
    * throw, since both call methods on those fields without null checks.
    */
   public UserProfilePage(PublicUserProfile profile, List<ContentSummary> playlists, int currentPage, boolean hasNextPage) {
      this.profile = profile;
      this.playlists = playlists;
      this.currentPage = currentPage;
      this.hasNextPage = hasNextPage;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserProfilePage)) {
         return false;
      } else {
         UserProfilePage page = (UserProfilePage)other;
         // The profile is compared first through its own equals, then the playlist list in order,
         // then the page number and flag.
         if (!this.profile.equals(page.profile)) {
            return false;
         } else if (!this.playlists.equals(page.playlists)) {
            return false;
         } else if (this.currentPage != page.currentPage) {
            return false;
         } else {
            return this.hasNextPage == page.hasNextPage;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the profile hash, the playlist hash, the page number and the flag with multiplier 31
      // in constructor order, matching the fields that equals checks.
      return ((this.profile.hashCode() * 31 + this.playlists.hashCode()) * 31 + Integer.hashCode(this.currentPage)) * 31 + Boolean.hashCode(this.hasNextPage);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UserProfilePage(profile=");
      builder.append(this.profile);
      builder.append(", playlists=");
      builder.append(this.playlists);
      builder.append(", currentPage=");
      builder.append(this.currentPage);
      builder.append(", hasNextPage=");
      builder.append(this.hasNextPage);
      builder.append(")");
      return builder.toString();
   }
}
