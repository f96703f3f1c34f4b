/*
 * ButterKnife binding for LanguageActivity. After the base binding it looks up the toolbar, title
 * and list views, then copies eight string resources into the activity's header and message
 * fields. These fields are filled at bind time, so LanguageActivity must call ButterKnife.bind
 * before readIntentExtras and setupRecyclerView use them.
 */
package solmenia.app.translatez.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import solmenia.app.translatez.R;

public class LanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type.
    target.toolbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);

    // The strings come from the bound view's context, so they follow that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.recentLanguage = res.getString(R.string.recent_languages);
    target.allLanguages = res.getString(R.string.all_languages);
    target.allLanguagesAvailable = res.getString(R.string.all_languages_available);
    target.downloadedLanguages = res.getString(R.string.downloaded_languages);
    target.downloadMsg = res.getString(R.string.download_model_message);
    target.deleteFileMsg = res.getString(R.string.delete_model_message);
    target.downloadTranslateOffline = res.getString(R.string.download_translate_offline);
    target.upgradeOfflineMsg = res.getString(R.string.upgrade_offline_message);
  }
}
