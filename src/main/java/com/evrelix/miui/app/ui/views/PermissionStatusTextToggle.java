/*
 * A frame that inflates two child views, one for granted and one for not granted, and shows at
 * most one of them. Both start hidden, and setGranted switches between them.
 */
package com.evrelix.miui.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evrelix.miui.R;

import java.util.Objects;

public final class PermissionStatusTextToggle extends FrameLayout {

    public final View grantedView;
    public final View notGrantedView;

    public PermissionStatusTextToggle(Context context, AttributeSet attrs, int mask) {
        // Bit 2 of mask discards attrs. The two-argument constructor passes 4, which keeps them,
        // and the one-argument constructor passes 6.
        super(context, (mask & 2) != 0 ? null : attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.permission_status_text_toggle, this);
        View granted = findViewById(R.id.permission_granted_view);
        granted.getClass();
        grantedView = granted;
        View notGranted = findViewById(R.id.permission_not_granted_view);
        notGranted.getClass();
        notGrantedView = notGranted;
        // Neither view shows until setGranted is first called.
        grantedView.setVisibility(View.GONE);
        notGrantedView.setVisibility(View.GONE);
    }

    public PermissionStatusTextToggle(Context context, AttributeSet attrs) {
        this(Objects.requireNonNull(context), attrs, 4);
    }

    public PermissionStatusTextToggle(Context context) {
        this(Objects.requireNonNull(context), null, 6);
    }

    public final void setGranted(boolean z) {
        if (z) {
            grantedView.setVisibility(View.VISIBLE);
            notGrantedView.setVisibility(View.GONE);
            return;
        }
        grantedView.setVisibility(View.GONE);
        notGrantedView.setVisibility(View.VISIBLE);
    }
}
