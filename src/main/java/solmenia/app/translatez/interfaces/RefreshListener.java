/*
 * Callback that a refresh source invokes when listeners should reload their data.
 */
package solmenia.app.translatez.interfaces;

public interface RefreshListener {
    void onRefresh();
}
