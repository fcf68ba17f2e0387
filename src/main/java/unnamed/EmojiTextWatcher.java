/*
 * Watches an EditText and, on each text change, either passes the inserted range to a z30 call
 * (state code 1) or registers a lazily created n40 with z30 (code 0 or 3). Any other code does
 * nothing. reprocessText runs the whole text through the same range call and then restores the
 * earlier selection. The enabled flag, or a null z30.k, turns processing off.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
  public final EditText editText;
  public boolean enabled;
  public n40 spanWatcher;

  public EmojiTextWatcher(EditText textView) {
    this.editText = textView;
    this.enabled = true;
  }

  /**
   * Only scheme 1 does any work; every other value returns at once.
   */
  public static void reprocessText(EditText editText, int reprocessingScheme) {
    if (reprocessingScheme != 1) {
      return;
    }
    if (editText == null || !editText.isAttachedToWindow()) {
      return;
    }
    Editable editableText = editText.getEditableText();
    // The selection is captured before the z30 call so it can be set back afterwards. An end of -1
    // means none, so each end is restored only if non-negative: start 3 and end 7 give
    // setSelection(3, 7), while start -1 and end 5 put the cursor at 5.
    int selectionStart = Selection.getSelectionStart(editableText);
    int selectionEnd = Selection.getSelectionEnd(editableText);
    z30 instance = z30.a();
    instance.e(editableText, 0, editableText == null ? 0 : editableText.length());
    if (selectionStart >= 0 && selectionEnd >= 0) {
      Selection.setSelection(editableText, selectionStart, selectionEnd);
    } else if (selectionStart >= 0) {
      Selection.setSelection(editableText, selectionStart);
    } else if (selectionEnd >= 0) {
      Selection.setSelection(editableText, selectionEnd);
    }
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int index, int i2, int i3) {
    EditText editText = this.editText;
    // Returns early in edit mode, when disabled, when z30.k is null, when the replaced count i2
    // exceeds the inserted count i3, or when the text is not a Spannable, since the range call
    // needs a Spannable.
    if (editText.isInEditMode() || !this.enabled || z30.k == null || i2 > i3 || !(charSequence instanceof Spannable)) {
      return;
    }
    int loadState = z30.a().b();
    if (loadState != 0) {
      if (loadState == 1) {
        Spannable spannable = (Spannable) charSequence;
        // Only the inserted range is processed: typing 2 characters at index 5 covers 5 to 7.
        z30.a().e(spannable, index, index + i3);
        return;
      } else if (loadState != 3) {
        return;
      }
    }
    z30 instance = z30.a();
    // The n40 is created on first need and reused on every later call from this watcher.
    if (this.spanWatcher == null) {
      this.spanWatcher = new n40(editText);
    }
    instance.f(this.spanWatcher);
  }
}
