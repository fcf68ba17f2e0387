package unnamed;

public abstract class ListenerRegistry2 {

    /**
     * Internal registry of installed listeners.
     */
    public static final java.util.LinkedHashSet listeners = new java.util.LinkedHashSet();

}
