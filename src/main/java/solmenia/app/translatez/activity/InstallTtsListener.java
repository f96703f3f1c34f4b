/*
 * Dialog button handler that starts the system activity for installing text-to-speech voice data
 * via ACTION_INSTALL_TTS_DATA; the pressed button (which) is not checked.
 */
package solmenia.app.translatez.activity;

import android.content.DialogInterface;
import android.content.Intent;

class InstallTtsListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    InstallTtsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.speech.tts.TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        activity.startActivity(intent);
    }
}
