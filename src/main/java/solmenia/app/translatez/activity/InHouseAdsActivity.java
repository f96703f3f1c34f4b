/*
 * Full-screen promotion page opened by AppPopupActivity.showPopup. It copies the promoted app's
 * details from the intent extras into fields and shows the bitmap already decoded into the
 * application object's bitmap field. The image tap is wired to InHouseImageClickListener and the
 * back button to InHouseBackListener.
 */
package solmenia.app.translatez.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

public class InHouseAdsActivity extends BaseActivity {
    /**
     * These fields start as empty strings and keep that value for any missing extra, so they are
     * non-null even when the intent carries no extras.
     */
    String title = "";
    String description = "";
    String iconUrl = "";
    String bundleId = "";
    String imgUrl = "";
    String fileUrl = "";
    String targetUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // FLAG_FULLSCREEN hides the status bar; the action bar was hidden just above, so the
        // layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_in_house_ads);

        // Keys must match those written by AppPopupActivity.showPopup.
        try {
            if (getIntent().getExtras() != null) {

                title = getIntent().getExtras().getString("title", "");
                description = getIntent().getExtras().getString("description", "");
                iconUrl = getIntent().getExtras().getString("icon-url", "");
                bundleId = getIntent().getExtras().getString("bundleid", "");
                imgUrl = getIntent().getExtras().getString("imgurl", "");
                fileUrl = getIntent().getExtras().getString("fileurl", "");
                targetUrl = getIntent().getExtras().getString("targeturl", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageView = findViewById(R.id.popup_image_view);

        // When the bitmap field is null, the image view keeps whatever the layout gives it, and
        // the tap listener is still attached.
        if (MainApplication.getInstance().bitmap != null)
            imageView.setImageBitmap(MainApplication.getInstance().bitmap);

        imageView.setOnClickListener(new InHouseImageClickListener(this));

        ImageButton backButton = findViewById(R.id.back_button);

        backButton.setOnClickListener(new InHouseBackListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up item behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
