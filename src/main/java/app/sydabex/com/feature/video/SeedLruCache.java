/*
 * Wraps LinkedHashMap as a bounded cache whose lookups and removals are filtered by key and value
 * type. Every read or remove first checks that the key is a String and returns null, false or the
 * given default otherwise, then casts stored values to the type chosen by kind. When the map is
 * built with access order, as both stores here build it, each hit moves its entry to the tail.
 * After each insertion, removeEldestEntry drops the head once the size passes the limit for the
 * kind.
 */
package app.sydabex.com.feature.video;

import app.sydabex.com.core.model.ContentSummary;
import app.sydabex.com.feature.archive.ArchiveSeed;

import java.util.LinkedHashMap;
import java.util.Map;

// LRU map keyed by String; kind picks the value type and the capacity:
// 0 = VideoSeed (24), 1 = ArchiveSeed (64), otherwise ContentSummary (48).
public final class SeedLruCache extends LinkedHashMap {
   /**
    * Final, so a cache's kind and limit never change after construction; every method branches on
    * this value on each call.
    */
   public final int kind;

   public SeedLruCache(int initialCapacity, float loadFactor, boolean accessOrder, int kind) {
      super(initialCapacity, loadFactor, accessOrder);
      this.kind = kind;
   }

   public Object remove(Object key) {
      int cacheKind = this.kind;
      if (cacheKind != 0) {
         if (cacheKind != 1) {
            // A non-String key returns null without touching the map, just as an absent key does.
            // If a value of another type was stored, the cast throws ClassCastException, and by
            // then the entry has already been removed.
            return !(key instanceof String) ? null : (ContentSummary)super.remove(key);
         }

         return !(key instanceof String) ? null : (ArchiveSeed)super.remove(key);
      }

      return !(key instanceof String) ? null : (VideoSeed)super.remove(key);
   }

   public boolean remove(Object key, Object value) {
      int cacheKind = this.kind;
      boolean removed = false;
      if (cacheKind != 0) {
         if (cacheKind != 1) {
            // Removal happens only when the key is a String, the value has the type for this kind,
            // and super finds that exact mapping; every other case returns false.
            if (key instanceof String) {
               if (value instanceof ContentSummary) {
                  removed = super.remove(key, value);
               }
            }
         } else {
            if (key instanceof String) {
               if (value instanceof ArchiveSeed) {
                  removed = super.remove(key, value);
               }
            }
         }
      } else {
         if (key instanceof String) {
            if (value instanceof VideoSeed) {
               removed = super.remove(key, value);
            }
         }
      }

      return removed;
   }

   public boolean containsKey(Object key) {
      int cacheKind = this.kind;
      boolean contains = false;
      if (cacheKind != 0) {
         // All three branches run the same String check, so the kind has no effect on this result.
         if (cacheKind != 1) {
            if (key instanceof String) {
               contains = super.containsKey(key);
            }
         } else {
            if (key instanceof String) {
               contains = super.containsKey(key);
            }
         }
      } else {
         if (key instanceof String) {
            contains = super.containsKey(key);
         }
      }

      return contains;
   }

   public boolean containsValue(Object value) {
      int cacheKind = this.kind;
      boolean contains = false;
      if (cacheKind != 0) {
         if (cacheKind != 1) {
            // A value of the wrong type reports false without scanning; a value of the right type
            // is still searched for with a linear pass over all values.
            if (value instanceof ContentSummary) {
               contains = super.containsValue(value);
            }
         } else {
            if (value instanceof ArchiveSeed) {
               contains = super.containsValue(value);
            }
         }
      } else {
         if (value instanceof VideoSeed) {
            contains = super.containsValue(value);
         }
      }

      return contains;
   }

   /**
    * With access order on, a hit through super.get moves the entry to the most-recently-used end,
    * which shields it from the next eviction.
    */
   public Object get(Object key) {
      int cacheKind = this.kind;
      if (cacheKind != 0) {
         if (cacheKind != 1) {
            return !(key instanceof String) ? null : (ContentSummary)super.get(key);
         }

         return !(key instanceof String) ? null : (ArchiveSeed)super.get(key);
      }

      return !(key instanceof String) ? null : (VideoSeed)super.get(key);
   }

   public Object getOrDefault(Object key, Object defaultValue) {
      int cacheKind = this.kind;
      if (cacheKind != 0) {
         if (cacheKind != 1) {
            // A non-String key returns defaultValue unchanged and uncast. A String key casts
            // defaultValue to the type for the kind first, so a non-null default of the wrong type
            // throws ClassCastException even when the key is present.
            return key instanceof String ? (ContentSummary)super.getOrDefault(key, (ContentSummary)defaultValue) : defaultValue;
         }

         return key instanceof String ? (ArchiveSeed)super.getOrDefault(key, (ArchiveSeed)defaultValue) : defaultValue;
      }

      return key instanceof String ? (VideoSeed)super.getOrDefault(key, (VideoSeed)defaultValue) : defaultValue;
   }

   /**
    * LinkedHashMap calls this after each put, once the new entry has been added; returning true
    * removes the head entry, which is the least recently used when access order is on. Example for
    * kind 0: the 25th distinct key makes size 25, which is greater than 24, so the head is dropped
    * and the size returns to 24.
    */
   public boolean removeEldestEntry(Map.Entry eldest) {
      boolean evict;
      label36: {
         int cacheKind = this.kind;
         if (cacheKind != 0) {
            if (cacheKind != 1) {
               if (super.size() > 48) {
                  evict = true;
                  break label36;
               }
            } else if (super.size() > 64) {
               evict = true;
               break label36;
            }
         } else if (super.size() > 24) {
            evict = true;
            break label36;
         }

         evict = false;
      }

      return evict;
   }
}
