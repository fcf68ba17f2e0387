/*
 * Delivers the result of loading an animation to its view through a weak reference, so a pending
 * load does not keep the view alive. One listener type handles a failure by showing a fallback
 * image and forwarding the error. Any other type applies the loaded composition.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;

public final class WeakViewResultListener implements ResultListener {
    public final int type;

    public final WeakReference viewRef;

    /**
     * Both branches store the same weak reference, so type only matters in onResult.
     */
    public WeakViewResultListener(LottieAnimationView lottieAnimationView, int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.viewRef = new WeakReference(lottieAnimationView);
                return;
            default:
                this.viewRef = new WeakReference(lottieAnimationView);
                return;
        }
    }

    // Type 0 reports a load failure; any other type delivers the loaded composition.
    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0:
                Throwable error = (Throwable) obj;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.viewRef.get();
                // If the view has already been collected, the result is dropped.
                if (lottieAnimationView != null) {
                    int fallbackResource = lottieAnimationView.fallbackResource;
                    // A fallback resource of 0 means none is set, and the current image stays.
                    if (fallbackResource != 0) {
                        lottieAnimationView.setImageResource(fallbackResource);
                    }
                    ResultListener resultListener = lottieAnimationView.failureListener;
                    // With no failure listener on the view, the default listener is used, so every
                    // error is still reported.
                    if (resultListener == null) {
                        resultListener = LottieAnimationView.DEFAULT_FAILURE_LISTENER;
                    }
                    resultListener.onResult(error);
                    return;
                }
                return;
            default:
                CacheValue compositionResult = (CacheValue) obj;
                LottieAnimationView loadedView = (LottieAnimationView) this.viewRef.get();
                if (loadedView != null) {
                    // A null view here also drops the composition.
                    loadedView.setComposition(compositionResult);
                    return;
                }
                return;
        }
    }
}
