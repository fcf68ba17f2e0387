/*
 * Queries a slider range for emptiness, membership, step alignment, progress and scale.
 */
package unnamed;

public interface SliderRange {
    boolean isEmpty();

    boolean isInRange(float value);

    float getDuration();

    float getProgress();

    RangeScale getScale();

    boolean isStepAligned(float value);
}
