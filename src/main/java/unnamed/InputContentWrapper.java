/*
 * Adapts the platform InputContentInfo to the ContentInput interface by passing each call through
 * to one wrapped instance. It is built either from the three values that InputContentInfo itself
 * takes or around an existing object given as Object.
 */
package unnamed;

public final class InputContentWrapper implements ContentInput {

    public final android.view.inputmethod.InputContentInfo contentInfo;

    public InputContentWrapper(android.net.Uri uri, android.content.ClipDescription description, android.net.Uri uri2) {
        this.contentInfo = new android.view.inputmethod.InputContentInfo(uri, description, uri2);
    }

    @Override
    public void requestPermission() {
        this.contentInfo.requestPermission();
    }

    @Override
    public android.content.ClipDescription getDescription() {
        return this.contentInfo.getDescription();
    }

    @Override
    public java.lang.Object getRaw() {
        // Returns the wrapped platform object itself, not a new one.
        return contentInfo;
    }

    @Override
    public android.net.Uri getContentUri() {
        return contentInfo.getContentUri();
    }

    @Override
    public android.net.Uri getLinkUri() {
        return contentInfo.getLinkUri();
    }

    public InputContentWrapper(java.lang.Object info) {
        // The cast throws ClassCastException when info is not an InputContentInfo; null passes the
        // cast and is stored as is.
        this.contentInfo = (android.view.inputmethod.InputContentInfo) info;
    }
}
