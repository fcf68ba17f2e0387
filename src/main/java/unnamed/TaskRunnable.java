/*
 * Bundles many small deferred actions into one Runnable type. taskId, fixed at construction, picks
 * the branch in run, and target supplies the object that branch works on. Each branch casts target
 * to its own type, so a mismatched id and target fails with ClassCastException when run, not when
 * posted. Branches range from fragment and activity restoration and a frame-by-frame spring
 * animation loop to emoji font loading, process lifecycle events and settings shortcuts. Ids 0 to
 * 28 have their own branch, and every other id falls to the default.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import com.github.appintro.AppIntroBase;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.slider.Slider;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.Notifications.NotificationListener;
import com.evrelix.miui.activity.CustomiseTilesActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run; ids outside 0 to 28 take the default location-settings branch.
     */
    public final int taskId;

    /**
     * Object acted on; its required type depends on taskId.
     */
    public final Object target;

    public TaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskId = this.taskId;
        Object target = this.target;
        // Loop counter for the list-walking branches (14 and 24); it starts at 0 on every run.
        int index = 0;
        switch (taskId) {
            case 0:
                BaseFragment fragment = (BaseFragment) target;
                // Restores the view's saved registry state, then drops the bundle so it is applied
                // only once.
                fragment.mViewLifecycleOwner.savedStateController.restore(fragment.mSavedViewRegistryState);
                fragment.mSavedViewRegistryState = null;
                return;
            case 1:
                Activity activity = (Activity) target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    Handler mainHandler = RecreateHelper.mainHandler;
                    Method relaunchMethod = RecreateHelper.relaunchActivityMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 28 and up recreate directly, without the reflective path.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the path needs the reflected relaunch method. If that
                    // method is missing, or neither perform-stop method was found, control drops
                    // to the plain recreate below. Example: API 27 with no relaunch method goes
                    // straight to recreate.
                    if ((sdkInt != 26 && sdkInt != 27) || relaunchMethod != null) {
                        if (RecreateHelper.performStopMethod != null || RecreateHelper.performStopLegacyMethod != null) {
                            try {
                                // The activity's token and main thread are read by reflection; if
                                // either is null, the code also falls back to plain recreate.
                                Object token = RecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // Callbacks are registered, and a task carrying them and
                                        // the token is queued on the main handler before the
                                        // recreate or relaunch call.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new TaggedRunnable(1, callbacks, token));
                                        // API 26 and 27 relaunch through the reflected method with
                                        // fixed arguments; other levels reaching here (below 26,
                                        // given the checks above) use recreate.
                                        boolean usesRelaunch = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (usesRelaunch) {
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in a finally block, so the task holding the
                                            // application and callbacks is queued even when the
                                            // relaunch throws.
                                            mainHandler.post(new TaggedTask(2, application, callbacks));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // Any throwable from the reflective path, including one from the relaunch
                    // itself, ends up here, and the code falls back to a plain recreate.
                    activity.recreate();
                    return;
                }
                return;
            // One animation frame. Every spring animation of the handler reached through
            // target.frameSource.owner is stepped, finished ones are retired, and the next frame
            // is requested while any remain.
            case 2:
                FrameAnimationHandler animHandler = (FrameAnimationHandler) ((FrameAnimationHandler) target).frameSource.owner;
                // The same frame time is used for every animation in this pass.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = animHandler.animations;
                long currentTime = SystemClock.uptimeMillis();
                int animIndex = 0;
                // The size is re-read on each pass. Finished animations are nulled in place rather
                // than removed, so indices stay valid during the loop.
                while (animIndex < animations.size()) {
                    PhysicsAnimation animation = (PhysicsAnimation) animations.get(animIndex);
                    // Null slots are animations retired earlier and not yet compacted.
                    if (animation != null) {
                        LiteArrayMap delayedStarts = animHandler.delayedStartTimes;
                        Long delayUntil = (Long) delayedStarts.get(animation);
                        // An animation with a start delay is held until its time has passed; once
                        // it starts, its entry is dropped so the check is not repeated.
                        if (delayUntil == null || delayUntil.longValue() < currentTime) {
                            if (delayUntil != null) {
                                delayedStarts.remove(animation);
                            }
                            long lastFrameTime = animation.lastFrameTime;
                            // The first frame after a start only records the time and pushes the
                            // current value, without stepping the spring.
                            if (lastFrameTime == 0) {
                                animation.lastFrameTime = frameTime;
                                animation.setPropertyValue(animation.value);
                            } else {
                                animation.lastFrameTime = frameTime;
                                float durationScale = PhysicsAnimation.getHandler().durationScale;
                                // Elapsed time is divided by the system duration scale; for
                                // example, 16 ms at scale 2 gives 8 ms. A scale of 0 steps by
                                // Integer.MAX_VALUE ms.
                                long deltaTime = durationScale == 0.0f ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                                int finished = 1;
                                // An end request snaps to the final position, applying any pending
                                // target first, zeroes the velocity and leaves finished at 1.
                                if (animation.endRequested) {
                                    float pendingPosition = animation.pendingPosition;
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        SpringConfig spring = animation.spring;
                                        spring.finalPosition = pendingPosition;
                                        animation.pendingPosition = Float.MAX_VALUE;
                                    }
                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0f;
                                    animation.endRequested = false;
                                } else {
                                    // A pending target splits the step: half the time runs toward
                                    // the old target, then the new target is set and the rest runs
                                    // from the midpoint. With 16 ms that is two 8 ms steps; with
                                    // 17 ms, integer halving also gives two 8 ms steps.
                                    if (animation.pendingPosition != Float.MAX_VALUE) {
                                        SpringConfig halfStepSpring = animation.spring;
                                        float startValue = animation.value;
                                        float startVelocity = animation.velocity;
                                        long halfDelta = deltaTime / 2;
                                        MotionState midState = halfStepSpring.advance(startValue, startVelocity, halfDelta);
                                        SpringConfig updatedSpring = animation.spring;
                                        updatedSpring.finalPosition = animation.pendingPosition;
                                        animation.pendingPosition = Float.MAX_VALUE;
                                        MotionState endState = updatedSpring.advance(midState.value, midState.velocity, halfDelta);
                                        animation.value = endState.value;
                                        animation.velocity = endState.velocity;
                                    } else {
                                        MotionState state = animation.spring.advance(animation.value, animation.velocity, deltaTime);
                                        animation.value = state.value;
                                        animation.velocity = state.velocity;
                                    }
                                    // Clamps into [minValue, maxValue] before testing for rest.
                                    float max = Math.max(animation.value, animation.minValue);
                                    animation.value = max;
                                    animation.value = Math.min(max, animation.maxValue);
                                    float clampedValue = animation.value;
                                    float velocity = animation.velocity;
                                    SpringConfig finalSpring = animation.spring;
                                    finalSpring.getClass();
                                    // At rest only when both the speed and the distance to the
                                    // final position are below the spring's thresholds; the
                                    // negated form keeps NaN values from counting as rest. At
                                    // rest, the value snaps exactly onto the target.
                                    if (!(Math.abs(velocity) < finalSpring.velocityThreshold) || !(Math.abs(clampedValue - ((float) finalSpring.finalPosition)) < finalSpring.valueThreshold)) {
                                        finished = 0;
                                    } else {
                                        animation.value = (float) animation.spring.finalPosition;
                                        animation.velocity = 0.0f;
                                    }
                                }
                                // Clamps again because the end-request and snap paths set the
                                // value straight from the final position.
                                animation.value = Math.min(animation.value, animation.maxValue);
                                animation.value = Math.max(animation.value, animation.minValue);
                                animation.setPropertyValue(animation.value);
                                // To retire an animation, its slot in the handler's list is nulled
                                // and listDirty is set instead of removing it, since that list may
                                // be mid-iteration. Resetting lastFrameTime to 0 makes a restart
                                // take the first-frame path.
                                if (finished != 0) {
                                    ArrayList endListeners = animation.endListeners;
                                    animation.running = false;
                                    FrameAnimationHandler ownerHandler = PhysicsAnimation.getHandler();
                                    ownerHandler.delayedStartTimes.remove(animation);
                                    ArrayList handlerAnimations = ownerHandler.animations;
                                    int indexOf = handlerAnimations.indexOf(animation);
                                    if (indexOf >= 0) {
                                        handlerAnimations.set(indexOf, null);
                                        ownerHandler.listDirty = true;
                                    }
                                    animation.lastFrameTime = 0L;
                                    animation.startValueSet = false;
                                    // Listeners are looked up by index with null checks, and
                                    // nulled entries are stripped in reverse afterwards.
                                    for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                                        if (endListeners.get(listenerIndex) != null) {
                                            SeekEndListener endListener = (SeekEndListener) endListeners.get(listenerIndex);
                                            float endValue = animation.value;
                                            SeekController seekController = endListener.controller;
                                            ArgumentChecker notification = ArgumentChecker.endNotification;
                                            SceneTransitionSet transitionSet = seekController.transition;
                                            // Below 1, the transition set is driven to its end.
                                            // The first child's cloneParent is detached first. The
                                            // set is then played from the current time and on to
                                            // totalDuration, the reset action runs and the
                                            // animators are cleared. Only then is the saved
                                            // cloneParent notified. childAt(0) needs at least one
                                            // child.
                                            if (endValue < 1.0f) {
                                                long totalDuration = transitionSet.totalDuration;
                                                SceneTransition firstChild = transitionSet.childAt(0);
                                                SceneTransition cloneParent = firstChild.cloneParent;
                                                firstChild.cloneParent = null;
                                                transitionSet.playTo(-1L, seekController.currentPlayTime);
                                                transitionSet.playTo(totalDuration, -1L);
                                                seekController.currentPlayTime = totalDuration;
                                                PendingRunnable resetAction = seekController.resetAction;
                                                if (resetAction != null) {
                                                    resetAction.run();
                                                }
                                                transitionSet.animators.clear();
                                                if (cloneParent != null) {
                                                    cloneParent.notifyListeners(cloneParent, notification, true);
                                                }
                                            } else {
                                                // At 1 or above, only the set itself is notified,
                                                // with the flag false.
                                                transitionSet.notifyListeners(transitionSet, notification, false);
                                            }
                                        }
                                    }
                                    // Works in reverse order so that removals do not shift indices
                                    // not yet checked.
                                    for (int size = endListeners.size() - 1; size >= 0; size--) {
                                        if (endListeners.get(size) == null) {
                                            endListeners.remove(size);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    animIndex++;
                }
                // Compaction runs after the pass. If the list is then empty on API 33+, the
                // duration-scale listener is unregistered and cleared.
                if (animHandler.listDirty) {
                    for (int slot = animations.size() - 1; slot >= 0; slot--) {
                        if (animations.get(slot) == null) {
                            animations.remove(slot);
                        }
                    }
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        AppSettings appSettings = animHandler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleWatcher) appSettings.listener);
                        appSettings.listener = null;
                    }
                    animHandler.listDirty = false;
                }
                // While any animation remains, a new frame callback wrapping the handler's
                // frameTask is posted. The loop thus runs one frame at a time and stops once the
                // list is empty.
                if (animations.size() > 0) {
                    CaptureCallback captureCallback = animHandler.scheduler;
                    TaskRunnable frameTask = animHandler.frameTask;
                    ((Choreographer) captureCallback.choreographer).postFrameCallback(new FrameCallbackWrapper(0, frameTask));
                    return;
                }
                return;
            case 3:
                AppIntroBase.f((AppIntroBase) target);
                return;
            case 4:
                Slider slider = (Slider) target;
                // -1 clears the active thumb; invalidate forces a redraw that reflects it.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                return;
            case 5:
                PendingUpdate pendingUpdate = (PendingUpdate) target;
                // Hands the stored payload to its receiver.
                pendingUpdate.receiver.accept(pendingUpdate.payload);
                return;
            case 6:
                ((CarouselLayoutManager) target).u0();
                return;
            case 7:
                ((StateRefresher) target).refresh(true);
                return;
            case 8:
                ((MenuHostActivity) target).invalidateMenu();
                return;
            case 9:
                OneShotRunner oneShotRunner = (OneShotRunner) target;
                // Runs the pending action once and clears it afterwards; if run throws, the field
                // stays set.
                Runnable runnable = oneShotRunner.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    oneShotRunner.pendingAction = null;
                    return;
                }
                return;
            case 10:
                DrawnReporter.flush((DrawnReporter) target);
                return;
            case 11:
                ((CustomiseTilesActivity) ((DispatchWrapper) target).owner).refreshTileList();
                return;
            case 12:
                // The holder's callback is invoked only when one is set.
                NoArgCallback callback = (NoArgCallback) ((CallbackHolder) target).callback;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            case 13:
                // 4 is View.INVISIBLE.
                ViewListUtils.setVisibility((ArrayList) target, 4);
                return;
            case 14:
                LayoutTracker layoutTracker = (LayoutTracker) target;
                // Level 2 is Log.VERBOSE.
                if (FragmentHostManager.isLoggable(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed");
                }
                ArrayList entries = layoutTracker.entries;
                // The count is taken once, so entries added during the callbacks are not visited.
                int entryCount = entries.size();
                while (index < entryCount) {
                    Object entry = entries.get(index);
                    index++;
                    ((LayoutItem) ((TrackedItem) entry).owner).onTrackingComplete(layoutTracker);
                }
                return;
            case 15:
                DropdownController dropdownController = (DropdownController) target;
                // updateDropdownState runs while popupShowing still holds the previous value; the
                // new state is stored afterwards.
                boolean isPopupShowing = dropdownController.autoCompleteView.isPopupShowing();
                dropdownController.updateDropdownState(isPopupShowing);
                dropdownController.popupShowing = isPopupShowing;
                return;
            case 16:
                FontMetadataLoader loader = (FontMetadataLoader) target;
                // With no callback set, the font is never fetched.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfoResult fontInfo = loader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result code other than 0 throws and is reported through onFailed below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    Method traceMethod = TraceHelper.isTagEnabledMethod;
                    // Each trace section is closed in a finally block, so sections stay balanced
                    // when font creation or mapping fails.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    MetadataRepository repository;
                    try {
                        loader.fontProvider.getClass();
                        Context context = loader.context;
                        FontInfoResult[] fontInfos = {fontInfo};
                        TypefaceImpl typefaceImpl = TypefaceFactory.impl;
                        ApiLevel.traceBegin("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = typefaceImpl.createFromFontInfo(context, fontInfos, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // A null buffer or typeface is turned into an exception so that it reaches
                        // onFailed like any other failure.
                        MappedByteBuffer buffer = AdbStatus.mapFont(loader.context, fontInfo.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repository = new MetadataRepository(typeface, ListUtils.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have changed while
                    // the font was loading.
                    synchronized (loader.lock) {
                        ErrorLogger errorLogger = loader.callback;
                        if (errorLogger != null) {
                            errorLogger.onLoaded(repository);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable th) {
                    // Failures from any step above, including the result-code check, go to
                    // onFailed; cleanUp runs on both the success and the failure path.
                    synchronized (loader.lock) {
                        ErrorLogger errorLogger = loader.callback;
                        if (errorLogger != null) {
                            errorLogger.onFailed(th);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 17:
                Iterator it = ((FragmentHostManager) target).pendingListeners.iterator();
                // pendingListeners must be empty here; any element makes this throw the error
                // built from the iterator.
                if (it.hasNext()) {
                    throw PreferenceHelper.iteratorError(it);
                }
                return;
            case 18:
                StreamUtils.closeQuietly((ByteArrayInputStream) target);
                return;
            case 19:
                ((lp0) target).d();
                return;
            case 20:
                BlacklistAdapter blacklistAdapter = (BlacklistAdapter) target;
                View view = (View) blacklistAdapter.child;
                ViewGroup viewGroup = (ViewGroup) blacklistAdapter.container;
                // Removes the child only while the container is still its parent; a null container
                // does nothing.
                if (viewGroup != null && view.getParent() == viewGroup) {
                    viewGroup.removeView(view);
                    return;
                }
                return;
            case 21:
                MaterialButton.a((MaterialButton) target);
                return;
            case 22:
                MyAccessibilityService myAccessibilityService = (MyAccessibilityService) target;
                MyAccessibilityService currentInstance = MyAccessibilityService.instance;
                WallpaperBackground wallpaperBackground = WallpaperBackground.getInstance(myAccessibilityService);
                ValueAnimator valueAnimator = wallpaperBackground.animator;
                // A running animator is cancelled before animateFade starts a new one with the
                // current alpha and 450.
                if (valueAnimator != null && valueAnimator != null) {
                    valueAnimator.cancel();
                }
                wallpaperBackground.animateFade(1.0f, wallpaperBackground.alpha, 450, true);
                return;
            case 23:
                NotificationListener notificationListener = (NotificationListener) target;
                boolean connected = NotificationListener.connected;
                notificationListener.refreshNotifications();
                return;
            case 24:
                ConnectionRequest request = (ConnectionRequest) target;
                ConnectionClient client;
                try {
                    // If no client can be obtained, the request is dropped and run returns without
                    // submitting it.
                    client = Strings.obtainClient();
                } catch (ClientUnavailableException unavailable) {
                    ArrayList requestListeners = request.listeners;
                    int listenerCount = requestListeners.size();
                    while (index < listenerCount) {
                        Object requestListener = requestListeners.get(index);
                        index++;
                        ((RequestListener) requestListener).getClass();
                    }
                    return;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // An IOException from submit is swallowed, so a failed submit ends silently.
                    client.submit(request);
                } catch (IOException ignored) {
                }
                return;
            case 25:
                ProcessLifecycleTracker lifecycleTracker = (ProcessLifecycleTracker) target;
                LifecycleDispatcher registry = lifecycleTracker.registry;
                int resumed = lifecycleTracker.resumedCount;
                // With no resumed activities, ON_PAUSE is sent and recorded. ON_STOP follows only
                // when nothing is started and a pause has been sent, so stop never precedes pause.
                // Example: resumed 0 and started 0 send both; resumed 0 and started 1 send only
                // ON_PAUSE.
                if (resumed == 0) {
                    lifecycleTracker.pauseSent = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pauseSent) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    lifecycleTracker.stopSent = true;
                }
                return;
            case 26:
                ToggleTile toggleTile = (ToggleTile) target;
                // Blocked tiles do nothing. On API 29+ the internet connectivity panel opens; on
                // older levels the airplane mode settings open, using the controller's context.
                if (!Strings.isBlocked(toggleTile)) {
                    if (ApiLevel.isAtLeast(29)) {
                        AppUtils.launchActionSafely(toggleTile.context, "android.settings.panel.action.INTERNET_CONNECTIVITY");
                        return;
                    } else {
                        AppUtils.launchActionSafely(((ConnectivityStateTracker) toggleTile.controller).context, "android.settings.AIRPLANE_MODE_SETTINGS");
                        return;
                    }
                }
                return;
            case 27:
                ToggleTile toggleTile2 = (ToggleTile) target;
                if (!Strings.isBlocked(toggleTile2)) {
                    // Opens the battery usage summary unless the tile is blocked.
                    AppUtils.launchActionSafely((Context) ((BatteryMonitor) toggleTile2.controller).context, "android.intent.action.POWER_USAGE_SUMMARY");
                    return;
                }
                return;
            case 28:
                ToggleTile toggleTile3 = (ToggleTile) target;
                if (!Strings.isBlocked(toggleTile3)) {
                    ((BlacklistAdapter) toggleTile3.controller).launch();
                    return;
                }
                return;
            default:
                // The default branch, for every id not listed above, opens the location source
                // settings unless the tile is blocked.
                ToggleTile toggleTile4 = (ToggleTile) target;
                if (!Strings.isBlocked(toggleTile4)) {
                    AppUtils.launchActionSafely(toggleTile4.context, "android.settings.LOCATION_SOURCE_SETTINGS");
                    return;
                }
                return;
        }
    }
}
