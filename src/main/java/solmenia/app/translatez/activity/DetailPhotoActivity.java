/*
 * Shows one saved photo translation, looked up in TranslationRepository by the id in the intent.
 * The image is loaded asynchronously with Glide and the result goes to DetailGlideListener.
 * addPreviewView builds a fitted photo view in previewLayout and a tappable text overlay in
 * textLayout from a loaded bitmap. Starring writes through the repository and mirrors the change
 * on the in-memory record. Tapping the photo or the overlay toggles the overlay's visibility.
 * showInfoDialog displays one source and target text pair with copy buttons.
 */
package solmenia.app.translatez.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.view.FittedBitmapView;
import solmenia.app.translatez.view.TextOverlayView;

import java.util.Date;

public class DetailPhotoActivity extends PhotoDetailBaseActivity {
    /**
     * Mirrors translation.isStarred(); updateStarButton refreshes it, and onClick flips it before
     * calling setStarred.
     */
    private boolean starred = false;

    ImageButton closeButton;

    FrameLayout previewLayout;

    private void updateStarButton() {
        starred = super.translation.isStarred();
        starButton.setImageResource(starred ? R.drawable.ic_detail_star_active : R.drawable.ic_detail_star);
    }

    private void loadPreviewImage() {
        // With no file path nothing is loaded, but onCreate still sets up the star button and the
        // other views.
        if (super.translation.getFilePath() == null) {
            return;
        }
        com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(getApplicationContext())
                .asBitmap();
        builder.load(super.translation.getFilePath());
        // ALL caches both the original file data and the decoded result, so reopening the same
        // photo can skip decoding.
        com.bumptech.glide.RequestBuilder<Bitmap> glide = builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        glide.listener(new DetailGlideListener(this));
        // submit() starts the request without a view target, so the bitmap reaches this activity
        // only through the listener.
        glide.submit();
    }

    private void loadTranslation() {
        String detectedId = getIntent().getStringExtra("detect_object_id_extra");
        super.translation = TranslationRepository.getInstance().findItemById(detectedId);
        if (super.translation == null) {
            finish();
        }
    }

    void addPreviewView(Bitmap bitmap) {
        displayBitmap(bitmap);
        // The photo goes into previewLayout, and addTextView puts the overlay into textLayout.
        // Both views use the same layout weight.
        FittedBitmapView view = new FittedBitmapView(getApplicationContext(), bitmap);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0F));
        previewLayout.addView(view);

        addTextView(bitmap);

        displayBitmap(bitmap);
    }

    /**
     * The overlay draws the translation's text blocks over the bitmap. Touches on it go to
     * DetailSelectionListener.
     */
    private void addTextView(Bitmap bitmap) {
        TextOverlayView rootView = new TextOverlayView(getApplicationContext(), bitmap, super.translation.getTextBlocks(), new DetailEmptyCallback(this));
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0F));
        rootView.setOnViewTouchedListener(new DetailSelectionListener(this));
        textLayout.addView(rootView);
    }

    /**
     * Writes the flag to the repository first, then updates the in-memory record and its modified
     * date, and then redraws the button from that record. Only starring is tracked; unstarring is
     * not.
     */
    private void setStarred(boolean starred) {
        TranslationRepository.getInstance().updateStarred(super.translation, starred);

        super.translation.setStarred(starred);
        super.translation.setModifiedDate(new Date());

        updateStarButton();
        if (starred) {
            MainApplication.trackEvent("starred_translation", 1.0f);
        }
    }

    /**
     * hideSourceLang hides the whole source section, including its text, language code and copy
     * button, so only the target remains. The language codes shown come from the current
     * translation, not from the arguments.
     */
    public void showInfoDialog(String sourceText, String targetText, boolean hideSourceLang) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_text_info, null);

        TextView sourceTextView = dialogView.findViewById(R.id.source_text);
        TextView targetTextView = dialogView.findViewById(R.id.target_text);

        TextView sourceCodeTextView = dialogView.findViewById(R.id.source_language_text);
        TextView targetCodeTextView = dialogView.findViewById(R.id.target_language_text);

        ImageView sourceCopy = dialogView.findViewById(R.id.copy_source_button);
        ImageView targetCopy = dialogView.findViewById(R.id.copy_target_button);

        LinearLayout targetLayout = dialogView.findViewById(R.id.target_layout);
        LinearLayout sourceLayout = dialogView.findViewById(R.id.source_layout);

        if (hideSourceLang)
            sourceLayout.setVisibility(View.GONE);
        else
            sourceLayout.setVisibility(View.VISIBLE);

        sourceCopy.setOnClickListener(new DetailTextClickListener(this, sourceText));
        targetCopy.setOnClickListener(new DetailCopyClickListener(this, targetText));

        sourceTextView.setText(sourceText);
        targetTextView.setText(targetText);

        sourceCodeTextView.setText(super.translation.getSourceLanguage());
        targetCodeTextView.setText(super.translation.getTargetLanguage());

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setView(dialogView);
        Dialog dialog = builder.create();

        // Set on the window attributes before show() so the animation applies when the dialog
        // opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this transition replaces the default one for the finish that back
        // has started.
        overridePendingTransition(R.anim.from_left, R.anim.from_right);
    }

    /**
     * Tapping the photo shows the text layer and tapping the text layer hides it again. INVISIBLE
     * keeps its space in the layout.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                finish();
                overridePendingTransition(R.anim.from_left, R.anim.from_right);
                break;

            case R.id.more_button:
                showMoreOptions();
                break;

            case R.id.star_button:
                // setStarred afterwards reads the value back from the record through
                // updateStarButton.
                starred = !starred;
                setStarred(starred);
                break;

            case R.id.translate_text_button:
                openTextTranslator();
                break;

            case R.id.preview_layout:  //Show text view
                textLayout.setVisibility(View.VISIBLE);
                textLayout.invalidate();
                break;

            case R.id.text_layout:  //Hide text view
                textLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_photo);
        // Binding must come before updateStarButton and initViews, which use the bound fields.
        ButterKnife.bind(this);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        loadTranslation();
        // loadTranslation may have called finish(), which does not end this method. Returning here
        // keeps the code below from using a null translation.
        if (super.translation == null) {
            return;
        }

        loadPreviewImage();
        updateStarButton();

        initViews();
    }
}
