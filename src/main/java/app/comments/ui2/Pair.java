/*
 * Mutable two-value holder with public fields and no equals or hashCode.
 */
package app.comments.ui2;

public class Pair<A, B> {
   public A first;
   public B second;

   public Pair(A first, B second) {
      this.first = first;
      this.second = second;
   }
}
