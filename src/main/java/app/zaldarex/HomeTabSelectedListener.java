package app.zaldarex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prilenor.upiqrgenerator.qrcodescanner.HomeActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.R;

public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeActivity activity;
    public final Animation slideInAnim;
    public final Animation slideOutAnim;
    public final Animation fadeInAnim;
    public final Animation fadeOutAnim;

    public HomeTabSelectedListener(HomeActivity homeActivity, Animation animation, Animation animation2, Animation animation3, Animation animation4) {
        this.activity = homeActivity;
        this.slideInAnim = animation;
        this.slideOutAnim = animation2;
        this.fadeInAnim = animation3;
        this.fadeOutAnim = animation4;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabItem) {
        HomeActivity homeActivity = this.activity;
        InputMethodManager inputMethodManager = (InputMethodManager) homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            View currentFocus = homeActivity.getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        if (tabItem.getPosition() == 0) {
            HomeActivity.requestCameraPermission(homeActivity);
            ((AppBarLayout) homeActivity.toolbarBinding.appBarLayout).startAnimation(this.slideInAnim);
            ((TabLayout) homeActivity.binding.tabLayout).startAnimation(slideOutAnim);
            ((AppBarLayout) homeActivity.toolbarBinding.appBarLayout).setVisibility(View.GONE);
        }
        int i = tabItem.getPosition();
        if ((i == 1 || i == 2 || i == 3) && homeActivity.appBarHidden) {
            ((AppBarLayout) homeActivity.toolbarBinding.appBarLayout).startAnimation(fadeInAnim);
            ((TabLayout) homeActivity.binding.tabLayout).startAnimation(fadeOutAnim);
            ((AppBarLayout) homeActivity.toolbarBinding.appBarLayout).setVisibility(View.VISIBLE);
            homeActivity.appBarHidden = false;
        }
        Drawable drawable = tabItem.getIcon();
        if (drawable != null) {
            drawable.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tabItem) {
        Drawable drawable = tabItem.getIcon();
        HomeActivity homeActivity = this.activity;
        if (drawable != null) {
            drawable.setColorFilter(homeActivity.getResources().getColor(R.color.tab_layout_text_color), PorterDuff.Mode.SRC_IN);
        }
        int i = tabItem.getPosition();
        if (i == 2 || i == 3) {
            homeActivity.appBarHidden = false;
        }
        if (i == 0) {
            homeActivity.appBarHidden = true;
        }
    }
}
