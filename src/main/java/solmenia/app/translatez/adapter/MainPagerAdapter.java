/*
 * Supplies the main screen's page fragments to a ViewPager, creating each one lazily and keeping
 * one cached instance per page. getItem builds a fragment the first time its index is asked for.
 * instantiateItem then overwrites the cache with whatever the FragmentManager returns, which after
 * a restore is the recreated fragment rather than a new one.
 */
package solmenia.app.translatez.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import solmenia.app.translatez.fragment.CameraFragment;
import solmenia.app.translatez.fragment.TextFragment;
import solmenia.app.translatez.fragment.VoiceFragment;

/**
 * Pager for the text, voice and camera pages. The page count comes from the caller.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Returned as is by getCount; the caller chooses how many of the three pages are shown.
     */
    private int count;
    private Fragment textFragment;
    private Fragment voiceFragment;
    private Fragment cameraFragment;

    public MainPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    /**
     * Each page fragment is created once and then reused. Any index other than 0 to 2 yields null.
     */
    public Fragment getItem(int index) {
        if (index == 0) {
            if (this.textFragment == null) {
                this.textFragment = new TextFragment();
            }
            return this.textFragment;
        } else if (index == 1) {
            if (this.voiceFragment == null) {
                this.voiceFragment = new VoiceFragment();
            }
            return this.voiceFragment;
        } else if (index != 2) {
            return null;
        } else {
            if (this.cameraFragment == null) {
                this.cameraFragment = new CameraFragment();
            }
            return this.cameraFragment;
        }
    }

    /**
     * A count above 3 makes the pager ask for indexes that have no fragment.
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Null means the pager gets no page titles.
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * The manager may hand back a restored fragment. Storing it keeps the cached fields pointing
     * at the fragment actually shown.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass calls getItem only when the manager holds no fragment for this position
        // yet.
        Object fragment = super.instantiateItem(container, position);

        // Each cast assumes the fragment at that position is the matching type; any other fragment
        // there throws ClassCastException.
        if (position == 0) {
            this.textFragment = (TextFragment) fragment;
        } else if (position == 1) {
            this.voiceFragment = (VoiceFragment) fragment;
        } else if (position == 2) {
            this.cameraFragment = (CameraFragment) fragment;
        }
        return fragment;
    }

    /**
     * Empty, so pages are never removed and the cached fragments stay alive.
     */
    public void destroyItem(ViewGroup container, int position, Object object) { }
}
