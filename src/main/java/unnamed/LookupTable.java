package unnamed;

import java.util.Arrays;

public final class LookupTable {
   public final float[] positions;
   public final int[] values;

   public LookupTable(float[] positions, int[] values) {
      this.positions = positions;
      this.values = values;
   }

   public final void copyFrom(LookupTable source) {
      int index = 0;

      while(true) {
         int[] sourceValues = source.values;
         if (index >= sourceValues.length) {
            return;
         }

         float[] ownPositions = this.positions;
         ownPositions[index] = source.positions[index];
         this.values[index] = sourceValues[index];
         ++index;
      }
   }

   public final LookupTable interpolate(float[] targetPositions) {
      int[] result = new int[targetPositions.length];

      for(int i = 0; i < targetPositions.length; ++i) {
         float position = targetPositions[i];
         int found = Arrays.binarySearch(this.positions, position);
         int[] ownValues = this.values;
         int value;
         if (found >= 0) {
            value = ownValues[found];
         } else {
            // Insertion point of a position that is not in the table
            int upper = -(found + 1);
            if (upper == 0) {
               value = ownValues[0];
            } else if (upper == ownValues.length) {
               value = ownValues[ownValues.length - 1];
            } else {
               found = upper - 1;
               float[] ownPositions = this.positions;
               float fraction = (position - ownPositions[found]) / (ownPositions[upper] - ownPositions[found]);
               value = CornerTreatment.lerp(ownValues[found], fraction, ownValues[upper]);
            }
         }

         result[i] = value;
      }

      return new LookupTable(targetPositions, result);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (other != null && LookupTable.class == other.getClass()) {
         LookupTable table = (LookupTable)other;
         if (Arrays.equals(this.positions, table.positions) && Arrays.equals(this.values, table.values)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.positions) * 31 + Arrays.hashCode(this.values);
   }
}
