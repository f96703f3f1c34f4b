package solmenia.app.translatez.view.cameraview;

/** Receives CameraView events; override what you need. */
public abstract class CameraCallback {
    /** The captured picture as JPEG bytes, on the main thread. */
    public void onPictureTaken(byte[] data) {
    }
}
