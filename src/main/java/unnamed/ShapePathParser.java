/*
 * Reads one shape from JSON, which may be wrapped in an array, into ShapeData. It collects the
 * closed flag, the vertices and the in and out tangents, then joins consecutive vertices with
 * cubic curves whose control points are a vertex plus a tangent. A missing vertex or tangent list
 * produces a warning and a null result.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapePathParser implements ValueParser {
   public static final ShapePathParser INSTANCE = new ShapePathParser();
   public static final CaptureCallback KEYS = CaptureCallback.of("c", "v", "i", "o");

   @Override
   public Object parse(JsonReader reader, float scale) {
      boolean matches;
      int index;
      boolean closed;
      // When peek reports token 1, an array is opened here, and it is closed after the object when
      // peek reports 2.
      if (reader.peek() == 1) {
         matches = true;
      } else {
         matches = false;
      }

      if (matches) {
         reader.beginArray();
      }

      reader.beginObject();
      List points = null;
      List outTangents = null;
      List inTangents = null;

      List next;
      for (closed = false; reader.hasNext(); points = next) {
         // The key index follows KEYS order: 0 is the closed flag, 1 the vertices, 2 the in
         // tangents and 3 the out tangents, and other names are skipped. Vertices reach points
         // through next at the loop step.
         index = reader.selectName(KEYS);
         if (index != 0) {
            if (index != 1) {
               if (index != 2) {
                  if (index != 3) {
                     reader.skipName();
                     reader.skipValue();
                     next = points;
                  } else {
                     next = JsonUtils.jsonToPoints(reader, scale);
                     outTangents = next;
                     next = points;
                  }
               } else {
                  next = JsonUtils.jsonToPoints(reader, scale);
                  inTangents = next;
                  next = points;
               }
            } else {
               next = JsonUtils.jsonToPoints(reader, scale);
            }
         } else {
            closed = reader.nextBoolean();
            next = points;
         }
      }

      reader.endObject();
      if (reader.peek() == 2) {
         matches = true;
      } else {
         matches = false;
      }

      if (matches) {
         reader.endArray();
      }

      // Both tangent lists must be at least as long as the vertex list, or the get calls below
      // throw.
      if (points != null && inTangents != null && outTangents != null) {
         if (points.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.emptyList());
         } else {
            int size = points.size();
            PointF initialPoint = (PointF)points.get(0);
            List curves = new ArrayList<>(size);

            int i;
            // Curve i runs from vertex i-1 to vertex i. For example, v0 (0,0) with out tangent
            // (1,0) and v1 (10,0) with in tangent (-1,0) give control points (1,0) and (9,0).
            // Three vertices make two curves when open and three when closed.
            for(i = 1; i < size; ++i) {
               PointF vertex = (PointF)points.get(i);
               int previous = i - 1;
               PointF previousVertex = (PointF)points.get(previous);
               PointF outTangent = (PointF)outTangents.get(previous);
               PointF inTangent = (PointF)inTangents.get(i);
               PointF controlPoint1 = MiscUtils.addPoints(previousVertex, outTangent);
               PointF controlPoint2 = MiscUtils.addPoints(vertex, inTangent);
               curves.add(new CubicCurveData(controlPoint1, controlPoint2, vertex));
            }

            // A closed shape gets one more curve from the last vertex back to the first.
            if (closed) {
               PointF vertex = (PointF)points.get(0);
               PointF previousVertex = (PointF)points.get(size - 1);
               PointF outTangent = (PointF)outTangents.get(size - 1);
               PointF inTangent = (PointF)inTangents.get(0);
               PointF controlPoint1 = MiscUtils.addPoints(previousVertex, outTangent);
               PointF controlPoint2 = MiscUtils.addPoints(vertex, inTangent);
               curves.add(new CubicCurveData(controlPoint1, controlPoint2, vertex));
            }

            return new ShapeData(initialPoint, closed, curves);
         }
      } else {
         Asserts.warning("Shape data was missing information.");
         return null;
      }
   }
}
