/*
 * Immutable group of eight on/off switches for player screen features, compared, hashed and
 * printed by value; the no-argument constructor turns every switch on.
 */
package app.sydabex.com.core.model;

public final class PlayerConfig {
   public final boolean addToPlaylistEnabled;
   public final boolean artistCardVisible;
   public final boolean artistRelatedVisible;
   public final boolean downloadEnabled;
   public final boolean lyricsVisible;
   public final boolean shareEnabled;
   public final boolean sleepTimerEnabled;
   public final boolean storyShareEnabled;

   /**
    * The default enables every feature, so a config built without arguments hides nothing.
    */
   public PlayerConfig() {
      this(true, true, true, true, true, true, true, true);
   }

   /**
    * Eight positional booleans in an order that differs from the field declarations; swapping two
    * arguments still compiles and silently toggles the wrong features, so match this signature
    * exactly.
    */
   public PlayerConfig(boolean lyricsVisible, boolean sleepTimerEnabled, boolean downloadEnabled, boolean addToPlaylistEnabled, boolean shareEnabled, boolean storyShareEnabled, boolean artistCardVisible, boolean artistRelatedVisible) {
      this.lyricsVisible = lyricsVisible;
      this.sleepTimerEnabled = sleepTimerEnabled;
      this.downloadEnabled = downloadEnabled;
      this.addToPlaylistEnabled = addToPlaylistEnabled;
      this.shareEnabled = shareEnabled;
      this.storyShareEnabled = storyShareEnabled;
      this.artistCardVisible = artistCardVisible;
      this.artistRelatedVisible = artistRelatedVisible;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayerConfig)) {
         return false;
      } else {
         PlayerConfig config = (PlayerConfig)other;
         // Checks each switch in constructor order and stops at the first difference; two configs
         // are equal only when all eight match.
         if (this.lyricsVisible != config.lyricsVisible) {
            return false;
         } else if (this.sleepTimerEnabled != config.sleepTimerEnabled) {
            return false;
         } else if (this.downloadEnabled != config.downloadEnabled) {
            return false;
         } else if (this.addToPlaylistEnabled != config.addToPlaylistEnabled) {
            return false;
         } else if (this.shareEnabled != config.shareEnabled) {
            return false;
         } else if (this.storyShareEnabled != config.storyShareEnabled) {
            return false;
         } else if (this.artistCardVisible != config.artistCardVisible) {
            return false;
         } else {
            return this.artistRelatedVisible == config.artistRelatedVisible;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the eight flags left to right with multiplier 31, so equal configs share a hash; for
      // the all-true default every term is Boolean.hashCode(true), and int overflow simply wraps.
      return ((((((Boolean.hashCode(this.lyricsVisible) * 31 + Boolean.hashCode(this.sleepTimerEnabled)) * 31 + Boolean.hashCode(this.downloadEnabled)) * 31 + Boolean.hashCode(this.addToPlaylistEnabled)) * 31 + Boolean.hashCode(this.shareEnabled)) * 31 + Boolean.hashCode(this.storyShareEnabled)) * 31 + Boolean.hashCode(this.artistCardVisible)) * 31 + Boolean.hashCode(this.artistRelatedVisible);
   }

   @Override
   public final String toString() {
      // Prints the flags as name=value pairs in constructor order; the default prints all eight as
      // true.
      StringBuilder builder = new StringBuilder();
      builder.append("PlayerConfig(lyricsVisible=");
      builder.append(this.lyricsVisible);
      builder.append(", sleepTimerEnabled=");
      builder.append(this.sleepTimerEnabled);
      builder.append(", downloadEnabled=");
      builder.append(this.downloadEnabled);
      builder.append(", addToPlaylistEnabled=");
      builder.append(this.addToPlaylistEnabled);
      builder.append(", shareEnabled=");
      builder.append(this.shareEnabled);
      builder.append(", storyShareEnabled=");
      builder.append(this.storyShareEnabled);
      builder.append(", artistCardVisible=");
      builder.append(this.artistCardVisible);
      builder.append(", artistRelatedVisible=");
      builder.append(this.artistRelatedVisible);
      builder.append(")");
      return builder.toString();
   }
}
