/*
 * Keeps a TextView's input filters and transformation method in step with one enabled flag, which
 * starts true. setEnabledState stores the flag, then rewrites both the transformation method and
 * the filter array. Both rewrites read the flag, so it must be stored first. Enabling adds this
 * helper's own EmojiInputFilter and wraps the transformation method in an
 * EmojiTransformationMethod; disabling strips them again.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextHelper extends Strings {
    public final TextView textView;
    public boolean enabled;
    public final EmojiInputFilter emojiFilter;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.emojiFilter = new EmojiInputFilter(textView);
    }

    @Override
    public final InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
        InputFilter[] inputFilterArr2;
        // Disabled: drops every EmojiInputFilter, not just this helper's own. For [A, E, B] with E
        // an EmojiInputFilter, index 1 is recorded and the result is [A, B].
        if (!this.enabled) {
            SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                InputFilter inputFilter = inputFilterArr[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(i, inputFilter);
                }
            }
            if (sparseArray.size() == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            // Sized by the number of recorded indices, so the copy loop fills it exactly.
            inputFilterArr2 = new InputFilter[(inputFilterArr.length - sparseArray.size())];
            int i2 = 0;
            for (int i3 = 0; i3 < length; i3++) {
                if (sparseArray.indexOfKey(i3) < 0) {
                    inputFilterArr2[i2] = inputFilterArr[i3];
                    i2++;
                }
            }
            return inputFilterArr2;
        } else {
            int length2 = inputFilterArr.length;
            int i4 = 0;
            // Enabled: the own filter is appended only if that exact instance, compared by
            // reference, is absent, so repeated calls add it once. [A] becomes [A, emojiFilter].
            while (true) {
                if (i4 >= length2) {
                    InputFilter[] inputFilterArr3 = new InputFilter[(inputFilterArr.length + 1)];
                    System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
                    inputFilterArr3[length2] = this.emojiFilter;
                    return inputFilterArr3;
                } else if (inputFilterArr[i4] == this.emojiFilter) {
                    return inputFilterArr;
                } else {
                    i4++;
                }
            }
        }
    }

    @Override // unnamed.Strings
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // unnamed.Strings
    public final void updateTransformation(boolean shouldUpdate) {
        // Rewraps only when asked; a false argument leaves the TextView untouched.
        if (shouldUpdate) {
            TextView textView2 = this.textView;
            textView2.setTransformationMethod(wrapTransformationMethod(textView2.getTransformationMethod()));
        }
    }

    @Override // unnamed.Strings
    public final void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        TextView textView2 = this.textView;
        textView2.setTransformationMethod(wrapTransformationMethod(textView2.getTransformationMethod()));
        textView2.setFilters(filterInputs(textView2.getFilters()));
    }

    @Override // unnamed.Strings
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        // When enabled, an existing wrapper is kept as is and a password method is left unwrapped;
        // any other method gets wrapped.
        if (this.enabled) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            }
        } else if (transformationMethod instanceof EmojiTransformationMethod) {
            return ((EmojiTransformationMethod) transformationMethod).wrapped;
        } else {
            return transformationMethod;
        }
        if (transformationMethod instanceof PasswordTransformationMethod) {
            return transformationMethod;
        }
        return new EmojiTransformationMethod(transformationMethod);
    }
}
