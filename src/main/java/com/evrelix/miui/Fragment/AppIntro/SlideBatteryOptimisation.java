/*
 * An intro slide that inflates its layout and wires two buttons: one disables battery optimisation
 * through a listener given an Activity, the other is labelled with a website name and its listener
 * receives this fragment. The Activity is the host field when it has been set, otherwise the
 * activity the fragment is attached to.
 */
package com.evrelix.miui.Fragment.AppIntro;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrelix.miui.R;

import unnamed.AppIntroSlide;
import unnamed.DontKillAppClickListener;
import unnamed.DisableOptimisationClickListener;

public class SlideBatteryOptimisation extends unnamed.AppIntroSlide {

    public final int layoutRes = R.layout.slide_battery_optimisation;

    @Override
    public final int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public final int getDefaultBackgroundColorRes() {
        return R.color.slide2Color;
    }

    public Activity host = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching it to container, because the fragment framework
        // adds the returned view itself.
        rootView = inflater.inflate(layoutRes, container, false);

        // host starts null, so unless a caller assigns it first, getActivity() supplies the
        // Activity; before the fragment is attached that is null as well.
        Activity h = host;
        if (h == null) h = getActivity();

        View disableBtn = rootView.findViewById(R.id.disable_btn);
        disableBtn.setOnClickListener(new unnamed.DisableOptimisationClickListener(h));

        Button dontKillBtn = (Button) rootView.findViewById(R.id.dontkillapp_btn);
        dontKillBtn.setText("dontkillmyapp.com");
        dontKillBtn.setOnClickListener(new unnamed.DontKillAppClickListener(this));

        return rootView;
    }
}
