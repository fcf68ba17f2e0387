/*
 * Parses a position property from a JSON reader into either a keyframed value or a pair of
 * separate x and y values. parsePosition walks the object's fields. A "k" field is handed to
 * parseKeyframesOrValue, which reads either an array of keyframes or one static point. "x" and "y"
 * are read as separate float values. When "k" is present, its result is returned even if x or y
 * were also read.
 */
package unnamed;

import java.util.ArrayList;

public abstract class AnimatablePositionParser
{
    /**
     * selectName matches against this list, so a field's index here (k=0, x=1, y=2) picks the
     * branch in parsePosition.
     */
    public static final CaptureCallback PROPERTY_NAMES = CaptureCallback.of("k", "x", "y");

    public static ActivityData parseKeyframesOrValue(JsonInput reader, AnimationComposition composition) {
        ArrayList keyframes = new ArrayList();
        // An array is read element by element as keyframes. Anything else is read as one point and
        // wrapped as a single keyframe.
        if (reader.peek() == 1)
        {
        reader.beginArray();
        while (reader.hasNext())
        {

            // Computed for each element from what the reader sees next, before that keyframe is
            // read, and passed through to KeyframeReader.
            boolean hold = reader.peek() == 3;
            float scale = DisplayUtils.dpScale();
            SizedCache none = SizedCache.INSTANCE;
            keyframes.add(new CurvePathKeyframe(composition, KeyframeReader.read(reader, composition, scale, none, hold, false)));


        }
            reader.endArray();
            // Runs only after the whole list is collected, so it sees every keyframe at once.
            KeyframeUtils.setEndFrames(keyframes);
    } else {
            keyframes.add(new AnimationKeyframe(PointReader.read(reader, DisplayUtils.dpScale())));
        }


        return new ActivityData(4, keyframes);

    }



    public static AnimatablePointValue parsePosition(JsonInput reader, AnimationComposition composition) {
        AnimatableFloatValue x = null;
        boolean hasExpression = false;
        AnimatableFloatValue y = null;
        ActivityData activityData = null;
        reader.beginObject();
        while (reader.peek() != 4) {
            int i = reader.selectName(PROPERTY_NAMES);
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        reader.skipName();
                        reader.skipValue();
                    } else if (reader.peek() == 6) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        y = BundleKeys.readFloatValue(reader, composition, true);
                    }
                } else if (reader.peek() == 6) {
                    reader.skipValue();
                    hasExpression = true;
                } else {
                    x = BundleKeys.readFloatValue(reader, composition, true);
                }
            } else {
                activityData = parseKeyframesOrValue(reader, composition);
            }
        }
        reader.endObject();
        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        if (activityData != null) {
            return activityData;
        }
        // Either component stays null when its field was absent or skipped.
        return new SplitPositionValue(x, y);
    }
}
