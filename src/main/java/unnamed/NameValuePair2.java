/*
 * Pairs a parameter name with its value in public, mutable fields; pairs order by name and then by
 * value, the order OAuthSigner relies on when it sorts parameters.
 */
package unnamed;

import java.io.Serializable;

public final class NameValuePair2 implements Serializable, Comparable {
   private static final long serialVersionUID = 5164951358145483848L;
   public String name;
   public String value;

   public final boolean equals(Object o) {
      boolean same = false;
      if(o != null) {
         if(this == o) {
            same = true;
         } else if(o instanceof NameValuePair2) {
            NameValuePair2 other;
            // Equal only when both name and value match exactly.
            if(this.name.equals((other = (NameValuePair2)o).name) && this.value.equals(other.value)) {
               same = true;
            }
         }
      }

      return same;
   }

   public NameValuePair2(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public final int compareTo(Object o) {
      NameValuePair2 other = (NameValuePair2)o;
      // E.g. (a, 2) sorts before (b, 1), and (a, 1) before (a, 2).
      int byName = this.name.compareTo(other.name);
      return byName == 0?this.value.compareTo(other.value):byName;
   }
}
