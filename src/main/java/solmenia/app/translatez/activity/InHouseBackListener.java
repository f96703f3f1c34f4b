/*
 * Click listener that makes a view act as the back key by calling the in-house ads activity's
 * onBackPressed.
 */
package solmenia.app.translatez.activity;

import android.view.View;

class InHouseBackListener implements View.OnClickListener {
    final InHouseAdsActivity activity;

    InHouseBackListener(InHouseAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
