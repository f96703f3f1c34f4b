// Stand-in for Play Services Vision's Text: a recognized piece of text with its box in image pixels.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public interface Text {
    String getValue();

    Rect getBoundingBox();
}
