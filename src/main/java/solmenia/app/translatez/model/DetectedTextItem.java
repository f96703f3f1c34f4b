/*
 * Realm record of one photo translation. The full constructor gives it a random UUID and puts it
 * in the history with the current time. setStarred and setHistory then move it in and out of the
 * starred and history lists independently. getTypeText and getDateText format the stored fields
 * for list rows.
 */
package solmenia.app.translatez.model;

import java.text.DateFormat;
import java.util.Date;
import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A saved photo translation: the image file, the language names and the translated blocks. It is
 * in the photo history (isHistory, detectedAt) and/or starred (isStarred, starredAt).
 */
public class DetectedTextItem extends RealmObject {
    private String id;
    private String filePath;
    private String sourceLanguage;
    private String targetLanguage;
    private String description;
    private RealmList<TextBlock2> textBlocks;
    private boolean isStarred;
    private Date starredAt;
    private boolean isHistory;
    private Date detectedAt;
    /**
     * UI selection state; it is transient, so Realm does not persist it.
     */
    private transient boolean selected;

    public DetectedTextItem() {
    }

    public DetectedTextItem(String sourceLanguage, String targetLanguage, String filePath, RealmList<TextBlock2> textBlocks, String description) {
        // The no-argument constructor leaves id null; only this constructor assigns one.
        this.id = UUID.randomUUID().toString();
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.filePath = filePath;
        this.textBlocks = textBlocks;
        this.description = description;
        this.isHistory = true;
        this.detectedAt = new Date();
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    /**
     * Returns the description field, not text joined from the blocks.
     */
    public String getText() {
        return description;
    }

    public RealmList<TextBlock2> getTextBlocks() {
        return textBlocks;
    }

    public boolean isStarred() {
        return isStarred;
    }

    public void setStarred(boolean starred) {
        this.isStarred = starred;
        // Unstarring leaves starredAt as it was; only starring stamps the current time.
        if (starred) {
            this.starredAt = new Date();
        }
    }

    public void setModifiedDate(Date date) {
        // The star's date: the starred list is ordered by it.
        this.starredAt = date;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        this.isHistory = history;
    }

    public Date getDetectedAt() {
        return detectedAt;
    }

    public void setDetectedAt(Date detectedAt) {
        this.detectedAt = detectedAt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTypeText() {
        // For example, source "English" and target "French" give "English → French".
        return sourceLanguage + " \u2192 " + targetLanguage;
    }

    public String getDateText() {
        // Medium date with short time in the device's default locale; detectedAt comes from the
        // full constructor or setDetectedAt.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(detectedAt);
    }
}
