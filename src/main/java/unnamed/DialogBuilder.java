/*
 * A builder that records title, message, view and buttons in a shared AlertParams. create applies
 * only the fields that were set to a new AppDialog. Setters return this for chaining. Every create
 * or show call makes a fresh dialog from the same params.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Collects a dialog's title, message, view and buttons in {@link #params}, then creates it.
 */
public class DialogBuilder {
    public final Context context;
    /**
     * Public, so callers can set fields that have no setter here, such as view or icon, as
     * DelayedRefreshRunnable does.
     */
    public final AlertParams params = new AlertParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(int titleRes) {
        // getText keeps any styling of the resource string, unlike getString.
        params.title = context.getText(titleRes);
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public DialogBuilder setMessage(int messageRes) {
        params.message = context.getText(messageRes);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        // Resource overloads resolve their text at call time with the builder's context.
        return setPositiveButton(context.getText(textRes), listener);
    }

    /**
     * The ResId setters are plain aliases of the int overloads.
     */
    public DialogBuilder setPositiveButtonResId(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textRes, listener);
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textRes), listener);
    }

    public DialogBuilder setNegativeButtonResId(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textRes, listener);
    }

    public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = text;
        params.neutralButtonListener = listener;
        return this;
    }

    public DialogBuilder setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNeutralButton(context.getText(textRes), listener);
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        AlertParams p = params;
        // Null fields are skipped, so the dialog keeps its own defaults for them.
        if (p.title != null) dialog.setTitle(p.title);
        if (p.message != null) dialog.setMessage(p.message);
        if (p.icon != null) dialog.setIcon(p.icon);
        if (p.view != null) dialog.setView(p.view);
        // A button is added only when its text was set; its listener may be null.
        if (p.positiveButtonText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        if (p.negativeButtonText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        if (p.neutralButtonText != null) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralButtonText, p.neutralButtonListener);
        dialog.setCancelable(p.cancelable);
        // Closing on an outside touch is turned on only for cancelable dialogs.
        if (p.cancelable) dialog.setCanceledOnTouchOutside(true);
        // Both listeners are set even when null.
        dialog.setOnCancelListener(p.onCancelListener);
        dialog.setOnDismissListener(p.onDismissListener);
        return dialog;
    }

    public AppDialog show() {
        // Each call builds a new dialog, so calling show twice shows two dialogs.
        AppDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
