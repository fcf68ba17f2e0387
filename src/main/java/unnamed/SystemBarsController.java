/*
 * Controls a window's system bars by one of two means chosen by mode at construction. Mode 1 uses
 * the window's platform insets controller. Any other mode edits the decor view's system UI
 * visibility flags and the window flags, with a separate holder for the input method controller.
 * Hiding, showing, light status bar and bar behaviour each branch on the mode. The flag helpers
 * read and rewrite the decor view's current flags, so unrelated bits are kept.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class SystemBarsController extends ReflectionFactory {
    /**
     * 1 selects the insets-controller path; every other value takes the flag path.
     */
    public final int mode;
    public final Window window;
    /**
     * Holds the platform insets controller in mode 1 and the passed holder otherwise, so every
     * cast of it below depends on mode.
     */
    public final Object controller;

    public SystemBarsController(Window window, ImeControllerHolder controller, int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            default: {
                this.window = window;
                this.controller = controller;
                return;
            }
            case 1: {
                // In mode 1 the passed holder is ignored, and the controller comes from the
                // window.
                WindowInsetsController wic = window.getInsetsController();
                this.controller = wic;
                this.window = window;
                return;
            }
        }
    }

    @Override
    public final void hideSystemBars() {
        int mode = this.mode;
        Object controller = this.controller;
        switch (mode) {
            default: {
                int i = 1;
                // Walks single bits 1, 2, 4 up to 512 and acts only on those set in mask 519. Bit
                // 1 adds decor flag 4, and bit 2 adds flag 2.
                while (i <= 512) {
                    if ((519 & i) != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i == 8) {
                                    ((ScrollerHolder)((ImeControllerHolder)controller).imeController).hide();
                                }
                            }
                            else {
                                this.addSystemUiFlag(2);
                            }
                        }
                        else {
                            this.addSystemUiFlag(4);
                        }
                    }
                    i <<= 1;
                }
                return;
            }
            // The platform controller hides every bar type in mask 519 in one call.
            case 1: {
                ((WindowInsetsController)controller).hide(519);
                return;
            }
        }
    }

    @Override
    public void enableLightStatusBar() {
        int mode = this.mode;
        Window window = this.window;
        switch (mode) {
            default: {
                // The window flags are adjusted first. Then decor flag 8192 is ORed into the
                // current flags, keeping the rest.
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                this.addSystemUiFlag(8192);
                return;
            }
            case 1: {
                // A present window takes priority: in mode 1 the controller helper is used only
                // when window is null.
                if (window != null) {
                    View v = window.getDecorView();
                    v.setSystemUiVisibility(v.getSystemUiVisibility() | 8192);
                } else {
                    InsetsApiHelper.setLightStatusBars((WindowInsetsController)this.controller);
                }
                return;
            }
        }
    }

    @Override
    public void setSystemBarsBehavior(int behavior) {
        int mode = this.mode;
        Window window = this.window;
        switch (mode) {
            default: {
                Window w = this.window;
                View v = w.getDecorView();
                Integer behaviorInt = Integer.valueOf(behavior);
                // The requested behaviour is stored as a tag on the decor view under this id,
                // before any flag changes.
                v.setTag(356039078, behaviorInt);
                // Behaviour 1 clears 4096 and sets 2048, and behaviour 2 does the reverse.
                // Behaviour 0 clears both at once, since 6144 = 2048 | 4096. Any other value only
                // stores the tag.
                switch (behavior) {
                    default: {
                        break;
                    }
                    case 1: {
                        this.clearSystemUiFlag(4096);
                        this.addSystemUiFlag(2048);
                        break;
                    }
                    case 0: {
                        this.clearSystemUiFlag(6144);
                        break;
                    }
                    case 2: {
                        this.clearSystemUiFlag(2048);
                        this.addSystemUiFlag(4096);
                        return;
                    }
                }
                return;
            }
            case 1: {
                // With a window, the same mapping as the flag path is written to the decor view.
                // Without one, the behaviour goes to the platform controller and no tag is stored.
                if (window != null) {
                    Window w = this.window;
                    View v = w.getDecorView();
                    Integer behaviorInt = Integer.valueOf(behavior);
                    v.setTag(356039078, behaviorInt);
                    switch (behavior) {
                        default: {
                            break;
                        }
                        case 1: {
                            this.clearSystemUiFlag(4096);
                            View v5 = this.window.getDecorView();
                            v5.setSystemUiVisibility(v5.getSystemUiVisibility() | 2048);
                            break;
                        }
                        case 0: {
                            this.clearSystemUiFlag(6144);
                            break;
                        }
                        case 2: {
                            this.clearSystemUiFlag(2048);
                            View v2 = this.window.getDecorView();
                            v2.setSystemUiVisibility(v2.getSystemUiVisibility() | 4096);
                            break;
                        }
                    }
                } else {
                    ((WindowInsetsController)this.controller).setSystemBarsBehavior(behavior);
                }
                return;
            }
        }
    }

    @Override
    public final void showSystemBars() {
        int mode = this.mode;
        Object controller = this.controller;
        switch (mode) {
            default: {
                int i = 1;
                while (i <= 512) {
                    // Mirrors hideSystemBars: bit 1 clears decor flag 4 and window flag 1024, and
                    // bit 2 clears decor flag 2.
                    if ((519 & i) != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i == 8) {
                                    ((ScrollerHolder)((ImeControllerHolder)controller).imeController).show();
                                }
                            }
                            else {
                                this.clearSystemUiFlag(2);
                            }
                        }
                        else {
                            this.clearSystemUiFlag(4);
                            this.window.clearFlags(1024);
                        }
                    }
                    i <<= 1;
                }
                return;
            }
            // The platform controller shows every bar type in mask 519 in one call.
            case 1: {
                ((WindowInsetsController)controller).show(519);
                return;
            }
        }
    }

    /**
     * ORs the flag into the decor view's current visibility, so set flags stay set: current 2 with
     * flag 4 gives 6.
     */
    public void addSystemUiFlag(int flag) {
        View v = this.window.getDecorView();
        v.setSystemUiVisibility(v.getSystemUiVisibility() | flag);
    }

    /**
     * Clears only the given bits: current 6144 with flag 4096 leaves 2048. Both modes do the same
     * thing.
     */
    public final void clearSystemUiFlag(int flag) {
        int mode = this.mode;
        Window window = this.window;
        switch (mode) {
            default: {
                View v = window.getDecorView();
                v.setSystemUiVisibility(~flag & v.getSystemUiVisibility());
                return;
            }
            case 1: {
                View v = window.getDecorView();
                v.setSystemUiVisibility(~flag & v.getSystemUiVisibility());
                return;
            }
        }
    }
}
