/*
 * Holds request parameters as a map from each key to a sorted set of string values, kept in a
 * TreeMap so keys iterate in sorted order and duplicate values collapse. Values can be added raw
 * or percent-encoded through PercentEncoder, imported from another map, and rendered as query
 * fragments or quoted attributes. The Map methods work on the key-to-set view, except size, which
 * counts values, and containsValue, which tests membership in any set.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class MultiValueParameters implements Serializable, Map {
   private TreeMap valueSets = new TreeMap();

   private String findFirstValue(Object key, boolean ignored) {
      SortedSet values;
      return (values = (SortedSet)this.valueSets.get(key)) != null && !values.isEmpty()?(String)values.first():null;
   }

   public final String getFirstValue(Object key) {
      SortedSet values;
      // Sets are sorted, so the first value is the lexicographically smallest, not the first one
      // added; an unknown key or an empty set gives null.
      return (values = (SortedSet)this.valueSets.get(key)) != null && !values.isEmpty()?(String)values.first():null;
   }

   private SortedSet putValues(String key, SortedSet values) {
      return (SortedSet)this.valueSets.put(key, values);
   }

   private SortedSet replaceValues(String key, SortedSet values, boolean encode) {
      // Drops the values under key, adds each new value percent-encoded under the encoded key, and
      // returns whatever set is stored under key as given.
      this.removeValues(key);
      Iterator iterator = values.iterator();

      while(iterator.hasNext()) {
         String value = (String)iterator.next();
         this.addEncodedValue(key, value, true);
      }

      return this.getValues(key);
   }

   private void mergeFrom(Map params) {
      Iterator iterator = params.keySet().iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         SortedSet values;
         // Merges rather than replaces: values from params join any existing set, and a new set is
         // created for a new key; each value in params must be a Collection of strings.
         if((values = this.getValues(key)) == null) {
            values = new TreeSet();
            this.putValues(key, values);
         }

         values.addAll((Collection)params.get(key));
      }

   }

   public final String formatAttribute(String key) {
      String value;
      // E.g. key a with first value b gives a="b"; the value is inserted as stored, and an unknown
      // key gives null.
      return (value = this.getFirstValue(key)) == null?null:key + "=\"" + value + "\"";
   }

   private String addRawValue(String key, String value) {
      return this.addEncodedValue(key, value, false);
   }

   public final String addValue(String key, String value) {
      return this.addEncodedValue(key, value, false);
   }

   public final String addEncodedValue(String key, String value, boolean encode) {
      SortedSet values;
      // With encode, both the key and the value go through PercentEncoder; the key's set is
      // created even when value is null, so a key can exist with no values.
      if((values = (SortedSet)this.valueSets.get(encode?PercentEncoder.encode(key):key)) == null) {
         values = new TreeSet();
         this.valueSets.put(encode?PercentEncoder.encode(key):key, values);
      }

      if(value != null) {
         if(encode) {
            value = PercentEncoder.encode(value);
         }

         // A repeated value is absorbed by the set, so adding a=1 twice keeps one entry. Returns
         // the value as stored, or null.
         values.add(value);
      }

      return value;
   }

   private SortedSet getValues(Object key) {
      return (SortedSet)this.valueSets.get(key);
   }

   public final void importParams(Map params, boolean encode) {
      // With encode, each incoming set replaces the one under the same raw key and its values are
      // stored encoded; without it the incoming sets are put in directly, replacing whole sets and
      // staying shared with params.
      if(encode) {
         Iterator keys = params.keySet().iterator();

         while(keys.hasNext()) {
            String key = (String)keys.next();
            SortedSet values = (SortedSet)params.get(key);
            this.removeValues(key);
            Iterator valueIterator = values.iterator();

            while(valueIterator.hasNext()) {
               String value = (String)valueIterator.next();
               this.addEncodedValue(key, value, true);
            }

            this.getValues(key);
         }
      } else {
         this.valueSets.putAll(params);
      }

   }

   public final void addPairs(String[] pairs, boolean encode) {
      // Reads the array as key, value, key, value; a trailing key without a value is ignored, e.g.
      // {"a","1","b"} adds only a=1.
      for(int i = 0; i < pairs.length - 1; i += 2) {
         this.addEncodedValue(pairs[i], pairs[i + 1], encode);
      }

   }

   public final String getQueryString(Object key) {
      StringBuilder builder = new StringBuilder();
      // The key is encoded before lookup, so it matches keys stored encoded; values are written as
      // stored. E.g. values {1,2} under a give "a=1&a=2", and an unknown key gives "a=".
      String encodedKey = PercentEncoder.encode((String)key);
      String result;
      if((Set)this.valueSets.get(encodedKey) == null) {
         result = encodedKey + "=";
      } else {
         Iterator iterator = ((Set)this.valueSets.get(encodedKey)).iterator();

         while(iterator.hasNext()) {
            String value = (String)iterator.next();
            builder.append(encodedKey + "=" + value);
            if(iterator.hasNext()) {
               builder.append("&");
            }
         }

         result = builder.toString();
      }

      return result;
   }

   public final SortedSet removeValues(Object key) {
      return (SortedSet)this.valueSets.remove(key);
   }

   public final void clear() {
      this.valueSets.clear();
   }

   public final boolean containsKey(Object key) {
      return this.valueSets.containsKey(key);
   }

   /**
    * Stops at the first set containing value; an empty map gives false.
    */
   public final boolean containsValue(Object value) {
      Iterator iterator = this.valueSets.values().iterator();

      boolean found;
      do {
         if(!iterator.hasNext()) {
            found = false;
            return found;
         }
      } while(!((Set)iterator.next()).contains(value));

      found = true;
      return found;
   }

   public final Set entrySet() {
      return this.valueSets.entrySet();
   }

   public final Object get(Object key) {
      return this.getValues(key);
   }

   public final boolean isEmpty() {
      return this.valueSets.isEmpty();
   }

   public final Set keySet() {
      return this.valueSets.keySet();
   }

   /**
    * The key must be a String and the value a SortedSet, or the casts throw ClassCastException.
    */
   public final Object put(Object key, Object values) {
      return this.putValues((String)key, (SortedSet)values);
   }

   /**
    * Entries go in unchecked, but later reads cast each value to SortedSet.
    */
   public final void putAll(Map params) {
      this.valueSets.putAll(params);
   }

   public final Object remove(Object key) {
      return this.removeValues(key);
   }

   // Counts all values across every key
   public final int size() {
      int total = 0;

      String key;
      // A key whose set is empty adds zero, so size can be 0 while isEmpty is false.
      for(Iterator iterator = this.valueSets.keySet().iterator(); iterator.hasNext(); total += ((SortedSet)this.valueSets.get(key)).size()) {
         key = (String)iterator.next();
      }

      return total;
   }

   public final Collection values() {
      return this.valueSets.values();
   }
}
