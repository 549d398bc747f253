/*
 * Immutable group of eleven boolean switches, one per profile menu entry, compared, hashed and
 * printed by value; the no-argument constructor turns every entry on.
 */
package app.sydabex.com.core.model;

public final class ProfileMenuConfig {
   public final boolean downloads;
   public final boolean followedArtists;
   public final boolean followedPlaylists;
   public final boolean history;
   public final boolean likes;
   public final boolean notifications;
   public final boolean playlists;
   public final boolean publicProfile;
   public final boolean settings;
   public final boolean subscription;
   public final boolean transactions;

   /**
    * The default enables all eleven entries, so hiding even one entry requires passing all eleven
    * values positionally.
    */
   public ProfileMenuConfig() {
      this(true, true, true, true, true, true, true, true, true, true, true);
   }

   /**
    * The argument order runs from publicProfile to settings and differs from the alphabetical
    * field list; a value in the wrong position compiles and silently toggles the wrong menu entry,
    * so match this signature exactly.
    */
   public ProfileMenuConfig(boolean publicProfile, boolean playlists, boolean likes, boolean followedPlaylists, boolean followedArtists, boolean downloads, boolean history, boolean subscription, boolean transactions, boolean notifications, boolean settings) {
      this.publicProfile = publicProfile;
      this.playlists = playlists;
      this.likes = likes;
      this.followedPlaylists = followedPlaylists;
      this.followedArtists = followedArtists;
      this.downloads = downloads;
      this.history = history;
      this.subscription = subscription;
      this.transactions = transactions;
      this.notifications = notifications;
      this.settings = settings;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileMenuConfig)) {
         return false;
      } else {
         ProfileMenuConfig config = (ProfileMenuConfig)other;
         // Compares the flags in constructor order and returns false at the first difference, so
         // equal configs agree on all eleven entries.
         if (this.publicProfile != config.publicProfile) {
            return false;
         } else if (this.playlists != config.playlists) {
            return false;
         } else if (this.likes != config.likes) {
            return false;
         } else if (this.followedPlaylists != config.followedPlaylists) {
            return false;
         } else if (this.followedArtists != config.followedArtists) {
            return false;
         } else if (this.downloads != config.downloads) {
            return false;
         } else if (this.history != config.history) {
            return false;
         } else if (this.subscription != config.subscription) {
            return false;
         } else if (this.transactions != config.transactions) {
            return false;
         } else if (this.notifications != config.notifications) {
            return false;
         } else {
            return this.settings == config.settings;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Nests ten multiply-by-31 steps over the eleven flags in constructor order; the int
      // arithmetic overflows and wraps, which still gives equal configs equal hashes because the
      // computation is deterministic.
      return (((((((((Boolean.hashCode(this.publicProfile) * 31 + Boolean.hashCode(this.playlists)) * 31 + Boolean.hashCode(this.likes)) * 31 + Boolean.hashCode(this.followedPlaylists)) * 31 + Boolean.hashCode(this.followedArtists)) * 31 + Boolean.hashCode(this.downloads)) * 31 + Boolean.hashCode(this.history)) * 31 + Boolean.hashCode(this.subscription)) * 31 + Boolean.hashCode(this.transactions)) * 31 + Boolean.hashCode(this.notifications)) * 31 + Boolean.hashCode(this.settings);
   }

   @Override
   public final String toString() {
      // Prints every flag as name=value pairs in constructor order inside ProfileMenuConfig(...);
      // for the default, each of the eleven shows true.
      StringBuilder builder = new StringBuilder();
      builder.append("ProfileMenuConfig(publicProfile=");
      builder.append(this.publicProfile);
      builder.append(", playlists=");
      builder.append(this.playlists);
      builder.append(", likes=");
      builder.append(this.likes);
      builder.append(", followedPlaylists=");
      builder.append(this.followedPlaylists);
      builder.append(", followedArtists=");
      builder.append(this.followedArtists);
      builder.append(", downloads=");
      builder.append(this.downloads);
      builder.append(", history=");
      builder.append(this.history);
      builder.append(", subscription=");
      builder.append(this.subscription);
      builder.append(", transactions=");
      builder.append(this.transactions);
      builder.append(", notifications=");
      builder.append(this.notifications);
      builder.append(", settings=");
      builder.append(this.settings);
      builder.append(")");
      return builder.toString();
   }
}
