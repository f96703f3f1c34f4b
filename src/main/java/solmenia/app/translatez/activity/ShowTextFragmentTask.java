/*
 * Puts text into the first pager page, cast to TextFragment, and passes true as setInputText's
 * second argument. The cast fails if page 0 holds another fragment type.
 */
package solmenia.app.translatez.activity;

import solmenia.app.translatez.fragment.TextFragment;

class ShowTextFragmentTask implements Runnable {
    final MainActivity activity;
    final String text;

    ShowTextFragmentTask(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        TextFragment textFragment = (TextFragment) activity.pagerAdapter.getItem(0);
        textFragment.setInputText(text, true);
    }
}
