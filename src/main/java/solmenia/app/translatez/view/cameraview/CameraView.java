/*
 * Wraps android.hardware.Camera around a full-size SurfaceView. start opens and configures the
 * camera and starts the preview, and the surface callbacks attach the preview once the surface
 * exists. onPictureTaken forwards the JPEG to the registered callbacks. camera is non-null exactly
 * while the camera is held, and the methods that use it check it, so they do nothing before start
 * or after stop.
 */
package solmenia.app.translatez.view.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview on android.hardware.Camera (back camera, portrait screen). start() opens the camera
 * when the device has one, stop() releases it, takePicture() hands the JPEG to every callback.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PictureCallback {
    private final SurfaceView surfaceView;
    private final List<CameraCallback> callbacks = new ArrayList<>();
    private Camera camera;
    private FlashMode flash = FlashMode.OFF;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview attaches the display
     * only while it is true.
     */
    private boolean surfaceReady;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(CameraCallback callback) {
        callbacks.add(callback);
    }

    public void start() {
        // Calling start again while the camera is open does nothing.
        if (camera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera, or returns null when there is none, which the
            // check below covers.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // In use by another app, or the camera permission is missing.
            Log.e("CameraView", "cannot open the camera", e);
        }
        if (camera == null) {
            return;
        }
        // Rotates the preview for a portrait screen; the picture's own rotation is set in
        // applyParameters.
        camera.setDisplayOrientation(90);
        applyParameters();
        startPreview();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            // Releasing frees the camera for other apps, and clearing the field lets start open it
            // again.
            camera.release();
            camera = null;
        }
    }

    public void destroy() {
        stop();
        // The callbacks are dropped, so pictures taken after a later start reach no one until
        // callbacks are added again.
        callbacks.clear();
    }

    public void setFlash(FlashMode flash) {
        this.flash = flash;
        if (camera != null) {
            applyParameters();
        }
    }

    public void takePicture() {
        if (camera != null) {
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        for (CameraCallback callback : callbacks) {
            callback.onPictureTaken(data);
        }
    }

    private void applyParameters() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Rotation for the JPEG, matching the portrait preview.
            parameters.setRotation(90);
            String mode = flash == FlashMode.ON ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
            List<String> modes = parameters.getSupportedFlashModes();
            // getSupportedFlashModes is null on devices without a flash; an unsupported mode is
            // skipped rather than set.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // Devices reject values they do not support.
            Log.e("CameraView", "cannot set the camera parameters", e);
        }
    }

    private void startPreview() {
        try {
            if (surfaceReady) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            // Without a ready surface the preview starts without a display; surfaceCreated later
            // restarts it with the holder.
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraView", "cannot start the preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            // Stops first so the preview restarts bound to the new surface.
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
