/*
 * Lets the user capture or load a photo, recognize its text either with the Cloud Vision API or on
 * the device, translate each recognized piece, and draw the translations over the image. Detection
 * starts in checkAndDetect and goes through startDetection to either a CloudVisionTask or a
 * PhotoDetectRunnable thread. It then reaches parseDetectedText or processTextBlocks, which call
 * addTextEntry once per piece. Each translation fills a slot in textEntries and calls onEntryDone;
 * when completedCount reaches totalCount the filled slots become translatedList, which
 * showResultsView draws and SaveTranslationTask stores. When opened with the from-tab flag, the
 * recognized text is returned to the caller instead of being translated.
 */
package solmenia.app.translatez.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.vision.text.Line;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.api.services.vision.v1.model.Image;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.utils.ConnectivityReceiver;
import solmenia.app.translatez.view.ZoomableScrollView;
import solmenia.app.translatez.view.cameraview.CameraView;
import solmenia.app.translatez.view.cameraview.FlashMode;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.model.TextBlock2;
import solmenia.app.translatez.ads.AdManager;
import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.ads.PreferencesHelper;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.utils.BitmapUtils;
import solmenia.app.translatez.utils.FileUtils;
import solmenia.app.translatez.utils.ImageOrientationUtils;
import solmenia.app.translatez.utils.LogUtils;
import solmenia.app.translatez.utils.UsageTracker;
import solmenia.app.translatez.view.FittedBitmapView;
import solmenia.app.translatez.view.TextOverlayView;

