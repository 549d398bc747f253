/*
 * Immutable set of five display flags for an archive screen, compared, hashed and printed by
 * value.
 */
package app.sydabex.com.core.model;

public final class ArchiveConfig {
   public final boolean artistTabbed;
   public final boolean exploreTabbed;
   public final boolean homeTabbed;
   public final boolean likedBadgeVisible;
   public final boolean playButtonVisible;

   /**
    * Defaults map in constructor order: play button shown, liked badge shown, home not tabbed,
    * artist not tabbed, explore tabbed.
    */
   public ArchiveConfig() {
      this(true, true, false, false, true);
   }

   /**
    * The parameter order differs from the alphabetical field declarations, so positional callers
    * must follow this signature; a swapped pair still compiles and silently flips the wrong flags.
    */
   public ArchiveConfig(boolean playButtonVisible, boolean likedBadgeVisible, boolean homeTabbed, boolean artistTabbed, boolean exploreTabbed) {
      this.playButtonVisible = playButtonVisible;
      this.likedBadgeVisible = likedBadgeVisible;
      this.homeTabbed = homeTabbed;
      this.artistTabbed = artistTabbed;
      this.exploreTabbed = exploreTabbed;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ArchiveConfig)) {
         return false;
      } else {
         ArchiveConfig config = (ArchiveConfig)other;
         // Compares flags in constructor order and returns false at the first mismatch, so two
         // configs are equal only when all five agree.
         if (this.playButtonVisible != config.playButtonVisible) {
            return false;
         } else if (this.likedBadgeVisible != config.likedBadgeVisible) {
            return false;
         } else if (this.homeTabbed != config.homeTabbed) {
            return false;
         } else if (this.artistTabbed != config.artistTabbed) {
            return false;
         } else {
            return this.exploreTabbed == config.exploreTabbed;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the five flags in constructor order with multiplier 31, so equal configs share a
      // hash and swapped flag values usually hash differently.
      return (((Boolean.hashCode(this.playButtonVisible) * 31 + Boolean.hashCode(this.likedBadgeVisible)) * 31 + Boolean.hashCode(this.homeTabbed)) * 31 + Boolean.hashCode(this.artistTabbed)) * 31 + Boolean.hashCode(this.exploreTabbed);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ArchiveConfig(playButtonVisible=");
      builder.append(this.playButtonVisible);
      builder.append(", likedBadgeVisible=");
      builder.append(this.likedBadgeVisible);
      builder.append(", homeTabbed=");
      builder.append(this.homeTabbed);
      builder.append(", artistTabbed=");
      builder.append(this.artistTabbed);
      builder.append(", exploreTabbed=");
      builder.append(this.exploreTabbed);
      builder.append(")");
      return builder.toString();
   }
}
