package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.AppIntroActivity;

import java.util.HashMap;
import java.util.Map;

public class GestureSlideFragment extends AppIntroSlide {
    public SharedPreferences preferences;
    public AppIntroActivity introActivity = null;
    public final int layoutRes;
    public final HashMap handleViews;
    public boolean initialized;

    @Override
    public final int getDefaultBackgroundColorRes() {
        return R.color.slide2Color;
    }

    public final void saveHandleSide(int side) {
        SharedPreferences.Editor editor = preferences.edit();
        String initializedKey = getString(R.string.handle_bottom_enabled_key);
        editor.putBoolean(initializedKey, side == 0);

        initializedKey = getString(R.string.handle_left_enabled_key);
        editor.putBoolean(initializedKey, side == 1);

        initializedKey = getString(R.string.handle_right_enabled_key);
        editor.putBoolean(initializedKey, side == 2);

        editor.apply();
    }

    public final void updateTickVisibility(int showSide) {
        for (Object obj : handleViews.entrySet()) {
            Integer side = (Integer) ((Map.Entry) obj).getKey();

            boolean visible = side == showSide;

            View tick = ((Pair<View, View>) ((Map.Entry) obj).getValue()).first;
            int visibility;
            if (visible) {
                visibility = 0;
            } else {
                visibility = 4;
            }

            tick.setVisibility(visibility);
        }
    }

    public final boolean applyDefaultHandle() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        } else {
            int side = 0;
            Application application = activity.getApplication();
            Context applicationContext = application.getApplicationContext();

            if (Build.VERSION.SDK_INT >= 29) {
                // If the setting cannot be read, the flag alone decides
                boolean gestureNavigation = true;
                try {
                    gestureNavigation = Settings.Secure.getInt(applicationContext.getContentResolver(), "navigation_mode") == 2;
                } catch (Settings.SettingNotFoundException exception) {
                    exception.printStackTrace();
                }
                if (gestureNavigation && RemoteConfig.getInstance().getBoolean("default_handle_right")) {
                    side = 2; // right handle
                }
            }
            updateTickVisibility(side);
            saveHandleSide(side);
            return true;
        }
    }


    @Override
    public final int getLayoutRes() {
        return this.layoutRes;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutRes, container, false);

        Context context = this.introActivity;
        if (context == null) {
            context = this.getActivity();
        }

        if (this.preferences == null) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        View tick = rootView.findViewById(R.id.tick_left);
        View btn = rootView.findViewById(R.id.btn_left);
        Pair<View, View> item = new Pair<>(
                tick, //R.id.tick_left
                btn  //R.id.btn_left
        );
        handleViews.put(1, item);

        View tick2 = rootView.findViewById(R.id.tick_right);
        View btn2 = rootView.findViewById(R.id.btn_right);
        Pair<View, View> item2 = new Pair<>(
                tick2, //R.id.tick_right
                btn2  //R.id.btn_right
        );
        handleViews.put(2, item2);

        View tick3 = rootView.findViewById(R.id.tick_bottom);
        View btn3 = rootView.findViewById(R.id.btn_bottom);
        Pair<View, View> item3 = new Pair<>(
                tick3, //R.id.tick_bottom
                btn3  //R.id.btn_bottom
        );
        handleViews.put(0, item3);
        // The default side is applied once; a recreated view shows the side already saved.
        if (!this.initialized && savedInstanceState == null) {
            this.initialized = this.applyDefaultHandle();
        } else {
            this.updateTickVisibility(preferences.getBoolean(getString(R.string.handle_left_enabled_key), false) ? 1
                    : preferences.getBoolean(getString(R.string.handle_right_enabled_key), false) ? 2 : 0);
        }

        for (Object obj : handleViews.entrySet()) {
            Map.Entry ent = (Map.Entry) obj;
            // A pressed side shows its tick and becomes the handle side.
            ((Pair<View, View>) ent.getValue()).second.setOnClickListener(v -> {
                updateTickVisibility((Integer) ent.getKey());
                saveHandleSide((Integer) ent.getKey());
            });
        }

        return rootView;
    }

    public GestureSlideFragment() {
        this.layoutRes = R.layout.slide_using_gestures;
        this.handleViews = new HashMap();
        this.initialized = false;
    }
}
