/*
 * Shows either a signed-in account panel or a sign-in button, switching between them by
 * visibility. The constructor inflates its own layout, so the child references are ready
 * immediately. updateAccount chooses the visible group according to whether an account is passed,
 * and setProfilePhoto controls the avatar. Click handling is left to the caller through the two
 * listener setters.
 */
package com.evrelix.miui.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.evrelix.miui.R;

public final class ProfileView extends FrameLayout {

    public ProfileView(Context context) {
        this(context, null, 0);
    }

    public ProfileView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public ProfileView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below work without waiting for onFinishInflate.
        inflate(context, R.layout.widget_profile_view, this);
        // Clipping is turned off so that children may draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        this.accountView = (ViewGroup) findViewById(R.id.account_view);
        this.profileImage = (ImageView) accountView.findViewById(R.id.profile_image);
        this.profileName = (TextView) accountView.findViewById(R.id.profile_name);
        this.signOutButton = (AppCompatButton) accountView.findViewById(R.id.sign_out_button);
        this.signInView = (ViewGroup) findViewById(R.id.sign_in_view);
        this.signInButton = (SignInButton) signInView.findViewById(R.id.sign_in_button);
        // 8 is View.GONE: the account panel starts hidden, matching the initial NOT_SIGNED_IN
        // state before any call to updateAccount.
        accountView.setVisibility(8);
    }

    public enum SignInState {
        SIGNED_IN, NOT_SIGNED_IN
    }


    private SignInState signInState = SignInState.NOT_SIGNED_IN;
    private ViewGroup accountView;
    private ImageView profileImage;
    private TextView profileName;
    private AppCompatButton signOutButton;
    private ViewGroup signInView;
    private SignInButton signInButton;

    protected final SignInState getSignInState() {
        return signInState;
    }

    protected final void setSignInState(SignInState state) {
        signInState = state;
    }

    protected final ViewGroup getAccountView() {
        return accountView;
    }

    protected final void setAccountView(ViewGroup viewGroup) {
        accountView = viewGroup;
    }

    protected final ImageView getProfileImage() {
        return profileImage;
    }

    protected final void setProfileImage(ImageView imageView) {
        profileImage = imageView;
    }

    protected final TextView getProfileName() {
        return profileName;
    }

    protected final void setProfileName(TextView textView) {
        profileName = textView;
    }

    protected final AppCompatButton getSignOutButton() {
        return signOutButton;
    }

    protected final void setSignOutButton(AppCompatButton appCompatButton) {
        signOutButton = appCompatButton;
    }

    protected final ViewGroup getSignInView() {
        return signInView;
    }

    protected final void setSignInView(ViewGroup viewGroup) {
        signInView = viewGroup;
    }

    protected final SignInButton getSignInButton() {
        return signInButton;
    }

    protected final void setSignInButton(SignInButton button) {
        signInButton = button;
    }

    public final void updateAccount(GoogleSignInAccount googleSignInAccount) {
        // A null account means not signed in; otherwise the account's display name is shown. Both
        // branches clear the photo through setProfilePhoto(null), so a caller with an avatar must
        // set it after this call.
        signInState = googleSignInAccount == null ? SignInState.NOT_SIGNED_IN : SignInState.SIGNED_IN;
        switch (signInState) {
            case SIGNED_IN:
                // 0 is View.VISIBLE and 8 is View.GONE, so each branch shows exactly one of the
                // two groups.
                accountView.setVisibility(0);
                signInView.setVisibility(8);
                setProfilePhoto(null);
                profileName.setText(googleSignInAccount.getDisplayName());
                break;
            case NOT_SIGNED_IN:
                accountView.setVisibility(8);
                signInView.setVisibility(0);
                setProfilePhoto(null);
                profileName.setText("");
                break;
            default:
                break;
        }
    }

    public final void setSignInClickListener(OnClickListener onClickListener) {
        signInButton.setOnClickListener(onClickListener);
    }

    public final void setSignOutClickListener(OnClickListener onClickListener) {
        signOutButton.setOnClickListener(onClickListener);
    }

    /**
     * A null drawable hides the image with GONE, so no empty frame takes up space; any other
     * drawable makes it visible.
     */
    public final void setProfilePhoto(Drawable drawable) {
        profileImage.setImageDrawable(drawable);
        profileImage.setVisibility(drawable == null ? 8 : 0);
    }
}
