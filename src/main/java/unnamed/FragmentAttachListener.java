/*
 * Forwards each fragment-attach callback to the host fragment it was built with, so the host's
 * onAttachFragment receives the attached fragment.
 */
package unnamed;

public final class FragmentAttachListener implements AttachCallback {
    public final BaseFragment host;

    public FragmentAttachListener(BaseFragment host) {
        this.host = host;
    }

    @Override
    public final void onFragmentAttached(BaseFragment fragment) {
        this.host.onAttachFragment(fragment);
    }
}
