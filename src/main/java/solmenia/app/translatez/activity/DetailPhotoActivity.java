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

import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.view.FittedBitmapView;
import solmenia.app.translatez.view.TextOverlayView;

import java.util.Date;

/**
 * Shows one stored translation's photo with its text blocks overlaid. The star button mirrors the
 * translation record's starred flag.
 */
public class DetailPhotoActivity extends PhotoDetailBaseActivity {
    /**
     * Local copy of the record's flag. updateStarButton refreshes it, so the toggle in onClick
     * always flips the current stored value.
     */
    private boolean starred = false;

    ImageButton closeButton;

    FrameLayout previewLayout;

    /**
     * Reads the flag back from the translation so the field and the icon always match the record.
     * Requires translation to be non-null.
     */
    private void updateStarButton() {
        starred = super.translation.isStarred();
        starButton.setImageResource(starred ? 2131165411 : 2131165410);
    }

    /**
     * With no image path nothing is loaded and the preview stays empty. Otherwise the result
     * arrives later, through DetailGlideListener.
     */
    private void loadPreviewImage() {
        if (super.translation.getFilePath() == null) {
            return;
        }
        com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(getApplicationContext())
                .asBitmap();
        builder.load(super.translation.getFilePath());
        com.bumptech.glide.RequestBuilder<Bitmap> glide = builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        glide.listener(new DetailGlideListener(this));
        glide.submit();
    }

    /**
     * An unknown or missing id finishes the activity. finish() does not stop the caller, so
     * onCreate checks translation for null itself.
     */
    private void loadTranslation() {
        String detectedId = getIntent().getStringExtra("detect_object_id_extra");
        super.translation = TranslationRepository.getInstance().findItemById(detectedId);
        if (super.translation == null) {
            finish();
        }
    }

    void addPreviewView(Bitmap bitmap) {
        displayBitmap(bitmap);
        FittedBitmapView view = new FittedBitmapView(getApplicationContext(), bitmap);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 17.0F));
        previewLayout.addView(view);

        addTextView(bitmap);

        displayBitmap(bitmap);
    }

    /**
     * The overlay draws the translation's text blocks over the bitmap. Touches on it go to
     * DetailTranslationCallback.
     */
    private void addTextView(Bitmap bitmap) {
        TextOverlayView rootView = new TextOverlayView(getApplicationContext(), bitmap, super.translation.getTextBlocks(), new DetailEmptyCallback(this));
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 17.0F));
        rootView.setOnViewTouchedListener(new DetailTranslationCallback(this));
        textLayout.addView(rootView);
    }

    /**
     * The repository is written before the in-memory copy. The copy must be updated before
     * updateStarButton, which reads it. The analytics flag is recorded only when starring, not
     * when unstarring.
     */
    private void setStarred(boolean starred) {
        TranslationRepository.getInstance().updateStarred(super.translation, starred);

        super.translation.setStarred(starred);
        super.translation.setModifiedDate(new Date());

        updateStarButton();
        if (starred) {
            MainApplication.putFloat("starred_translation", 1.0f);
        }
    }

    /**
     * hideSourceLang hides the whole source row, its copy button included. The language codes
     * always come from the current translation, whatever text is passed.
     */
    public void showInfoDialog(String sourceText, String targetText, boolean hideSourceLang) {
        View dialogView = getLayoutInflater().inflate(2131427400, null);

        TextView sourceTextView = dialogView.findViewById(2131231224);
        TextView targetTextView = dialogView.findViewById(2131231223);

        TextView sourceCodeTextView = dialogView.findViewById(2131231218);
        TextView targetCodeTextView = dialogView.findViewById(2131231222);

        ImageView sourceCopy = dialogView.findViewById(2131230987);
        ImageView targetCopy = dialogView.findViewById(2131230986);

        LinearLayout targetLayout = dialogView.findViewById(2131231040);
        LinearLayout sourceLayout = dialogView.findViewById(2131231039);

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

        dialog.getWindow().getAttributes().windowAnimations = 2131755215;

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(2130771981, 2130771983);
    }

    /**
     * The close button uses the same exit transition as a back press.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131230821:
                finish();
                overridePendingTransition(2130771981, 2130771983);
                break;

            case 2131230839:
                showMoreOptions();
                break;

            case 2131230850:
                // Flip first, then persist; setStarred re-reads the flag, so the field stays in
                // step with the record.
                starred = !starred;
                setStarred(starred);
                break;

            case 2131230853:
                openTextTranslator();
                break;

            case 2131230945:  //Show text view
                textLayout.setVisibility(View.VISIBLE);
                textLayout.invalidate();
                break;

            case 2131230949:  //Hide text view
                textLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427357);
        ButterKnife.bind(this);

        // The enter transition is set before the record lookup, so it also applies when the
        // activity finishes at once.
        overridePendingTransition(2130771980, 2130771982);

        loadTranslation();
        // Everything below dereferences translation, so this return is required when
        // loadTranslation has already called finish().
        if (super.translation == null) {
            return;
        }

        loadPreviewImage();
        updateStarButton();

        initViews();
    }
}
