package unnamed;

public abstract class ExceptionReportingRunnable implements Runnable {

    public final io1 exceptionListener;

    /**
     * Constructs a new instance without a listener; exceptions are swallowed.
     */
    public ExceptionReportingRunnable() {
        exceptionListener = null;
    }

    /** Constructs a new instance. Exceptions will be forwarded to the provided listener. */
    public ExceptionReportingRunnable(io1 exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    public abstract void doWork();

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            if (exceptionListener != null) {
                exceptionListener.a(e);
            }
        }
    }
}
