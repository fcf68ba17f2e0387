/*
 * Keeps the resume state of a suspending call in SuspendWorker: invokeSuspend stores the result,
 * sets the top bit of label and re-enters owner.process with this object.
 */
package unnamed;

public final class ContinuationState extends BaseContinuation {
   public final SuspendWorker owner;
   public Object result;
   public int label;

   public ContinuationState(SuspendWorker owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the state machine as resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(null, this);
   }
}
