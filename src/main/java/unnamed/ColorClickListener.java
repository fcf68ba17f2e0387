package unnamed;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener {
    public final SearchBarHost host;

    public ColorClickListener(final SearchBarHost host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {

        final int color = this.host.colorPreview.getColor();
        final int initialColor = this.host.initialColor;
        if (color != initialColor) {
            SearchBarHost.applyColor(this.host, initialColor);
            this.host.refresh(false, false);
        }
    }
}
