/*
 * Immutable pair of visibility flags for a blog screen's navigation bar and drawer, with equality,
 * hashing and text form all by value.
 */
package app.sydabex.com.core.model;

public final class BlogConfig {
   public final boolean drawerVisible;
   public final boolean navbarVisible;

   /**
    * Takes navbarVisible first and drawerVisible second; there is no default constructor, so both
    * must be given.
    */
   public BlogConfig(boolean navbarVisible, boolean drawerVisible) {
      this.navbarVisible = navbarVisible;
      this.drawerVisible = drawerVisible;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BlogConfig)) {
         return false;
      } else {
         BlogConfig config = (BlogConfig)other;
         if (this.navbarVisible != config.navbarVisible) {
            return false;
         } else {
            return this.drawerVisible == config.drawerVisible;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The navbar flag is weighted by 31 before the drawer flag is added, so (true, false) and
      // (false, true) give different hashes.
      return Boolean.hashCode(this.navbarVisible) * 31 + Boolean.hashCode(this.drawerVisible);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("BlogConfig(navbarVisible=");
      builder.append(this.navbarVisible);
      builder.append(", drawerVisible=");
      builder.append(this.drawerVisible);
      builder.append(")");
      return builder.toString();
   }
}
