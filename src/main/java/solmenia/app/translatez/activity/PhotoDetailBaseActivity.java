/*
 * Shared base for screens that show a photo with its detected and translated text. It holds the
 * current translation item and the content and overlay views, and turns the options bottom sheet's
 * buttons into numbered actions. Each sheet button gets a listener that receives the sheet and
 * calls performAction. performAction then toggles the overlay, runs a subclass hook, or takes a
 * screenshot that is saved and shared through a FileProvider URI. performAction, showMoreOptions
 * and openTextTranslator return early while no translation is set.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.utils.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoDetailBaseActivity extends BaseActivity {
    protected DetectedTextItem translation;

    public FrameLayout contentLayout;

    ImageButton starButton;

    /**
     * Translation overlay. Action 0 toggles it, screenshots force it on, and the sheet reads its
     * visibility to label the toggle button.
     */
    public FrameLayout textLayout;

    private void toggleTextLayout() {
        boolean isVisible = textLayout.getVisibility() == View.VISIBLE;

        // INVISIBLE rather than GONE keeps the overlay's space in the layout, so toggling does not
        // reflow its siblings.
        textLayout.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    // Hook for subclasses, run for action 1 of the options sheet.
    protected void onChangeTargetLanguage() {

    }

    private void saveScreenshot() {
        // The overlay is forced visible so the captured bitmap of contentLayout includes it, and
        // it stays visible afterwards.
        textLayout.setVisibility(View.VISIBLE);
        Bitmap screenshotBitmap = ImageUtils.getBitmapFromView(contentLayout);
        // A null bitmap skips both saving and sharing, with no message to the user.
        if (screenshotBitmap != null) {
            File file = ImageUtils.getScreenshotDirectory(this);

            Date currentDate = new Date();
            // Locale.US keeps the digits in the file name ASCII whatever the device locale, and
            // the time part uses dots rather than colons.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US);

            String dateStr = simpleDateFormat.format(currentDate);
            String imageName = "Screen Shoot " + dateStr + ".jpg";

            File resultFile = ImageUtils.saveBitmap(screenshotBitmap, imageName, file);
            shareImage(resultFile);
        }
    }

    private void shareImage(File file) {
        // The authority must match a FileProvider declared in the app manifest, and the file must
        // lie under that provider's configured paths, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(this, "solmenia.app.translatez.provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "Share image translation with text");
        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(intent, "Share image"));
    }

    /**
     * 0 toggles the overlay, 1 runs the onChangeTargetLanguage hook, 2 screenshots and shares. Other values
     * are ignored.
     */
    final void performAction(int action) {
        if (translation == null) {
            return;
        }

        switch (action) {
            case 0: {
                toggleTextLayout();
                break;
            }
            case 1: {
                onChangeTargetLanguage();
                break;
            }
            case 2: {
                saveScreenshot();
                break;
            }
        }
    }

    public void showMoreOptions() {
        if (translation == null) {
            return;
        }

        // Inflated with no parent because the dialog supplies the container when setContentView is
        // called.
        View view = getLayoutInflater().inflate(R.layout.dialog_more_options, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = dialog.getWindow();

            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        dialog.setContentView(view);
        dialog.show();

        Button toggleTranslationButton = view.findViewById(R.id.hide_translation_button);
        if (textLayout.getVisibility() == View.VISIBLE) {
            // The label reflects the overlay's state at the moment the sheet opens; action 0 then
            // flips that state.
            toggleTranslationButton.setText("Hide Translation");
        } else {
            toggleTranslationButton.setText("Show Translation");
        }

        // Each listener gets the dialog so it can dismiss the sheet before running its action.
        toggleTranslationButton.setOnClickListener(new HideTranslationClickListener(this, dialog));

        Button changeTargetLangButton = view.findViewById(R.id.change_target_lang_button);
        changeTargetLangButton.setOnClickListener(new ChangeTargetLangClickListener(this, dialog));

        Button shareButton = view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new ShareClickListener(this, dialog));

        // For DetailPhotoActivity the change-language button is removed from the layout entirely.
        if (this instanceof DetailPhotoActivity) {
            changeTargetLangButton.setVisibility(View.GONE);
        }
    }

    protected void openTextTranslator() {
        if (translation != null) {
            Intent intent = new Intent(this, TextTranslatorActivity.class);
            // TextTranslatorActivity reads this id back under the same key and looks the item up
            // in TranslationRepository.
            intent.putExtra("detect_object_id_extra", translation.getId());
            startActivity(intent);

            MainApplication.trackEvent("text2text", 1f);
        }
    }

    protected void displayBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Work that needs the content size is deferred to ContentHeightLayoutListener. It receives
        // the bitmap and the display size and runs on contentLayout's global layout passes.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentHeightLayoutListener(this, bitmap, displayMetrics));

    }
}
