/*
 * Wraps a single NonFatalRecorder in a public final field.
 */
package unnamed;

public final class ParamHolder {

    public final NonFatalRecorder wrapped;

    public ParamHolder(NonFatalRecorder wrapped) {
        this.wrapped = wrapped;
    }
}
