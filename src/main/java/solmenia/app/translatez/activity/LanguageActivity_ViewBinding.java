package solmenia.app.translatez.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds three views and reads eight strings once, at bind time. These are the section headers and
 * dialog texts used in setupRecyclerView and handleDownloadTap.
 */
public class LanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231027, "field 'toolbarLayout'", RelativeLayout.class);
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231201, "field 'titleTextView'", TextView.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231106, "field 'recyclerView'", RecyclerView.class);

    // The strings come from the bound view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.recentLanguage = res.getString(2131689612);
    target.allLanguages = res.getString(2131689501);
    target.allLanguagesAvailable = res.getString(2131689502);
    target.downloadedLanguages = res.getString(2131689573);
    target.downloadMsg = res.getString(2131689571);
    target.deleteFileMsg = res.getString(2131689569);
    target.downloadTranslateOffline = res.getString(2131689572);
    target.upgradeOfflineMsg = res.getString(2131689649);
  }
}
