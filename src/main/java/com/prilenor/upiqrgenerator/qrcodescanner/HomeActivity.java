/*
 * Sets up the launcher screen: a toolbar-driven navigation drawer, one reusable custom dialog, and
 * a ViewPager2 whose pages TabLayoutMediator binds to labeled, iconed tabs. A tab selection
 * listener receives the slide and fade animations and this activity, so it can change the app bar.
 * The bar starts hidden because the first page is the scanner. onCreate ends by requesting the
 * camera permission. showPermissionDialog refills and reuses the single dialog built here.
 */
package com.prilenor.upiqrgenerator.qrcodescanner;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.karumi.dexter.Dexter;

import app.zaldarex.CameraPermissionListener;
import app.zaldarex.DismissDialogClickListener;
import app.zaldarex.HomeTabSelectedListener;
import app.zaldarex.TabPagerAdapter;

/**
 * The launcher: a drawer with the account header, and four tabs (scan, generate, history, more)
 * over a ViewPager2.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Both arrays are indexed by page position. They must follow the adapter's page order and have
     * an entry for every page, or the mediator's lambda indexes past their ends.
     */
    private static final String[] TAB_TEXTS = {"Scan", "Generate", "History", "More"};
    private static final int[] TAB_ICONS = {R.drawable.ic_tab_scan, R.drawable.ic_tab_generate, R.drawable.ic_tab_history, R.drawable.ic_tab_more};

    public Binding binding;
    public Dialog dialog;
    /** True while the app bar is hidden for the scanner tab. */
    public boolean appBarHidden = true;

    /** The views of activity_home that the tab listener and the dialogs use. */
    public static final class Binding {
        public final View appBarLayout, tabLayout, viewPager;

        Binding(AppCompatActivity activity) {
            appBarLayout = activity.findViewById(R.id.appBarLayout);
            tabLayout = activity.findViewById(R.id.tabLayout);
            viewPager = activity.findViewById(R.id.viewPager);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        binding = new Binding(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current state once the
        // toggle is registered.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.drawerNavigationView)).setNavigationItemSelectedListener(item -> {
            drawer.closeDrawers();
            startActivity(new Intent(this, ManageAccountsActivity.class));
            return true;
        });

        dialog = new Dialog(this);
        // The transparent window background lets the custom layout's own shape show in place of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_alert_dialog);
        // showPermissionDialog sets new listeners on both buttons each time it runs, so these two
        // apply only until its first call.
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new DismissDialogClickListener(this, 0));
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new DismissDialogClickListener(this, 1));

        ViewPager2 viewPager = (ViewPager2) binding.viewPager;
        TabLayout tabLayout = (TabLayout) binding.tabLayout;
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getLifecycle()));
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TAB_TEXTS[position]).setIcon(TAB_ICONS[position])).attach();
        tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this,
                AnimationUtils.loadAnimation(this, R.anim.slide_in), AnimationUtils.loadAnimation(this, R.anim.slide_out),
                AnimationUtils.loadAnimation(this, R.anim.fade_in), AnimationUtils.loadAnimation(this, R.anim.fade_out)));
        // The scanner tab opens first, without the app bar.
        binding.appBarLayout.setVisibility(View.GONE);
        // The request runs on every onCreate, so a recreated activity asks again.
        requestCameraPermission(this);
    }

    /** Fills the custom dialog's texts and buttons and shows it. */
    public static void showPermissionDialog(HomeActivity activity, String title, String message, String negativeText,
            View.OnClickListener negativeListener, String positiveText, View.OnClickListener positiveListener) {
        // With setCancelable(false), back presses and outside taps leave the dialog up, so the
        // listeners passed in must dismiss it themselves.
        activity.dialog.setCancelable(false);
        ((TextView) activity.dialog.findViewById(R.id.title)).setText(title);
        ((TextView) activity.dialog.findViewById(R.id.message)).setText(message);
        ((TextView) activity.dialog.findViewById(R.id.negativeButton)).setText(negativeText);
        ((TextView) activity.dialog.findViewById(R.id.positiveButton)).setText(positiveText);
        // The listeners are replaced, not added to, so only the pair from the latest call stays
        // active.
        activity.dialog.findViewById(R.id.negativeButton).setOnClickListener(negativeListener);
        activity.dialog.findViewById(R.id.positiveButton).setOnClickListener(positiveListener);
        activity.dialog.show();
    }

    /** Asks for the camera through Dexter; CameraPermissionListener handles a refusal. */
    public static void requestCameraPermission(HomeActivity activity) {
        Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA)
                .withListener(new CameraPermissionListener(activity)).check();
    }
}
