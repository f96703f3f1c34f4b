// Stand-in for Play Services Vision's TextBlock: one recognized block, made of lines.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class TextBlock implements Text {
    private final ArrayList<Line> lines;
    private final Rect boundingBox;

    TextBlock(ArrayList<Line> lines, Rect boundingBox) {
        this.lines = lines;
        this.boundingBox = boundingBox;
    }

    /** The block's lines (an ArrayList). */
    public List<? extends Text> getComponents() {
        return lines;
    }

    /** The lines' values joined by newlines. */
    @Override
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (Line line : lines) {
            sb.append(sb.length() > 0 ? "\n" : "").append(line.getValue());
        }
        return sb.toString();
    }

    @Override
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
