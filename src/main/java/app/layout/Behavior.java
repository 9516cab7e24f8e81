package app.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the behaviors a child names in its layout params. Subclasses inflated from XML need a
 * public (Context, AttributeSet) constructor.
 */
public abstract class Behavior
{

    public Behavior()
    {
    }

    public Behavior(Context context, AttributeSet attrs)
    {
    }

    /** Called once the behavior is set on params; does nothing by default. */
    public void onAttachedToLayoutParams(LayoutParams params)
    {
    }

    /** Called when params drop this behavior for another; does nothing by default. */
    public void onDetachedFromLayoutParams()
    {
    }
}
