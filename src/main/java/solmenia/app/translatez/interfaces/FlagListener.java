/*
 * Callback that receives the new value of a boolean flag.
 */
package solmenia.app.translatez.interfaces;

public interface FlagListener {
    void onFlagChanged(boolean enabled);
}
