/*
 * Binds a level and two flags to an AnalyticsLogger, so callers pass only a message and up to
 * three arguments. Each overload forwards to the same logger call and fills unused argument slots
 * with null.
 */
package unnamed;

public final class LoggerWrapper {
   public final boolean verbose;
   public final int level;
   public final AnalyticsLogger logger;
   public final boolean withStack;

   public LoggerWrapper(AnalyticsLogger logger, int level, boolean withStack, boolean verbose) {
      this.logger = logger;
      this.level = level;
      this.withStack = withStack;
      this.verbose = verbose;
   }

   public final void log(String message) {
      this.logger.log(this.level, this.withStack, this.verbose, message, null, null, null);
   }

   /**
    * Here the message comes last, but it is forwarded before the argument.
    */
   public final void log(Object arg, String message) {
      this.logger.log(this.level, this.withStack, this.verbose, message, arg, null, null);
   }

   public final void log(Object arg1, Object arg2, String message) {
      this.logger.log(this.level, this.withStack, this.verbose, message, arg1, arg2, null);
   }

   public final void log(String message, Object arg1, Object arg2, Object arg3) {
      this.logger.log(this.level, this.withStack, this.verbose, message, arg1, arg2, arg3);
   }
}