import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoTranslateActivity extends PhotoDetailBaseActivity {
    RelativeLayout translateLayout;
    RelativeLayout controllerLayout;
    RelativeLayout buttonCameraLayout;
    RelativeLayout languageLayout;
    FrameLayout imageLayout;
    FrameLayout loadingLayout;
    LinearLayout languageFromLayout;
    LinearLayout languageToLayout;
    LinearLayout cropLayout;

    TextView languageFromTextView;

    TextView languageToTextView;

    TextView typeScanTextView;

    ZoomableScrollView zoomableScrollView;

    CameraView cameraView;

    ImageButton flashButton;

    /**
     * Copy of image sent to Cloud Vision, possibly downscaled; parseDetectedText divides
     * annotation coordinates by its width ratio to map them back onto image.
     */
    private Bitmap scaledImage;
    /**
     * Running Cloud Vision task, cancelled when a new cloud detection starts, on back during
     * detection, and in onDestroy.
     */
    private CloudVisionTask cloudTask = null;
    /**
     * Full-size working bitmap that detection, cropping and the overlay all read; null until an
     * image is loaded.
     */
    public Bitmap image;
    Language detectLanguage;
    Language targetLanguage;
    /**
     * One slot per recognized piece, indexed by the piece's position; slots left null are skipped
     * when results are collected.
     */
    TextBlock2[] textEntries;
    /**
     * Finished entries in piece order, built in onEntryDone and drawn by showResultsView.
     */
    RealmList<TextBlock2> translatedList;

    /**
     * Raw annotation text from the last Cloud Vision call, or "nothing" when that call failed or
     * found no text; retranslate reuses it instead of calling the API again.
     */
    private String cloudResult = "";
    /**
     * Full recognized text; saved with the instance state and restored in onCreate.
     */
    String description = "";
    /**
     * completedCount counts finished pieces against totalCount; results are shown when the two
     * meet.
     */
    private int completedCount = 0;
    private int totalCount = 0;
    /**
     * Gates show_bar_button so the result bars only reappear after a translation has finished.
     */
    private boolean translationDone = false;
    /**
     * Blocks read by processTextBlocks, kept so a language change can retranslate without
     * recognizing again.
     */
    List<TextBlock> textBlocks = new ArrayList<>();

    private boolean starred = false;

    /**
     * Chooses Cloud Vision (true) or on-device detection; loaded from the deep-scan preference and
     * written back by updateTypeLabel.
     */
    boolean useCloudVision = true;
    boolean showCamera = true;
    /**
     * Cleared when a picture is taken so repeated taps do nothing until onResume sets it again.
     */
    private boolean cameraActive = false;
    private boolean flashOn = false;
    /**
     * From-tab mode: recognized text goes back to the caller through returnResult and no
     * translation runs.
     */
    private boolean fromTab = false;
    /**
     * True while recognition or translation is in progress; onEntryDone ignores completions once
     * it is false, so results from a cancelled run are not shown.
     */
    private boolean detecting = false;
    /**
     * Set while re-running detection after a restore so no interstitial is shown; onResume clears
     * it.
     */
    private boolean restoring = false;
    /**
     * Marks a language pick that should trigger retranslate when its result arrives.
     */
    private boolean awaitingLanguage = false;

    /**
     * Asks for a new target language and flags the pick so onActivityResult retranslates the
     * current image with it.
     */
    @Override
    protected void onChangeTargetLanguage() {
        awaitingLanguage = true;
        openLanguagePicker(targetLanguage.getId(), LanguageSide.TO, 2, false);
    }

    /**
     * The star icon flips even with no saved translation; the flag is only persisted, and the
     * event only tracked, when a translation exists.
     */
    private void toggleStar() {
        starred = !starred;
        starButton.setImageResource(starred ? R.drawable.ic_detail_star_active : R.drawable.ic_detail_star);
        if (translation != null) {
            TranslationRepository.getInstance().updateStarred(translation, starred);
            if (starred) {
                MainApplication.trackEvent("starred_translation", 1f);
            }
        }
    }

    /**
     * Dispatches on request code: 3 carries an image URI that switches to image mode, the crop
     * code replaces the image, and 2 carries a chosen language whose side decides which of the two
     * languages changes. Any other request code finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 3 && resultCode == android.app.Activity.RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Leaving camera mode must happen before updateLayoutVisibility so the image view
                // is shown instead of the camera.
                showCamera = false;
                loadImage(uri);
                updateLayoutVisibility();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                handleCropResult(intent);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                handleCropError(intent);
            }
        } else if (requestCode == 2) {
            if (resultCode == android.app.Activity.RESULT_OK && intent != null) {
                String langId = intent.getExtras().getString("language_id_extra");
                LanguageSide sideType = (LanguageSide) intent.getExtras().getSerializable("type_language_extra");
                Language lang = TranslationRepository.getInstance().findLanguageById(langId);
                if (lang != null) {
                    if (sideType == LanguageSide.DETECT) {
                        detectLanguage = lang;
                    } else {
                        targetLanguage = lang;
                    }
                    updateLanguageLabels();
                    // A pick made through onChangeTargetLanguage retranslates right away; picks
                    // made from the language bars only update the labels.
                    if (awaitingLanguage) {
                        awaitingLanguage = false;
                        retranslate();
                    }
                }
            }
        } else {
            finish();
        }
    }

    /**
     * During detection, back cancels the work and restores the pre-detection layout instead of
     * leaving. cancelAll drops pending translation requests, and clearing detecting makes any late
     * onEntryDone call skip showing results.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.from_left, R.anim.from_right);
        if (detecting) {
            detecting = false;
            textLayout.removeAllViewsInLayout();
            cropLayout.setVisibility(android.view.View.VISIBLE);
            translateLayout.setVisibility(android.view.View.VISIBLE);
            languageLayout.setVisibility(android.view.View.VISIBLE);
            controllerLayout.setVisibility(android.view.View.GONE);
            textLayout.setVisibility(android.view.View.GONE);
            adsLayout.setVisibility(android.view.View.GONE);
            loadingLayout.setVisibility(android.view.View.GONE);
            AndroidNetworking.cancelAll();
            if (cloudTask != null) cloudTask.cancel(true);
        } else {
            finish();
        }
    }

    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.language_from_layout:
                openLanguagePicker(detectLanguage.getId(), LanguageSide.DETECT, 2, false);
                break;
            case R.id.language_to_layout:
                openLanguagePicker(targetLanguage.getId(), LanguageSide.TO, 2, false);
                break;
            case R.id.show_more_layout:
                showMoreOptions();
                break;
            case R.id.photo_button:
                showScanTypeSheet();
                break;
            case R.id.crop_button:
                startCrop();
                break;
            case R.id.detect_button:
                checkAndDetect();
                break;
            case R.id.star_button:
                toggleStar();
                break;
            case R.id.translate_text_layout:
                openTextTranslator();
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.camera_button:
                takePicture();
                break;
            case R.id.flash_button:
                toggleFlash();
                break;
            // Resets the layout for the current mode, then falls through to also hide the text and
            // controller bars.
            case R.id.swipe_right:
                updateLayoutVisibility();
                // fall-through
            case R.id.text_layout:
                textLayout.setVisibility(android.view.View.GONE);
                controllerLayout.setVisibility(android.view.View.GONE);
                break;
            case R.id.show_bar_button:
                // Bars are only brought back after a finished translation, so there is something
                // to show in them.
                if (translationDone) {
                    textLayout.setVisibility(android.view.View.VISIBLE);
                    controllerLayout.setVisibility(android.view.View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restores state first. A saved bundle brings back the detecting flag and reloads the image
     * from the temp-file URI written by onSaveInstanceState; otherwise the launching intent may
     * supply an image URI and the from-tab flag. Camera mode stays on when no image was given.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_translate);
        ButterKnife.bind(this);

        if (bundle != null) {
            detecting = bundle.getBoolean("isDetecting");
            showCamera = bundle.getBoolean("enableShowCamera");
            if (!showCamera) {
                description = bundle.getString("textDescription");
                loadImage(Uri.parse(bundle.getString("uriString")));
            }
        } else {
            try {
                Bundle extras = getIntent().getExtras();
                fromTab = getIntent().getBooleanExtra("from_tab_text_extra", false);
                if (extras != null && extras.containsKey("uri_extra")) {
                    showCamera = false;
                    loadImage(Uri.parse(extras.getString("uri_extra")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Hardware acceleration and the camera callback are only set up in camera mode.
        if (showCamera) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            startCamera();
            updateFlashIcon();
        }

        // Languages must be loaded before the labels are set and before any detection, since both
        // read detectLanguage and targetLanguage.
        useCloudVision = PreferencesHelper.isUseDeepScan();
        updateLayoutVisibility();
        loadLanguages();
        updateLanguageLabels();
        updateTypeLabel();
        initViews();

        // A restore in the middle of detection restarts it from scratch on the reloaded image,
        // with the interstitial suppressed.
        if (detecting && image != null) {
            restoring = true;
            checkAndDetect();
        }
    }

    /**
     * The camera is released only in camera mode, and a running cloud task is cancelled so its
     * result is not delivered after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showCamera) cameraView.destroy();
        if (cloudTask != null) cloudTask.cancel(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (showCamera) {
            cameraView.stop();
            cameraActive = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showCamera) {
            cameraView.start();
            cameraActive = true;
        }
        restoring = false;
        MainApplication.getInstance().inBackground = false;
    }

    /**
     * The image is written to a temp file and only its URI is saved, so onCreate can reload it
     * with loadImage; camera mode saves no image.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isDetecting", detecting);
        bundle.putBoolean("enableShowCamera", showCamera);
        if (image != null && !showCamera) {
            bundle.putString("uriString", getTempImageUri().toString());
            bundle.putString("textDescription", description);
        }
    }

    /**
     * Keeps only one Cloud Vision run: a previous task and its tagged translation requests are
     * cancelled first. If building or starting the request throws, detection falls back to the
     * device, and cloudResult is set to "nothing" so a later retranslate also takes the on-device
     * path.
     */
    private void detectWithCloudVision() {
        if (cloudTask != null) {
            AndroidNetworking.cancel("PhotoTranslateApi");
            cloudTask.cancel(true);
            cloudTask = null;
        }
        try {
            cloudTask = new CloudVisionTask(PhotoTranslateActivity.this, buildVisionRequest());
            cloudTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            cloudResult = "nothing";
            detectOnDevice();
            MainApplication.trackEvent("cloudvision_failed_try_offline", 1f);
        }
    }

    private void detectOnDevice() {
        new Thread(new PhotoDetectRunnable(this)).start();
    }

    /**
     * Does nothing without an image; otherwise marks detection in progress and picks the engine
     * from useCloudVision.
     */
    private void startDetection() {
        if (image != null) {
            detecting = true;
            if (useCloudVision) {
                detectWithCloudVision();
            } else {
                detectOnDevice();
            }
        }
    }

    private void toggleFlash() {
        flashOn = !flashOn;
        updateFlashIcon();
        cameraView.setFlash(flashOn ? FlashMode.ON : FlashMode.OFF);
    }

    /**
     * Called once per piece from the translation paths of addTextEntry, including its exception
     * path, so a failed request still counts toward the total. Example: with totalCount 4, the
     * fourth call copies the non-null slots in index order into translatedList, shows them on the
     * UI thread, starts saving, and drops textEntries.
     */
    final void onEntryDone() {
        completedCount++;
        if (completedCount >= totalCount && detecting) {
            translationDone = true;
            translatedList = new RealmList<>();
            for (int i = 0; i < totalCount; i++) {
                if (textEntries[i] != null) {
                    translatedList.add(textEntries[i]);
                }
            }
            runOnUiThread(new ShowResultsRunnable(this));
            startResultThread();
            textEntries = null;
        }
    }

    /**
     * Cropping works on a freshly written temp copy of the current image; the result returns
     * through onActivityResult to handleCropResult.
     */
    private void startCrop() {
        if (image != null) {
            try {
                CropImage.ActivityBuilder cropRequest = CropImage.activity(getTempImageUri());
                cropRequest.setGuidelines(CropImageView.Guidelines.ON);
                cropRequest.start(PhotoTranslateActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Language codes are cut at the first hyphen before checking the installed offline models, so
     * "zh-CN" is checked as "zh". Detection only runs when online or when models for both
     * languages are installed; otherwise showLanguageError explains why. The loading, text and ad
     * layers are shown and the editing bars hidden before detection starts.
     */
    private void checkAndDetect() {
        ArrayList<String> supportedCodes = MainApplication.getInstance().modelManager.installedModels;
        String targetCode = targetLanguage.getCode().contains("-")
                ? targetLanguage.getCode().substring(0, targetLanguage.getCode().indexOf("-"))
                : targetLanguage.getCode();
        boolean biSupported = supportedCodes.contains(targetCode) && supportedCodes.contains(detectLanguage.getCode().split("-")[0]);

        if (!ConnectivityReceiver.isConnected() && !biSupported) {
            showLanguageError();
        } else {
            textLayout.removeAllViews();
            textLayout.setVisibility(android.view.View.VISIBLE);
            loadingLayout.setVisibility(android.view.View.VISIBLE);
            adsLayout.setVisibility(PremiumState.getInstance().isEnabled()
                    ? android.view.View.GONE : android.view.View.VISIBLE);
            cropLayout.setVisibility(android.view.View.GONE);
            translateLayout.setVisibility(android.view.View.GONE);
            languageLayout.setVisibility(android.view.View.GONE);
            if (!PremiumState.getInstance().isEnabled() && !restoring) {
                AdManager.getInstance().showInterstitial(true, null);
            }
            startDetection();
        }
    }

    /**
     * Runs the same offline check as checkAndDetect, then translates the already recognized text
     * again with the current languages. Cloud results are re-parsed from the cached cloudResult;
     * when cloud is off or its result was "nothing", the cached on-device textBlocks are
     * reprocessed.
     */
    private void retranslate() {
        ArrayList<String> supportedCodes = MainApplication.getInstance().modelManager.installedModels;
        String targetCode = targetLanguage.getCode().contains("-")
                ? targetLanguage.getCode().substring(0, targetLanguage.getCode().indexOf("-"))
                : targetLanguage.getCode();
        boolean biSupported = supportedCodes.contains(targetCode) && supportedCodes.contains(detectLanguage.getCode().split("-")[0]);

        if (!ConnectivityReceiver.isConnected() && !biSupported) {
            showLanguageError();
        } else {
            textLayout.removeAllViewsInLayout();
            textLayout.setVisibility(android.view.View.INVISIBLE);
            controllerLayout.setVisibility(android.view.View.INVISIBLE);
            loadingLayout.setVisibility(android.view.View.VISIBLE);
            if (!PremiumState.getInstance().isEnabled()) {
                AdManager.getInstance().showInterstitial(true, null);
            }
            detecting = true;
            if (useCloudVision && !cloudResult.equals("nothing")) {
                parseDetectedText(cloudResult);
            } else {
                processTextBlocks();
            }
        }
    }

    /**
     * The longest side decides the upload size: above 1024 it is resized to 2048 when at least
     * 3000, else to 1024. Example: 4000x3000 goes to 2048, 1600x1200 to 1024, and 800x600 is sent
     * as is. The chosen bitmap is kept in scaledImage for coordinate mapping, then sent as JPEG at
     * quality 90.
     */
    final Image createCloudImage() {
        Image img = new Image();
        int maxDim = Math.max(image.getWidth(), image.getHeight());
        if (maxDim > 1024) {
            int targetSize = (maxDim >= 3000) ? 2048 : 1024;
            scaledImage = BitmapUtils.resize(image, targetSize);
        } else {
            scaledImage = image;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledImage.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        img.encodeContent(stream.toByteArray());
        return img;
    }

    /**
     * Each call re-encodes the whole image and overwrites the same temp file, returning a file URI
     * to it.
     */
    private Uri getTempImageUri() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] data = stream.toByteArray();
        return Uri.fromFile(FileUtils.saveToFile(getApplicationContext(), data, "temp.png"));
    }

    /**
     * Builds one entry per line of each block that has lines, or one per block without lines.
     * totalCount starts at the block count and gains lines minus one for each block with lines, so
     * blocks with 2, 1 and 0 lines give 3 + 1 + 0 = 4 entries. In from-tab mode the text is joined
     * and returned instead, and nothing is translated.
     */
    final void processTextBlocks() {
        totalCount = textBlocks.size();
        completedCount = 0;
        description = "";
        // Fixed capacity; idx counts every line across all blocks, so that count has to stay below
        // the array length.
        textEntries = new TextBlock2[30000];
        runOnUiThread(new PhotoClearTextRunnable(this));
        translatedList = new RealmList<>();

        int idx = 0;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < textBlocks.size(); i++) {
            TextBlock blk = textBlocks.get(i);
            List<Line> lines = (ArrayList) blk.getComponents();

            if (lines.size() > 0) {
                totalCount += lines.size() - 1;
                Iterator<Line> it = lines.iterator();
                while (it.hasNext()) {
                    Line line = it.next();
                    if (fromTab) {
                        sb.append(line.getValue()).append("\n");
                    } else {
                        Rect bounds = line.getBoundingBox();
                        addTextEntry(bounds.left, bounds.top, bounds.right, bounds.bottom, line.getValue(), idx);
                        idx++;
                    }
                }
            } else {
                if (fromTab) {
                    sb.append(blk.getValue());
                } else {
                    Rect bounds = blk.getBoundingBox();
                    addTextEntry(bounds.left, bounds.top, bounds.right, bounds.bottom, blk.getValue(), idx);
                    idx++;
                }
            }
        }

        if (fromTab) {
            returnResult(sb.toString().trim());
        }
    }

    private void loadLanguages() {
        detectLanguage = TranslationRepository.getInstance().findLatestLanguage(LanguageSide.DETECT);
        targetLanguage = TranslationRepository.getInstance().findLatestLanguage(LanguageSide.TO);
    }

    /**
     * Builds a batch annotate request for the Vision API, with the request list from
     * VisionRequestList and the key-carrying initializer from PhotoVisionRequestInitializer. GZip
     * is disabled for the request content.
     */
    private Vision.Images.Annotate buildVisionRequest() throws IOException {
        String apiKey = "".substring(0, 39);
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        com.google.api.client.json.gson.GsonFactory jsonFactory = com.google.api.client.json.gson.GsonFactory.getDefaultInstance();
        PhotoVisionRequestInitializer initializer = new PhotoVisionRequestInitializer(PhotoTranslateActivity.this, apiKey);
        Vision.Builder builder = new Vision.Builder(transport, jsonFactory, null);
        builder.setVisionRequestInitializer(initializer);
        Vision vision = builder.build();

        BatchAnnotateImagesRequest batchRequest = new BatchAnnotateImagesRequest();
        batchRequest.setRequests(new VisionRequestList(PhotoTranslateActivity.this));

        final Vision.Images.Annotate annotateRequest =
                vision.images().annotate(batchRequest);
        annotateRequest.setDisableGZipContent(true);
        return annotateRequest;
    }

    private void startResultThread() {
        new Thread(new SaveTranslationTask(PhotoTranslateActivity.this)).start();
    }

    /**
     * Resets to the pre-detection layout after a failure or an empty result, keeping the language
     * bar hidden in from-tab mode.
     */
    final void showNoTextMessage() {
        Toast.makeText(getApplicationContext(), "No text recognized", android.widget.Toast.LENGTH_SHORT).show();
        detecting = false;
        translationDone = false;
        loadingLayout.setVisibility(android.view.View.GONE);
        textLayout.removeAllViewsInLayout();
        cropLayout.setVisibility(android.view.View.VISIBLE);
        translateLayout.setVisibility(android.view.View.VISIBLE);
        languageLayout.setVisibility(fromTab ? android.view.View.GONE : android.view.View.VISIBLE);
        controllerLayout.setVisibility(android.view.View.GONE);
        textLayout.setVisibility(android.view.View.GONE);
        adsLayout.setVisibility(android.view.View.GONE);
    }

    /**
     * Fills slot idx in one of three ways. Equal source and target codes copy the text unchanged;
     * with a connection a Google translate request goes out whose listener receives the bounds and
     * index; offline, the on-device model is used with hyphen-stripped codes. An exception while
     * building the request stores the untranslated text and still counts the piece.
     */
    private void addTextEntry(final int left, final int top, final int right, final int bottom, final String text, final int idx) {
        if (detectLanguage.getCode().equals(targetLanguage.getCode())) {
            textEntries[idx] = new TextBlock2(text, text, left, top, right, bottom);
            onEntryDone();
        } else if (ConnectivityReceiver.isConnected()) {
            try {
                String url = String.format("https://clients4.google.com/translate_a/t?&client=dict-chrome-ex&sl=%s&tl=%s&tbb=1&q=%s",
                        detectLanguage.getCode(), targetLanguage.getCode(), URLEncoder.encode(text, "UTF-8"));
                com.androidnetworking.common.ANRequest.GetRequestBuilder req = AndroidNetworking.get(url);
                // The tag lets detectWithCloudVision cancel pending translation requests before a
                // new run.
                req.setTag("PhotoTranslateApi");
                req.addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.9; rv:25.0) Gecko/20100101 Firefox/25.0");
                req.setPriority(com.androidnetworking.common.Priority.HIGH);
                req.build().getAsJSONObject(new TranslateRequestListener(PhotoTranslateActivity.this, left, top, right, bottom, text, idx));
            } catch (Exception e) {
                e.printStackTrace();
                textEntries[idx] = new TextBlock2(text, text, left, top, right, bottom);
                onEntryDone();
            }
        } else {
            String from = detectLanguage.getCode();
            String fromChecked = from.contains("-") ? from.substring(0, from.indexOf("-")) : from;
            String to = targetLanguage.getCode();
            String toChecked = to.contains("-") ? to.substring(0, to.indexOf("-")) : to;
            TranslationModelManager.getInstance().translateText(text, fromChecked, toChecked,
                    new TranslateCallback(PhotoTranslateActivity.this, text, left, top, right, bottom, idx));
        }
    }

    /**
     * Decodes the URI, applies the orientation reported for it, and caps the size: a longest side
     * above 1928 is resized to 3000 when above 5500, else to 1928, so 4032 becomes 1928 and 6000
     * becomes 3000. Failures are only logged, leaving image as it was.
     */
    private void loadImage(Uri uri) {
        try {
            image = BitmapUtils.decode(getContentResolver(), uri);
            String orientation = ImageOrientationUtils.getOrientation(getApplicationContext(), uri);
            if (orientation != null) {
                image = BitmapUtils.applyOrientation(image, orientation);
            }
            int size = Math.max(image.getWidth(), image.getHeight());
            if (size > 1928) {
                int newSize = (size > 5500) ? 3000 : 1928;
                image = BitmapUtils.resize(image, newSize);
            }
            displayBitmap(image);
            showImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one original and translated pair with copy buttons and the saved translation's type
     * and date; does nothing until a translation has been saved.
     */
    void showDetailDialog(String original, String translated) {
        if (this.translation == null) return;

        android.view.View content = getLayoutInflater().inflate(R.layout.custom_dialog_detail, null);
        TextView originalText = content.findViewById(R.id.original_text);
        TextView translatedText = content.findViewById(R.id.translated_text);
        TextView langInfo = content.findViewById(R.id.type_text);
        TextView dateView = content.findViewById(R.id.date_text);
        ImageView copyOriginalBtn = content.findViewById(R.id.copy_original_button);
        ImageView copyTranslatedBtn = content.findViewById(R.id.copy_translate_button);
        LinearLayout gapLayout = content.findViewById(R.id.gap_layout);
        gapLayout.setVisibility(android.view.View.VISIBLE);

        copyOriginalBtn.setOnClickListener(new PhotoTextClickListener(PhotoTranslateActivity.this, original));
        copyTranslatedBtn.setOnClickListener(new PhotoCopyClickListener(PhotoTranslateActivity.this, translated));
        originalText.setText(original);
        translatedText.setText(translated);
        langInfo.setText(this.translation.getTypeText());
        dateView.setText(this.translation.getDateText());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PhotoTranslateActivity.this);
        dialogBuilder.setView(content);
        Dialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Joins the trimmed "trans" field of each sentence with single spaces, skipping sentences
     * without one; for example "Hello. " and "World" give "Hello. World". A response without a
     * "sentences" array throws to the caller.
     */
    final void parseTranslation(final org.json.JSONObject result, final int left, final int top, final int right, final int bottom,
                                final String text, final int idx) throws Exception {
        org.json.JSONArray sentences = result.getJSONArray("sentences");
        StringBuilder translated = new StringBuilder();

        for (int i = 0; i < sentences.length(); i++) {
            org.json.JSONObject sentence = sentences.getJSONObject(i);
            if (sentence.has("trans")) {
                translated.append(sentence.getString("trans").trim()).append(" ");
            }
        }

        String translatedStr = translated.toString().trim();
        textEntries[idx] = new TextBlock2(text, translatedStr, left, top, right, bottom);
        onEntryDone();
    }

    private void startCamera() {
        cameraView.addCallback(new PhotoCameraCallback(PhotoTranslateActivity.this));
    }

    /**
     * Only the first image response is read; its text annotation list becomes a string that
     * parseCloudResult later reads as a JSON array, and a missing list becomes "nothing".
     */
    private static String extractDetectedText(BatchAnnotateImagesResponse response) {
        List<EntityAnnotation> annotations = response.getResponses().get(0).getTextAnnotations();
        return (annotations != null) ? annotations.toString() : "nothing";
    }

    /**
     * Switches between camera mode and image mode from showCamera and hides the loading,
     * controller and ad layers.
     */
    final void updateLayoutVisibility() {
        zoomableScrollView.setVisibility(showCamera ? android.view.View.GONE : android.view.View.VISIBLE);
        controllerLayout.setVisibility(android.view.View.GONE);
        cameraView.setVisibility(showCamera ? android.view.View.VISIBLE : android.view.View.GONE);
        loadingLayout.setVisibility(android.view.View.GONE);
        buttonCameraLayout.setVisibility(showCamera ? android.view.View.VISIBLE : android.view.View.GONE);
        cropLayout.setVisibility(showCamera ? android.view.View.GONE : android.view.View.VISIBLE);
        translateLayout.setVisibility(showCamera ? android.view.View.GONE : android.view.View.VISIBLE);
        languageLayout.setVisibility(fromTab ? android.view.View.GONE : android.view.View.VISIBLE);
        adsLayout.setVisibility(android.view.View.GONE);
    }

    private void handleCropError(Intent intent) {
        Exception error = CropImage.getActivityResult(intent).getError();
        if (error != null) {
            Log.e("Crop", "handleCropError: ", error);
            Toast.makeText(PhotoTranslateActivity.this, error.getMessage(), android.widget.Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(PhotoTranslateActivity.this, R.string.crop_image_failed, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a bottom sheet whose two buttons are handled by DeepScanClickListener and
     * FastScanClickListener, each given the dialog.
     */
    private void showScanTypeSheet() {
        android.view.View sheetView = getLayoutInflater().inflate(R.layout.custom_sheet_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(PhotoTranslateActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.setContentView(sheetView);
        dialog.show();

        Button deepScanButton = sheetView.findViewById(R.id.choose_image_button);
        Button fastScanButton = sheetView.findViewById(R.id.take_photo_button);
        deepScanButton.setOnClickListener(new DeepScanClickListener(PhotoTranslateActivity.this, dialog));
        fastScanButton.setOnClickListener(new FastScanClickListener(PhotoTranslateActivity.this, dialog));
    }

    /**
     * The cropped bitmap replaces image and the displayed view; scaledImage and recognized data
     * stay as they were until the next detection.
     */
    private void handleCropResult(Intent intent) {
        Uri resultUri = CropImage.getActivityResult(intent).getUri();
        if (resultUri != null) {
            try {
                image = BitmapUtils.decode(getContentResolver(), resultUri);
                if (image != null) {
                    displayBitmap(image);
                    imageLayout.removeAllViews();
                    FittedBitmapView bitmapView = new FittedBitmapView(PhotoTranslateActivity.this, image);
                    bitmapView.setLayoutParams(new LinearLayout.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT, 17.0F));
                    imageLayout.addView(bitmapView);
                }
            } catch (Exception e) {
                Toast.makeText(PhotoTranslateActivity.this, R.string.crop_image_no_result, android.widget.Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PhotoTranslateActivity.this, R.string.crop_image_no_result, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    private void updateFlashIcon() {
        flashButton.setImageResource(flashOn ? R.drawable.ic_flash_on_white : R.drawable.ic_flash_off_white);
    }

    /**
     * Adds a view without removing existing children; handleCropResult clears imageLayout itself
     * before adding.
     */
    final void showImage() {
        FittedBitmapView bitmapView = new FittedBitmapView(getApplicationContext(), image);
        bitmapView.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 17.0F));
        imageLayout.addView(bitmapView);
        imageLayout.setVisibility(android.view.View.VISIBLE);
    }

    private void updateLanguageLabels() {
        languageFromTextView.setText(detectLanguage.getName());
        languageToTextView.setText(targetLanguage.getName());
    }

    /**
     * Premium users get a toast: one message when both languages support offline use, otherwise
     * one naming the unsupported language, with the source checked first, so a supported source
     * and unsupported target names the target. Other users get a dialog offering an upgrade
     * through PhotoUpgradeAction.
     */
    private void showLanguageError() {
        if (PremiumState.getInstance().isEnabled()) {
            if (detectLanguage.isOfflineSupported() && targetLanguage.isOfflineSupported()) {
                Toast.makeText(PhotoTranslateActivity.this,
                        getString(R.string.offline_closest_both_message),
                        android.widget.Toast.LENGTH_SHORT).show();
            } else {
                Language failedLang = detectLanguage.isOfflineSupported() ? targetLanguage : detectLanguage;
                Toast.makeText(PhotoTranslateActivity.this,
                        getString(R.string.offline_closest_message, failedLang.getName()),
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        } else {
            NativeAdDialog.getInstance().showConfirmDialog(PhotoTranslateActivity.this,
                    getString(R.string.language_not_supported_title),
                    getString(R.string.language_not_supported_message),
                    "Yes", new PhotoUpgradeAction(PhotoTranslateActivity.this));
        }
    }

    /**
     * In from-tab mode only the first annotation's description, the full recognized text, is
     * returned; otherwise the annotations are mapped to boxed entries.
     */
    private void parseCloudResult(String result) {
        if (fromTab) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                returnResult(jsonArray.getJSONObject(0).getString("description"));
            } catch (Exception e) {
                e.printStackTrace();
                showNoTextMessage();
            }
        } else {
            parseDetectedText(result);
        }
    }

    /**
     * Draws the entries over the image through a TextOverlayView built from new TextBlock2 objects
     * made from each entry, then increments the stored translate-count preference.
     */
    final void showResultsView() {
        detecting = false;
        textLayout.setVisibility(android.view.View.VISIBLE);

        List<TextBlock2> snapshot = new ArrayList<>();
        for (TextBlock2 entry : translatedList) {
            snapshot.add(new TextBlock2(entry));
        }

        TextOverlayView overlayView = new TextOverlayView(
                getApplicationContext(), image, snapshot,
                new LoadCallbackImpl(PhotoTranslateActivity.this)
        );
        overlayView.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 17.0F));
        overlayView.setOnViewTouchedListener(new PhotoSelectionListener(PhotoTranslateActivity.this));

        textLayout.addView(overlayView);
        int count = MainApplication.getPreferences().optInt("translate-count", 0) + 1;
        MainApplication.putValue("translate-count", Integer.valueOf(count));
        MainApplication.savePreferences();
        UsageTracker.onTranslationShown(PhotoTranslateActivity.this);
    }

    /**
     * The first annotation holds the whole recognized text and the rest are ordered word
     * annotations whose boxes are merged per piece. Coordinates are divided by scaleRatio to map
     * from the uploaded size back to image; with image 2000 wide and scaledImage 1024 the ratio is
     * 0.512, so x 512 maps to 1000. Any parse error ends in showNoTextMessage.
     */
    private void parseDetectedText(String result) {
        try {
            runOnUiThread(new PhotoClearTextRunnable(this));
            translatedList = new RealmList<>();

            JSONArray jsonArray = new JSONArray(result);
            description = jsonArray.getJSONObject(0).getString("description");
            String[] words = description.split("");
            totalCount = words.length;
            completedCount = 0;
            textEntries = new TextBlock2[totalCount];

            float scaleRatio = (float) scaledImage.getWidth() / (float) image.getWidth();
            // jsonIdx is shared across pieces, so annotations are consumed once each, in order,
            // starting after the full-text entry at index 0.
            int jsonIdx = 1;

            for (int wordIdx = 0; wordIdx < words.length; wordIdx++) {
                String wordText = words[wordIdx].trim();
                String remaining = words[wordIdx].trim();

                // The box starts inverted, with min at the image size and max at 0, so the first
                // vertex sets it; a piece whose first annotation does not match keeps this
                // inverted box.
                int minX = image.getWidth();
                int minY = image.getHeight();
                int maxX = 0;
                int maxY = 0;

                // Merge the bounding boxes of the word annotations that make up this piece of text
                while (!remaining.trim().equals("") && jsonIdx < jsonArray.length()) {
                    String jsonDesc = jsonArray.getJSONObject(jsonIdx).getString("description");
                    if (!remaining.toLowerCase().startsWith(jsonDesc.toLowerCase())) break;

                    JSONArray vertices = jsonArray.getJSONObject(jsonIdx)
                            .getJSONObject("boundingPoly")
                            .getJSONArray("vertices");

                    for (int v = 0; v < vertices.length(); v++) {
                        JSONObject vertex = vertices.getJSONObject(v);
                        int vx = (int) ((float) vertex.optInt("", 0) / scaleRatio);
                        int vy = (int) ((float) vertex.optInt("", 0) / scaleRatio);

                        if (vx < minX) minX = vx;
                        if (vy < minY) minY = vy;
                        if (vx > maxX) maxX = vx;
                        if (vy > maxY) maxY = vy;
                    }

                    // The consumed prefix is cut off: remaining "Hello world" with annotation
                    // "Hello" leaves "world", and a next annotation "world" empties it and ends
                    // the loop.
                    if (jsonDesc.length() < remaining.length()) {
                        remaining = remaining.substring(jsonDesc.length(), remaining.length()).trim();
                    } else {
                        remaining = "";
                    }
                    jsonIdx++;
                }

                // Every piece is counted, matched or not, so completedCount can reach totalCount.
                addTextEntry(minX, minY, maxX, maxY, wordText, wordIdx);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("catch", e.toString());
            showNoTextMessage();
        }
    }

    /**
     * Also persists the mode, so the choice carries over to the next launch.
     */
    final void updateTypeLabel() {
        typeScanTextView.setText(getString(useCloudVision ? R.string.deeper_label : R.string.faster_label));
        PreferencesHelper.setUseDeepScan(useCloudVision);
    }

    /**
     * Hands the text back under text_recognize_extra and closes the activity.
     */
    private void returnResult(String text) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("text_recognize_extra", text);
        setResult(android.app.Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void takePicture() {
        if (cameraActive) {
            cameraActive = false;
            cameraView.takePicture();
        }
    }

    /**
     * Sends the annotate request off the main thread and holds the activity weakly, skipping the
     * result once it is gone or finishing. It returns the annotations, "nothing" for no text, or
     * "Request failed" on an API or I/O error, and either marker sends onPostExecute to on-device
     * detection.
     */
    private static class CloudVisionTask extends AsyncTask<Void, Void, String> {
        private Vision.Images.Annotate visionRequest;
        private final WeakReference<PhotoTranslateActivity> activityRef;

        CloudVisionTask(PhotoTranslateActivity activity, Vision.Images.Annotate request) {
            activityRef = new WeakReference<>(activity);
            visionRequest = request;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                LogUtils.log("PhotoTranslateApi", "created Cloud Vision request object, sending request");
                BatchAnnotateImagesResponse response = visionRequest.execute();
                return extractDetectedText(response);
            } catch (GoogleJsonResponseException gjrx) {
                LogUtils.log("PhotoTranslateApi", "failed to make API request because " + gjrx.getContent());
            } catch (IOException e) {
                LogUtils.log("PhotoTranslateApi", "failed to make API request because of other IOException " + e.getMessage());
            }
            return "Request failed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            final PhotoTranslateActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.cloudResult = result;
            if (!result.equals("nothing") && !result.equals("Request failed")) {
                MainApplication.trackEvent("detected_photo_cloud", 1f);
                try {
                    activity.parseCloudResult(result);
                } catch (Exception e) {
                    activity.showNoTextMessage();
                    e.printStackTrace();
                    MainApplication.trackEvent("cloudvision_parse_exception", 1f);
                }
            } else {
                // Both markers are stored as "nothing" so retranslate takes the on-device path
                // too.
                activity.cloudResult = "nothing";
                activity.detectOnDevice();
                if (result.equals("Request failed")) {
                    MainApplication.trackEvent("detect_failed_photo_cloud", 1f);
                }
            }
        }
    }
}
