/*
 * Reports any uncaught thread exception, with the description given at construction, to the error
 * logger held by the owner's analytics logger.
 */
package unnamed;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final AppContext owner;

    public final String description;

    public CrashHandler(AppContext appContext, String exceptionDescription) {
        this.owner = appContext;
        this.description = exceptionDescription;
    }

    @Override
    public synchronized void uncaughtException(java.lang.Thread thread, java.lang.Throwable th) {
        AnalyticsLogger tmp = ((AnalyticsHost) owner.analyticsHost).logger;
        // The logger is passed to AnalyticsHost.attach before the report is made through its error
        // logger.
        AnalyticsHost.attach(tmp);
        tmp.errorLogger.report(th, description);
    }
}
