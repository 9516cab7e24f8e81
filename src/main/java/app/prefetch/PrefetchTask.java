package app.prefetch;

import androidx.recyclerview.widget.RecyclerView;

/** A pending prefetch for a RecyclerView; ViewComparator type 1 orders these. */
public class PrefetchTask
{
    public RecyclerView recyclerView;

    public boolean immediate;

    public int velocity;

    public int distance;
}
