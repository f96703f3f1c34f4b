/*
 * Builds the request list for a Cloud Vision annotate call: one AnnotateImageRequest whose image
 * comes from activity.createCloudImage and whose features come from VisionFeatureList. All the
 * work happens in the constructor, so the image is created when the list is created.
 */
package solmenia.app.translatez.activity;

import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.Image;

import java.util.ArrayList;

class VisionRequestList extends ArrayList<AnnotateImageRequest> {
    final PhotoTranslateActivity activity;

    VisionRequestList(PhotoTranslateActivity activity) {
        this.activity = activity;
        AnnotateImageRequest annotateImageRequest = new AnnotateImageRequest();
        // Add the image
        Image base64EncodedImage = activity.createCloudImage();
        annotateImageRequest.setImage(base64EncodedImage);

        // add the features we want
        annotateImageRequest.setFeatures(new VisionFeatureList(this));
        add(annotateImageRequest);
    }
}
