package app.widget;

/**
 * Keeps the page and scroll state a pager last reported through a {@link PagerForwarder}.
 */
public class PagerHost {

    public int currentPage;
    public int scrollState;

    public static void dispatchPageSelected(PagerHost host, int position) {
        host.currentPage = position;
    }

    public static void dispatchScrollState(PagerHost host, int state) {
        host.scrollState = state;
    }
}
