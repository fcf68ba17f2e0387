package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class FutureUtils {
   public FutureUtils() {
   }

   public static FallbackFuture catching(ListenableFuture input, Class exceptionType, AsyncMapper fallback, Executor executor) {
      int marker = FallbackFutureBase.loadMarker;
      FallbackFuture future = new FallbackFuture(input, exceptionType, fallback);
      input.addListener(future, FontCallback2.wrapExecutor(executor, future));
      return future;
   }

   public static Object getDone(Future future) {
      try {
         boolean done = future.isDone();
         boolean interrupted = false;
         if (done) {
            // Keeps waiting through interrupts and restores the interrupt flag afterwards
            while(true) {
               Object value;
               try {
                  value = future.get();
               } catch (InterruptedException e) {
                  interrupted = true;
                  continue;
               } catch (Throwable error) {
                  if (interrupted) {
                     Thread.currentThread().interrupt();
                  }
                  throw error;
               }

               if (interrupted) {
                  Thread.currentThread().interrupt();
               }

               return value;
            }
         }

         StateChecks.illegalState(FormatUtils.format("Future was expected to be done: %s", future));
         return null;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static FailedFuture immediateFailure(Exception exception) {
      FailedFuture future = new FailedFuture();
      future.setException(exception);
      return future;
   }

   public static CompletedFuture immediateValue(Object value) {
      CompletedFuture future;
      if (value == null) {
         future = CompletedFuture.NULL_INSTANCE;
      } else {
         future = new CompletedFuture(value);
      }

      return future;
   }

   public static ListenableFuture nonCancellationPropagating(ListenableFuture input) {
      if (input.isDone()) {
         return input;
      } else {
         NonCancellingFuture wrapper = new NonCancellingFuture();
         wrapper.delegate = input;
         input.addListener(wrapper, InlineExecutor.INSTANCE);
         return wrapper;
      }
   }

   public static ChainedTransformFuture transformAsync(ListenableFuture input, AsyncMapper function, Executor executor) {
      int marker = TransformFutureBase.loadMarker;
      executor.getClass();
      ChainedTransformFuture future = new ChainedTransformFuture(input, function);
      input.addListener(future, FontCallback2.wrapExecutor(executor, future));
      return future;
   }

   public static ValueTransformFuture transformValue(ListenableFuture input, ValueMapper function, Executor executor) {
      int marker = TransformFutureBase.loadMarker;
      ValueTransformFuture future = new ValueTransformFuture(input, function);
      input.addListener(future, FontCallback2.wrapExecutor(executor, future));
      return future;
   }

   // Throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
