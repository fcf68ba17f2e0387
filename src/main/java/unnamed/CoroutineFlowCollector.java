/*
 * Flow collector whose emit behaviour is chosen by kind, with owner cast to the type that kind
 * expects. Kind 0 resumes a state holder unless its stored state is an ErrorResult. Kind 1 runs a
 * ContextBlock on the holder's scope context through withContext. Any other kind stores the
 * emitted value holder on a state machine and dispatches its wrapped value. Each branch returns
 * COROUTINE_SUSPENDED when the inner call suspends, and otherwise returns the
 * CoroutineResultMarker instance.
 */
package unnamed;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class CoroutineFlowCollector implements FlowCollector {
   public final int kind;
   public final Object owner;

   public CoroutineFlowCollector(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object emit(Object value, CoroutineContinuation continuation) {
      int kind = this.kind;
      Object unit = CoroutineResultMarker.INSTANCE;
      CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
      Object owner = this.owner;
      switch (kind) {
         case 0: {
            CoroutineResultMarker marker = (CoroutineResultMarker)value;
            CoroutineStateHolder holder = (CoroutineStateHolder)owner;
            // An ErrorResult in the state reference skips the resume, so the marker comes back at
            // once.
            if (!(holder.stateRef.get() instanceof ErrorResult)) {
               Object result = CoroutineStateHolder.resumeState(holder, true, continuation);
               if (result == suspended) {
                  unit = result;
               }
            }

            return unit;
         }
         case 1: {
            CoroutineScopeHolder scopeHolder = (CoroutineScopeHolder)owner;
            Object result = BuildersKt.withContext(scopeHolder.scopeContext, new ContextBlock(scopeHolder, value, null, 9), continuation);
            if (result != suspended) {
               result = unit;
            }

            return result == suspended ? result : unit;
         }
         default: {
            CoroutineValueHolder valueHolder = (CoroutineValueHolder)value;
            CoroutineStateMachine stateMachine = (CoroutineStateMachine)owner;
            // getClass() throws NullPointerException for a null value before it is stored.
            valueHolder.getClass();
            stateMachine.valueHolder = valueHolder;
            // A pending flag triggers a single flush before the dispatch.
            if (stateMachine.pending) {
               stateMachine.pending = false;
               stateMachine.flush();
            }

            Object result = CoroutineStateMachine.dispatch(stateMachine, valueHolder.wrapper.value, DispatchMode.GENERAL, continuation);
            return result == suspended ? result : unit;
         }
      }
   }
}
