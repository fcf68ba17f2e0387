package unnamed;

/**
 * Mutable holder of three ints; both constructors leave all three at zero.
 */
public final class IntTriple {
   public int first;
   public int second;
   public int third;

   public IntTriple() {
      first = 0;
      second = 0;
      third = 0;
   }

   // Leaves all fields at their default values.
   public IntTriple(int i) {}
}
