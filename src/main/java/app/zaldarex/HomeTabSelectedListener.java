/*
 * Coordinates the home screen's tab bar with its app bar and the soft keyboard. Selecting tab 0
 * requests camera permission and slides the app bar away. The appBarHidden flag is set when tab 0
 * is unselected, and it makes the next selection of tabs 1 to 3 fade the app bar back in. Each
 * selection and unselection also retints the tab icon.
 */
package app.zaldarex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.tabs.TabLayout;
import com.prilenor.upiqrgenerator.qrcodescanner.HomeActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeActivity activity;
    public final Animation slideInAnim;
    public final Animation slideOutAnim;
    public final Animation fadeInAnim;
    public final Animation fadeOutAnim;

    public HomeTabSelectedListener(HomeActivity activity, Animation slideInAnim, Animation slideOutAnim, Animation fadeInAnim, Animation fadeOutAnim) {
        this.activity = activity;
        this.slideInAnim = slideInAnim;
        this.slideOutAnim = slideOutAnim;
        this.fadeInAnim = fadeInAnim;
        this.fadeOutAnim = fadeOutAnim;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The keyboard is hidden only if an input method is accepting text and a view holds focus,
        // because hiding needs that view's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        if (tab.getPosition() == 0) {
            HomeActivity.requestCameraPermission(activity);
            activity.binding.appBarLayout.startAnimation(this.slideInAnim);
            activity.binding.tabLayout.startAnimation(slideOutAnim);
            activity.binding.appBarLayout.setVisibility(View.GONE);
        }
        int position = tab.getPosition();
        // The bar is restored only when the flag says it was hidden, so moving between tabs 1 to 3
        // does not replay the fade.
        if ((position == 1 || position == 2 || position == 3) && activity.appBarHidden) {
            activity.binding.appBarLayout.startAnimation(fadeInAnim);
            activity.binding.tabLayout.startAnimation(fadeOutAnim);
            activity.binding.appBarLayout.setVisibility(View.VISIBLE);
            activity.appBarHidden = false;
        }
        Drawable drawable = tab.getIcon();
        if (drawable != null) {
            // SRC_IN replaces the icon's colors with white while keeping its shape.
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        Drawable drawable = tab.getIcon();
        if (drawable != null) {
            drawable.setColorFilter(activity.getResources().getColor(R.color.tab_layout_text_color), PorterDuff.Mode.SRC_IN);
        }
        // TabLayout reports the old tab as unselected before it reports the new one as selected,
        // so the flag written here is already set when onTabSelected checks it.
        int position = tab.getPosition();
        if (position == 2 || position == 3) {
            activity.appBarHidden = false;
        }
        if (position == 0) {
            activity.appBarHidden = true;
        }
    }
}
