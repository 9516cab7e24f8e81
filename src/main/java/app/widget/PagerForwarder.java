/*
 * Relays page-selected and scroll-state callbacks to static dispatch methods on the given
 * PagerHost, which the superclass also receives.
 */
package app.widget;

import app.pager.PagerCallback;

public final class PagerForwarder extends PagerCallback {
    public final PagerHost outer;

    public PagerForwarder(PagerHost outer) {
        super(outer);
        this.outer = outer;
    }

    @Override
    public final void onPageSelected(int position) {
        PagerHost.dispatchPageSelected(outer, position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        PagerHost.dispatchScrollState(outer, state);
    }
}
