/*
 * Feature list for a Cloud Vision request holding one entry, DOCUMENT_TEXT_DETECTION, with at most
 * 10 results.
 */
package solmenia.app.translatez.activity;

import com.google.api.services.vision.v1.model.Feature;

import java.util.ArrayList;

class VisionFeatureList extends ArrayList<Feature> {
    final VisionRequestList owner;

    VisionFeatureList(VisionRequestList owner) {
        this.owner = owner;
        Feature textDetection = new Feature();
        textDetection.setType("DOCUMENT_TEXT_DETECTION");
        textDetection.setMaxResults(10);
        add(textDetection);
    }
}
