package app.zaldarex;

import androidx.fragment.app.l0_2;
import androidx.lifecycle.t_2;
import androidx.viewpager2.adapter.d_2;

public final class TabPagerAdapter extends d_2
{

    public TabPagerAdapter(l0_2 fragmentManager, t_2 lifecycleOwner)
    {
        super(fragmentManager, lifecycleOwner);
    }

    // Number of pages.
    @Override
    public final int a()
    {
        // The count is fixed at four; adding or removing a tab means changing it here.
        return 4;
    }
}
