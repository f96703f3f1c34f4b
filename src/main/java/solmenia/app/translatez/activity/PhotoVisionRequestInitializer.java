package solmenia.app.translatez.activity;

import solmenia.app.translatez.utils.PackageUtils;

import java.io.IOException;

/**
 * Adds app-identifying headers to every Vision request.
 */
class PhotoVisionRequestInitializer extends b.b.a.b.a.a.c_2 {
    final PhotoTranslateActivity activity;

    PhotoVisionRequestInitializer(PhotoTranslateActivity activity, String key) {
        super(key);
        this.activity = activity;
    }

    @Override
    protected void a(b.b.a.b.a.a.b_2<?> request) throws IOException {
        // super.a runs first, so these headers go on top of whatever the base class sets.
        super.a(request);
        // identify the calling app by package name and signing certificate
        String packageName = activity.getPackageName();
        request.f().set("X-Android-Package", packageName);
        // The certificate header value comes from PackageUtils for this package.
        String sig = PackageUtils.getCertificate(activity.getPackageManager(), packageName);
        request.f().set("X-Android-Cert", sig);
    }
}
