package solmenia.app.translatez.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the popup image opens the promoted app's target link and closes the popup.
 */
class InHouseImageClickListener implements View.OnClickListener {
    final InHouseAdsActivity activity;

    InHouseImageClickListener(InHouseAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.targetUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
