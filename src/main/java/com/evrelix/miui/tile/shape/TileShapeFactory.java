/*
 * Maps a stored shape name to a new TileShape by comparing it with the shape key strings in turn.
 * Every call builds a fresh object.
 */
package com.evrelix.miui.tile.shape;

import android.content.Context;

import com.evrelix.miui.R;

import unnamed.BasicQsShape;
import unnamed.RoundedRectangleQsShape;
import unnamed.TeardropQsShape;
import unnamed.TileShape;

/**
 * Builds the tile shape named by a key_qs_shape value (as AppHelper.getQsShape does for the stored
 * one); an unknown name gives the circle.
 */
public final class TileShapeFactory {

    private TileShapeFactory() {
    }

    /**
     * shape must not be null, because shape.equals is called on it directly. An empty or
     * misspelled name is treated the same as any other unknown name.
     */
    public static TileShape create(Context context, String shape) {
        if (shape.equals(context.getString(R.string.key_qs_shape_square))) return new BasicQsShape(2);
        if (shape.equals(context.getString(R.string.key_qs_shape_rounded_rectangle))) return new RoundedRectangleQsShape();
        if (shape.equals(context.getString(R.string.key_qs_shape_squirqle))) return new BasicQsShape(3);
        if (shape.equals(context.getString(R.string.key_qs_shape_teardrop))) return new TeardropQsShape();
        if (shape.equals(context.getString(R.string.key_qs_shape_none))) return new BasicQsShape(1);
        return new BasicQsShape(0);
    }
}
