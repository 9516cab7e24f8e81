/*
 * Supplies the four pages of a ViewPager2: FragmentStateAdapter asks getItemCount for the page
 * count and calls createFragment for each position it needs to show.
 */
package app.zaldarex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.GeneratorFragment;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.HistoryFragment;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.MoreQrFragment;
import com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments.ScannerFragment;

public final class TabPagerAdapter extends FragmentStateAdapter
{

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle)
    {
        super(fragmentManager, lifecycle);
    }

    // Number of pages.
    @Override
    public final int getItemCount()
    {
        // Must match the cases in createFragment; a larger count without a new case would show
        // MoreQrFragment on the extra pages.
        return 4;
    }

    // Page 0 scans, 1 generates the payment QR, 2 lists the history and 3 makes other QR types.
    @Override
    public final Fragment createFragment(int position)
    {
        switch (position)
        {
            case 0:
                return new ScannerFragment();
            case 1:
                return new GeneratorFragment();
            case 2:
                return new HistoryFragment();
            // Position 3 and any later position get MoreQrFragment.
            default:
                return new MoreQrFragment();
        }
    }
}
