/*
 * Holds only two states, so a flash choice is either on or off.
 */
package solmenia.app.translatez.view.cameraview;

/** Flash setting of CameraView for the next capture. */
public enum FlashMode {
    ON,
    OFF
}
