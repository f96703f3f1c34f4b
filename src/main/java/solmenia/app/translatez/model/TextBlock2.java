/*
 * Realm record for one detected text line with its translation and pixel box; a photo translation
 * holds a list of them, and the copy constructor clones one field by field.
 */
package solmenia.app.translatez.model;

import java.util.UUID;

import io.realm.RealmObject;

/**
 * One detected line of a photo: its source text, its translation and its box in image pixels.
 */
public class TextBlock2 extends RealmObject {
    private String id;
    private String text;
    private String translation;
    /**
     * The box is given by its edges, so width is right minus left: edges at 40 and 160 give 120
     * pixels.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public TextBlock2() {
    }

    public TextBlock2(String text, String translation, int left, int top, int right, int bottom) {
        this.id = UUID.randomUUID().toString();
        this.text = text;
        this.translation = translation;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Keeps other's id, so the original and the copy carry the same id.
     */
    public TextBlock2(TextBlock2 other) {
        this.id = other.id;
        this.text = other.text;
        this.translation = other.translation;
        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
