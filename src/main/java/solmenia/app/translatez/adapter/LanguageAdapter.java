/*
 * Feeds a RecyclerView language picker laid out as one flat list: a header, a titled section for
 * the languages list, a spacer, a second titled section for the otherLanguages list, and a footer.
 * getItemCount and getItemViewType fix that position map. onBindViewHolder and the row click
 * handler both turn a position back into a list index with the same offsets, so all three must
 * change together. Each language row shows its flag, a selected mark and an offline-model status
 * read from the application's model manager. Row taps and status taps both go to the single
 * OnLanguageSelectedListener.
 */
package solmenia.app.translatez.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.model.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so LanguageStatusClickListener can forward status taps through it; while
     * null, row and status taps are dropped.
     */
    OnLanguageSelectedListener listener;
    private Context context;
    private List<Language> languages;
    private List<Language> otherLanguages;
    private String[] sectionTitles;
    /**
     * Compared with each language's id to show the selected mark; while null, no row is marked.
     */
    private String selectedCode;

    /**
     * When true, installed models show the delete icon instead of the downloaded icon.
     */
    private boolean useAlternateIcons;

    // View types
    private final int headerViewType = 1;
    private final int footerViewType = 2;
    private final int spacerViewType = 3;
    private final int sectionViewType = 4;
    private final int languageViewType = 5;
    private final int otherLanguageViewType = 6;

    public LanguageAdapter(Context context, ArrayList<Language> languages, ArrayList<Language> otherLanguages,
                           String[] sectionTitles, boolean useAlternateIcons) {
        this.context = context;
        this.languages = languages;
        this.otherLanguages = otherLanguages;
        this.sectionTitles = sectionTitles;
        this.useAlternateIcons = useAlternateIcons;
    }

    public void setListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedCode(String code) {
        this.selectedCode = code;
    }

    @Override
    public int getItemCount() {
        // Five fixed rows (header, two section titles, spacer, footer) surround the two lists; for
        // 3 languages and 2 other languages this is 10.
        return languages.size() + otherLanguages.size() + 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The header and footer are checked first so they claim the two ends. With 3 languages and
        // 2 other languages: 0 header, 1 section, 2-4 languages, 5 spacer, 6 section, 7-8 other
        // languages, 9 footer. Any position past the spacer that is not a section is an other
        // language.
        if (position == 0)
            return headerViewType;
        else if (position == getItemCount()-1)
            return footerViewType;
        else if (position == languages.size()+2)
            return spacerViewType;
        else if (position == 1 || position == languages.size()+3)
            return sectionViewType;
        else if (position > languages.size()+1)
            return otherLanguageViewType;
        else
            return languageViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Language language;

        // Header, footer and spacer rows have nothing to bind.
        switch (getItemViewType(position)) {
            case languageViewType:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                // The languages list starts at position 2, after the header and the first section
                // title.
                language = languages.get(position - 2);
                bindLanguage(languageViewHolder, language);
                break;
            case otherLanguageViewType:
                LanguageViewHolder otherLanguageViewHolder = (LanguageViewHolder) holder;
                // Other languages start after the header, the first title, the languages list, the
                // spacer and the second title, so position 7 with 3 languages gives index 0.
                int index = position - languages.size() - 4;
                language = otherLanguages.get(index);
                bindLanguage(otherLanguageViewHolder, language);
                break;
            case sectionViewType:
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                // sectionTitles needs at least two entries: index 0 titles the languages list and
                // index 1 the other list.
                if (position == 1) {
                    sectionViewHolder.sectionTextView.setText(sectionTitles[0]);
                } else {
                    sectionViewHolder.sectionTextView.setText(sectionTitles[1]);
                }
                break;
        }
    }

    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case headerViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_header, parent, false);
                return new HeaderViewHolder(view);
            case footerViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_footer, parent, false);
                return new FooterViewHolder(view);
            case spacerViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_spacer, parent, false);
                return new SpacerViewHolder(view);
            case sectionViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_section, parent, false);
                return new SectionViewHolder(view);
            // Rows from both lists use the same layout and holder.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
                return new LanguageViewHolder(view);
        }
    }

    // Set views
    private void bindLanguage(LanguageViewHolder holder, Language language) {
        // Looks up a mipmap named flag_ plus the flag code, so a flag code of de gives flag_de;
        // getIdentifier returns 0 when no such resource exists.
        int flagResourceId = context.getResources().getIdentifier(
                String.format("flag_%s", language.getFlagCode()),
                "mipmap",
                context.getPackageName());

        holder.flagImageView.setImageResource(flagResourceId);
        holder.nameTextView.setText(language.getName());
        holder.selectedLayout.setVisibility(language.getId().equals(selectedCode)
                ? View.VISIBLE
                : View.GONE);

        // Models are checked by the part before the first hyphen, so zh-TW is looked up as zh; a
        // code without a hyphen is used whole.
        String languageCode = language.getCode();
        if (languageCode.contains("-")) {
            int index = languageCode.indexOf("-");
            languageCode = languageCode.substring(0, index);
        }

        var modelManager = MainApplication.getInstance().modelManager;
        var isInstalled = modelManager.installedModels.contains(languageCode);
        var isPending = modelManager.pendingModels.contains(languageCode);
        // The status button shows for an installed model, or for an offline-capable language whose
        // model is not pending. A pending model that is not yet installed shows only the progress
        // bar.
        var showStatus = (language.isOfflineSupported() && !isPending) || isInstalled;

        holder.statusButton.setVisibility(showStatus
                ? View.VISIBLE
                : View.GONE);

        holder.progressBar.setVisibility(isPending
                ? View.VISIBLE
                : View.GONE);

        if (!showStatus)
            return;

        // English is checked first, so it gets the built-in icon whether or not it is in the
        // installed set.
        if (languageCode.equals("en")) {
            holder.statusButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_model_builtin));
        }
        else if (isInstalled) {
            holder.statusButton.setImageDrawable(useAlternateIcons
                    ? context.getResources().getDrawable(R.drawable.ic_model_delete)
                    : context.getResources().getDrawable(R.drawable.ic_model_downloaded));
        }
        else {
            holder.statusButton.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.ic_model_download));
        }

        // A new listener on each bind captures this row's language and holder; the position is
        // read when the button is tapped, not now.
        holder.statusButton.setOnClickListener(new LanguageStatusClickListener(this, language, holder));
    }

    /**
     * onLanguageClicked fires for row taps; onStatusClicked fires for status-button taps, with the
     * holder's adapter position at tap time.
     */
    public interface OnLanguageSelectedListener {
        void onLanguageClicked(Language language);
        void onStatusClicked(Language language, int position);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View view) {
            super(view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View view) {
            super(view);
        }
    }

    class SpacerViewHolder extends RecyclerView.ViewHolder {

        SpacerViewHolder(View view) {
            super(view);
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView sectionTextView;

        SectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        LinearLayout selectedLayout;
        ImageView flagImageView;
        TextView nameTextView;
        ImageButton statusButton;
        ProgressBar progressBar;

        LanguageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                Language  language = null;

                // Uses the same offsets as onBindViewHolder to turn the current adapter position
                // into a list index; any other view type leaves language null and nothing is
                // reported.
                switch (getItemViewType()) {
                    case languageViewType:
                        language = languages.get(getAdapterPosition() - 2);
                        break;
                    case otherLanguageViewType:
                        int index = getAdapterPosition() - languages.size() - 4;
                        language = otherLanguages.get(index);
                        break;
                }

                if (language != null) {
                    // selectedCode is updated before the callback, so any rebind the listener
                    // triggers draws the new selection.
                    selectedCode = language.getId();
                    listener.onLanguageClicked(language);
                }
            }
        }
    }
}
