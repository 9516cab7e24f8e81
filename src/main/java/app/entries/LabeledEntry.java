package app.entries;

/** An entry ViewComparator type 4 orders by label, ignoring case. */
public class LabeledEntry
{
    public String label;
}
