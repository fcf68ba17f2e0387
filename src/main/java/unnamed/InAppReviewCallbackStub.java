/*
 * Callback object that attaches itself under the in-app review service callback descriptor and
 * keeps the callback, a logger tagged OnRequestInstallCallback and the task source.
 */
package unnamed;

public final class InAppReviewCallbackStub extends oz1 {
    public final ej2 callback;
    public final dk0 logger;
    public final io1 taskSource;
    public InAppReviewCallbackStub(ej2 callback, io1 taskSource) {
        super(2);
        dk0 log = new dk0("OnRequestInstallCallback");
        this.callback = callback;
        this.attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.logger = log;
        this.taskSource = taskSource;
    }
}
