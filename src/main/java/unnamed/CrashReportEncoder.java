/*
 * Serialises a crash report by writing five of its fields, each under its own named key, to a
 * value writer.
 */
package unnamed;

import java.io.IOException;

public final class CrashReportEncoder implements ValueEncoder {
    public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
    public static final FieldKey threadsKey = FieldKey.of("threads");
    public static final FieldKey exceptionKey = FieldKey.of("exception");
    public static final FieldKey appExitInfoKey = FieldKey.of("appExitInfo");
    public static final FieldKey signalKey = FieldKey.of("signal");
    public static final FieldKey binariesKey = FieldKey.of("binaries");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be an ExecutionReportData and obj2 a ValueWriter, or the casts throw
        // ClassCastException. The fields go out in a fixed order (threads, exception, appExitInfo,
        // signal, binaries), and a null field is passed to writeObject as it is.
        ExecutionReport report = (ExecutionReport) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.writeObject(threadsKey, ((ExecutionReportData) report).threads);
        valueWriter.writeObject(exceptionKey, ((ExecutionReportData) report).exception);
        valueWriter.writeObject(appExitInfoKey, ((ExecutionReportData) report).appExitInfo);
        valueWriter.writeObject(signalKey, ((ExecutionReportData) report).signal);
        valueWriter.writeObject(binariesKey, ((ExecutionReportData) report).binaries);
    }
}
