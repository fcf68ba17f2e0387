package unnamed;

public final class ThreadNode {
    /**
     * Shared sentinel node, built without binding any thread.
     */
    public static final ThreadNode EMPTY = new ThreadNode(0);
    public volatile Thread thread;
    public volatile ThreadNode next;

    /**
     * Binds the calling thread through the atomic helper.
     */
    public ThreadNode() {
        AbstractFutureBase.atomicHelper.setThread(this, Thread.currentThread());
    }

    // Builds the shared empty node without binding a thread.
    public ThreadNode(int i) {
    }
}
