/*
 * Binds the voice fragment's own views after the base binding has bound the shared ones. Each
 * field is looked up by id in the inflated layout and cast to the given type. ButterKnife's
 * findRequiredViewAsType throws when the id is missing or the view has another type, naming the
 * field in the message.
 */
package solmenia.app.translatez.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import solmenia.app.translatez.R;

public class VoiceFragment_ViewBinding extends BaseTranslateFragment_ViewBinding {
    private VoiceFragment target;

    public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
        super(target, source);

        this.target = target;

        target.fromLoadingView = Utils.findRequiredViewAsType(source, R.id.fromLoadingView, "field 'fromLoadingView'", AVLoadingIndicatorView.class);
        target.copyFromButton = Utils.findRequiredViewAsType(source, R.id.copy_button_from, "field 'copyFromButton'", ImageButton.class);
        target.shareFromButton = Utils.findRequiredViewAsType(source, R.id.share_button_from, "field 'shareFromButton'", ImageButton.class);
        // The to-side mic is bound as an ImageView, while the other three views here are typed as
        // their own classes.
        target.micToButton = Utils.findRequiredViewAsType(source, R.id.to_mic_button, "field 'micToButton'", ImageView.class);
    }
}
