package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class MutexSuspendContinuation extends ContinuationBase {
   public Mutex mutex;
   public boolean locked;
   public Object result;
   public int label;
   public final SynchronizedAction owner;

   public MutexSuspendContinuation(SynchronizedAction owner, ContinuationBase continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= Integer.MIN_VALUE;
      return this.owner.execute(null, this);
   }
}
