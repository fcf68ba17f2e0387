/*
 * TextWatcher whose behaviour depends on kind: kind 0 ignores every change, while any other kind
 * updates a SearchViewHolder after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (kind) {
            case 0:
                // Nothing to do for kind 0.
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                break;
            default:
                String query = editable.toString();
                // An empty query disables the action button and dims its icon to 0.46 alpha; any
                // text enables the button and restores full alpha.
                final boolean searchQueryWasEmpty = query.equals("");
                // For non-zero kinds, target must be a SearchViewHolder, or this cast throws
                // ClassCastException.
                final SearchViewHolder _this = (SearchViewHolder) target;
                _this.actionButton.setEnabled(!searchQueryWasEmpty);
                _this.actionIcon.setAlpha(searchQueryWasEmpty ? 0.46f : 1f);
                break;
        }
    }
}
