/*
 * Callback invoked when an ad flow completes; it passes no result.
 */
package solmenia.app.translatez.callbacks;

public interface AdCallback {
    void onComplete();
}
