package app.pager;

import androidx.viewpager2.widget.ViewPager2;

import app.widget.PagerHost;

/**
 * A page change callback made for one host; subclasses keep the host and pass it the events.
 */
public abstract class PagerCallback extends ViewPager2.OnPageChangeCallback {

    public PagerCallback(PagerHost host) {
    }
}
