/*
 * Models a download's UI state as one of three values: Idle, Busy with a percent, or Done. Busy
 * compares and hashes by percent alone, so two Busy(40) objects are equal and share a hash. Idle
 * and Done each expose a shared INSTANCE, and their equals also accepts any other object of the
 * same class.
 */
package app.sydabex.com.feature.video;

public interface DownloadUi {
   public static final class Busy implements DownloadUi {
      /**
       * Stored exactly as given; the constructor applies no range check, so values outside 0 to
       * 100 are kept.
       */
      public final int percent;

      public Busy(int percent) {
         this.percent = percent;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other instanceof DownloadUi.Busy) {
            DownloadUi.Busy busy = (DownloadUi.Busy)other;
            if (this.percent == busy.percent) {
               return true;
            }
         }

         return false;
      }

      public int hashCode() {
         return Integer.hashCode(this.percent);
      }

      public String toString() {
         return "Busy(percent=" + this.percent + ")";
      }
   }

   public static final class Done implements DownloadUi {
      public static final DownloadUi.Done INSTANCE = new DownloadUi.Done();

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof DownloadUi.Done) {
               return true;
            }

            return false;
         } else {
            return true;
         }
      }

      public int hashCode() {
         // A fixed hash that stays consistent with equals, since every Done is equal to every
         // other Done.
         return -14999308;
      }

      public String toString() {
         return "Done";
      }
   }

   public static final class Idle implements DownloadUi {
      public static final DownloadUi.Idle INSTANCE = new DownloadUi.Idle();

      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof DownloadUi.Idle) {
               return true;
            }

            return false;
         } else {
            return true;
         }
      }

      public int hashCode() {
         // A fixed hash, consistent with equals because all Idle objects compare equal; it differs
         // from the hash Done returns.
         return -14860986;
      }

      public String toString() {
         return "Idle";
      }
   }
}
