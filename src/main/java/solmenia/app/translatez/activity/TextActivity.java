/*
 * Shows one block of text from the starting intent in an editable field, with an optional title.
 * Its menu copies or shares the trimmed current text. TextTranslatorActivity starts it with the
 * text under text_result_extra and the title under text_title_extra.
 */
package solmenia.app.translatez.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;

import solmenia.app.translatez.R;
import solmenia.app.translatez.utils.ClipboardUtils;

public class TextActivity extends BaseActivity {
    EditText editText;
    private String resultText = "";

    private void loadExtras() {
        // A missing extra gives null, which the field shows as empty text.
        resultText = getIntent().getStringExtra("text_result_extra");
        editText.setText(resultText);

        String title = getIntent().getStringExtra("text_title_extra");
        // Without a title extra the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_view);

        // editText is set only by this bind call, so the call must follow setContentView and come
        // before loadExtras.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadExtras();
        loadAdsIfNeeded();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.text_view_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_copy: {
                ClipboardUtils.copyToClipboard(
                        getApplicationContext(),
                        editText.getText().toString().trim()
                );
                // Copy and share fall through to the superclass handler after acting; only Up
                // returns true directly.
                break;
            }
            case R.id.action_share: {
                shareText(editText.getText().toString().trim());
                break;
            }
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
