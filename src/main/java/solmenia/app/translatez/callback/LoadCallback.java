/*
 * Single-method callback run once something has finished loading.
 */
package solmenia.app.translatez.callback;

public interface LoadCallback {
    void onLoaded();
}
