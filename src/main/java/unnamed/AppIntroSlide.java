/*
 * Base fragment of the intro slides: a subclass names a layout, and onCreateView inflates it and
 * keeps the view in rootView for that subclass.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.appintro.SlideBackgroundColorHolder;

/**
 * A slide of the first-run intro: the layout it shows (kept in rootView) and its background colour.
 */
public abstract class AppIntroSlide extends Fragment implements SlideBackgroundColorHolder {

    public View rootView;

    public abstract int getLayoutRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here, because the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }
}
