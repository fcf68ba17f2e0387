/*
 * Small helpers for futures: reading the value of a future that has already finished, and building
 * futures that are already completed with a value or an exception.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class FutureUtils {
   public FutureUtils() {
   }

   public static Object getDone(Future future) throws ExecutionException {
      try {
         boolean done = future.isDone();
         boolean interrupted = false;
         // Only a finished future is read; an unfinished one falls through to the
         // Checks.illegalState call, which puts the future in its message.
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

         Checks.illegalState(ErrorLogger.format("Future was expected to be done: %s", future));
         return null;
      } catch (Throwable thrown) {
         // rethrow never returns, so the outer throw only ends the method; the caught throwable,
         // such as an ExecutionException from get, reaches the caller as it was.
         throw rethrow(thrown);
      }
   }

   public static ListenableFuture immediateFailure(Exception exception) {
      // The completer is set inside the callback, so the returned future has already failed by the
      // time getFuture returns.
      return CallbackToFutureAdapter.getFuture(future -> future.setException(exception));
   }

   public static ListenableFuture immediateValue(Object value) {
      return CallbackToFutureAdapter.getFuture(future -> future.set(value));
   }

   // Throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
