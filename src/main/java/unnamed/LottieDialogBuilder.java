/*
 * The caller fills the public fields, then calls build(). build inflates a layout with an
 * animation view and a title and starts the animation. It then wraps the layout in a DialogBuilder
 * dialog with the optional buttons. The dialog is created but not shown, and the caller shows it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evrelix.miui.R;

/**
 * Builds a dialog that plays a Lottie animation above its title, with up to two buttons that carry
 * icons. build() leaves the dialog and its animation view in dialog and animationView.
 */
public final class LottieDialogBuilder {

    public final Activity activity;
    public DialogText title;
    public boolean cancelable;
    public int animationRes;
    public DialogButton positiveButton;
    public DialogButton negativeButton;

    public LottieAnimationView animationView;
    public AppDialog dialog;

    public LottieDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Set title, cancelable, animationRes and the buttons first. Later changes to the title,
     * animation or button text do not reach the built dialog. The show listener does read
     * positiveButton and negativeButton again for their icons.
     */
    public LottieDialogBuilder build() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_lottie, null);
        animationView = view.findViewById(R.id.lottie_animation);
        animationView.setAnimation(animationRes);
        animationView.playAnimation();
        TextView titleView = view.findViewById(R.id.lottie_title);
        // A missing title leaves the text view empty.
        titleView.setText(title != null ? title.text : null);

        DialogBuilder builder = new DialogBuilder(activity);
        builder.params.view = view;
        builder.params.cancelable = cancelable;
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton.text, positiveButton.listener);
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.text, negativeButton.listener);
        }
        // Each call makes a new dialog and replaces the one stored from an earlier build.
        dialog = builder.create();
        // The buttons exist only once the dialog is shown.
        dialog.setOnShowListener(shown -> {
            setIcon(DialogInterface.BUTTON_POSITIVE, positiveButton);
            setIcon(DialogInterface.BUTTON_NEGATIVE, negativeButton);
        });
        return this;
    }

    private void setIcon(int which, DialogButton button) {
        Button view = dialog.getButton(which);
        // Skips a side with no DialogButton set, and any button the dialog did not create.
        if (button != null && view != null) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(button.iconRes, 0, 0, 0);
        }
    }
}
