package solmenia.app.translatez.activity;

import solmenia.app.translatez.utils.PackageUtils;

import java.io.IOException;

/**
 * Adds app-identifying headers to every Vision request.
 */
class PhotoVisionRequestInitializer extends com.google.api.services.vision.v1.VisionRequestInitializer {
    final PhotoTranslateActivity activity;

    PhotoVisionRequestInitializer(PhotoTranslateActivity activity, String key) {
        super(key);
        this.activity = activity;
    }

    @Override
    protected void initializeVisionRequest(com.google.api.services.vision.v1.VisionRequest<?> request) throws IOException {
        // super.initializeVisionRequest runs first, so these headers go on top of whatever the base class sets.
        super.initializeVisionRequest(request);
        // identify the calling app by package name and signing certificate
        String packageName = activity.getPackageName();
        request.getRequestHeaders().set("X-Android-Package", packageName);
        // The certificate header value comes from PackageUtils for this package.
        String sig = PackageUtils.getCertificate(activity.getPackageManager(), packageName);
        request.getRequestHeaders().set("X-Android-Cert", sig);
    }
}
