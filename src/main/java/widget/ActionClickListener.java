/*
 * Asks the drawer to close and then starts MainActivity from the fragment's context.
 */
package widget;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prilenor.upiqrgenerator.qrcodescanner.MainActivity;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.GeneratorFragment;

/** The drawer header's add-account button: closes the drawer and opens MainActivity. */
public final class ActionClickListener implements View.OnClickListener {
    public final GeneratorFragment fragment;
    public final int action;
    /**
     * Typed as View but cast to DrawerLayout on every click, so it must be the DrawerLayout itself
     * or onClick throws ClassCastException.
     */
    public final View drawer;

    public ActionClickListener(GeneratorFragment fragment, int action, View drawer) {
        this.fragment = fragment;
        this.action = action;
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View view) {
        ((DrawerLayout) drawer).closeDrawer(GravityCompat.START);
        // requireContext throws IllegalStateException once the fragment is detached, so a click
        // then fails before anything starts.
        fragment.startActivity(new Intent(fragment.requireContext(), MainActivity.class));
    }
}
