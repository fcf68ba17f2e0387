/*
 * Wraps a list of rollout assignments, so two states are equal when their lists are equal element
 * by element and in the same order.
 */
package unnamed;

import java.util.List;

public final class RolloutsState extends AbstractRolloutsState {
   public final List rolloutAssignments;

   public RolloutsState(List rolloutAssignments) {
      this.rolloutAssignments = rolloutAssignments;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof AbstractRolloutsState) {
         return this.rolloutAssignments.equals(((RolloutsState)other).rolloutAssignments);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int assignmentsHash = this.rolloutAssignments.hashCode();
      // The hash is the list hash XORed with 1000003, so an empty list (hash 1) gives 1000002.
      return assignmentsHash ^ 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RolloutsState{rolloutAssignments=");
      builder.append(this.rolloutAssignments);
      builder.append("}");
      return builder.toString();
   }
}
