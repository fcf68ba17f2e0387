/*
 * Wraps an editor's InputConnection so deletions go through an emoji-aware handler before the
 * wrapped connection. When the emoji processor exists and reports load state 1, the constructor
 * also publishes the metadata version and a replaceAll flag of false in the EditorInfo extras,
 * creating the bundle if needed.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;

    public EmojiInputConnection(EditorInfo editorInfo,
                                InputConnection inputConnection,
                                TextView textView) {
        // Non-mutable wrapper: the wrapped connection cannot be replaced later.
        super(inputConnection, false /*mutable*/);
        this.textView = textView;

        if (EmojiProcessor.instance != null) {
            EmojiProcessor emojiCompat = EmojiProcessor.get();
            if (!(emojiCompat.getLoadState() != 1)) {
                // A null EditorInfo leaves nothing to annotate, so construction ends here.
                if (editorInfo == null) {
                    return;
                }

                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }

                EmojiHelper editorInfoApi19Impl = emojiCompat.helper;
                BaseBundle bundle = editorInfo.extras;

                // The metadata version is read from the font's metadata table, 0 when absent.
                FlatTable metadata = (MetadataList) ((MetadataRepository) editorInfoApi19Impl.repository).metadataList;
                int versionOffset = metadata.offset(4);
                // The int is read at the table's position plus the field offset, an absolute index
                // into the buffer.
                bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? ((ByteBuffer) metadata.buffer).getInt(versionOffset + metadata.position) : 0);

                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }

    }

    @Override public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editable = this.textView.getEditableText();
        // A true result from the handler means it did the deletion; otherwise the wrapped
        // connection handles it. The final flag is false here and true in the code-point variant.
        return AnimationObserver.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editable = this.textView.getEditableText();
        return AnimationObserver.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
