/*
 * Handles a tap on one language row's status button by passing the language and the holder's
 * current adapter position to the adapter's listener. Nothing is sent when no listener is set or
 * when the language code is exactly en.
 */
package solmenia.app.translatez.adapter;

import android.view.View;

import solmenia.app.translatez.model.Language;

class LanguageStatusClickListener implements View.OnClickListener {
    final LanguageAdapter adapter;
    final Language language;
    final LanguageAdapter.LanguageViewHolder holder;

    LanguageStatusClickListener(LanguageAdapter adapter,
                                Language language,
                                LanguageAdapter.LanguageViewHolder holder) {
        this.adapter = adapter;
        this.language = language;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && !language.getCode().equals("en"))
            adapter.listener.onStatusClicked(language, holder.getAdapterPosition());
    }
}
