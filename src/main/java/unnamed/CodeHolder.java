/*
 * Abstract base that fixes an int code at construction for subclasses to read.
 */
package unnamed;

public abstract class CodeHolder {

    public CodeHolder(int code) {
        this.code = code;
    }

    public final int code;
}
