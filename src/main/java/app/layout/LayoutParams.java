/*
 * Holds per-child layout settings for a coordinator-style parent: the margins inherited from
 * MarginLayoutParams plus gravity, anchor, keyline, inset-edge values and an attached Behavior.
 * Every constructor sets the same defaults (keyline and anchorId -1, the other ints 0) and
 * allocates insetsRect. The XML constructor then overrides those defaults from the
 * CoordinatorLayout_Layout attributes. When layout_behavior is present, it builds the Behavior by
 * reflection, using a per-thread constructor cache. A new Behavior is told of its owner through
 * onAttachedToLayoutParams, and setBehavior detaches the previous one before swapping.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.coordinatorlayout.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class LayoutParams extends ViewGroup.MarginLayoutParams
{

    public int insetOffsetX;

    public int insetOffsetY;

    /**
     * Current Behavior; setBehavior keeps it in step with the attach and detach callbacks.
     */
    public Behavior behavior;

    /** Behavior constructors by class name, one map per thread. */
    private static final ThreadLocal CONSTRUCTORS = new ThreadLocal();

    public boolean didBlockInteraction;

    public boolean didAcceptTouch;

    /**
     * Final and allocated in every constructor, so callers update this Rect in place rather than
     * replacing it.
     */
    public final Rect insetsRect;

    public boolean insetsApplied;

    public int gravity;

    public int anchorGravity;

    public int keyline;

    public View anchorView;

    /**
     * Resource id of the anchor view, read from layout_anchor in XML, or -1 when none is set.
     */
    public int anchorId;

    public int insetEdge;

    public int dodgeInsetEdges;

    /**
     * Code 0 reads didAcceptTouch and code 1 reads didBlockInteraction; any other code yields
     * false.
     */
    public final boolean isBlockingInteraction(int which)
    {
        switch (which)
        {
            case 0:
            {
                return didAcceptTouch;
            }

            case 1:
            {
                return didBlockInteraction;
            }

            default:
            {
                return false;
            }
        }
    }

    public boolean isAnchored;

    public View dodgeView;

    /**
     * Starts false; setBehavior sets it true even for a null Behavior, and the XML constructor
     * sets it from whether layout_behavior is present.
     */
    public boolean hasBehavior = false;

    public final void setBehavior(Behavior behavior)
    {
        Behavior oldBehavior = this.behavior;
        // Reassigning the current instance is a no-op, so it gets no second attach callback.
        if (oldBehavior != behavior)
        {
            if (oldBehavior != null)
            {
                oldBehavior.onDetachedFromLayoutParams();
            }
            // Detach runs before the swap and attach after it, so the new Behavior already is
            // this.behavior when its callback runs.
            this.behavior = behavior;
            this.hasBehavior = true;
            if (behavior != null)
            {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }

    /**
     * Only the size and margin fields come from params through super; the coordinator fields start
     * from defaults rather than params' values.
     */
    public LayoutParams(LayoutParams params)
    {
        super(params);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        insetsRect = new Rect();
    }

    public LayoutParams(ViewGroup.MarginLayoutParams source)
    {
        super(source);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        insetsRect = new Rect();
    }

    public LayoutParams(ViewGroup.LayoutParams p)
    {
        super(p);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        insetsRect = new Rect();
    }

    public LayoutParams()
    {
        // With no arguments, both dimensions default to WRAP_CONTENT.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        insetsRect = new Rect();
    }

    public LayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        insetsRect = new Rect();
        // Attributes that are absent fall back to the defaults given in each read below; the array
        // must be recycled only after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorLayout_Layout);
        gravity = a.getInteger(0, 0);
        anchorId = a.getResourceId(R.styleable.CoordinatorLayout_Layout_layout_anchor, -1);
        anchorGravity = a.getInteger(R.styleable.CoordinatorLayout_Layout_layout_anchorGravity, 0);
        keyline = a.getInteger(R.styleable.CoordinatorLayout_Layout_layout_keyline, -1);
        insetEdge = a.getInt(R.styleable.CoordinatorLayout_Layout_layout_insetEdge, 0);
        dodgeInsetEdges = a.getInt(R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges, 0);
        // This records presence, not success: an empty layout_behavior string leaves behavior null
        // while hasBehavior is true.
        this.hasBehavior = a.hasValue(R.styleable.CoordinatorLayout_Layout_layout_behavior);
        if (this.hasBehavior)
        {
            String name = a.getString(R.styleable.CoordinatorLayout_Layout_layout_behavior);
            Behavior parsed;
            if (TextUtils.isEmpty(name))
                parsed = null;
            else
            {
                // A leading dot is relative to the app package; a bare name uses the widget package.
                String packageName = name;
                // For example, ".Foo" in app package "a.b" becomes "a.b.Foo", "Foo" becomes the
                // CoordinatorLayout package plus ".Foo", and "x.Foo" is used unchanged.
                if (name.startsWith("."))
                    packageName = context.getPackageName() + name;
                else if (name.indexOf('.') < 0)
                {
                    String widgetPackage = CoordinatorLayout.class.getPackage().getName();
                    // If the widget package name is empty, the bare name is used as it is.
                    if (!TextUtils.isEmpty(widgetPackage))
                        packageName = widgetPackage + '.' + name;
                }
                try
                {
                    // Constructors are cached per thread by class name.
                    ThreadLocal cache = CONSTRUCTORS;
                    // Each thread lazily gets its own map, so no HashMap is shared between
                    // threads.
                    Map constructors = (Map) cache.get();
                    if (constructors == null)
                    {
                        constructors = new HashMap();
                        cache.set(constructors);
                    }
                    Constructor c = (Constructor) constructors.get(packageName);
                    if (c == null)
                    {
                        // The class is loaded without being initialized yet. The constructor must
                        // take (Context, AttributeSet), matching newInstance(context,
                        // attrs) below.
                        c            = Class.forName(packageName, false, context.getClassLoader())
                                            .getConstructor(new Class[]{Context.class, AttributeSet.class});
                        c.setAccessible(true);
                        // Cached under the resolved name, so later inflations of the same class
                        // skip the reflective lookup.
                        constructors.put(packageName, c);
                    }
                    parsed = (Behavior) c.newInstance(context, attrs);
                } catch (Exception e)
                {
                    // Any lookup or construction failure, such as a missing class or constructor,
                    // is rethrown unchecked with the resolved class name.
                    throw new RuntimeException("Could not inflate Behavior subclass " + packageName, e);
                }
            }
            behavior = parsed;
        }
        a.recycle();
        // The callback runs directly rather than through setBehavior, so hasBehavior keeps the
        // value derived from XML.
        Behavior behavior = this.behavior;
        if (behavior != null)
            behavior.onAttachedToLayoutParams(this);
    }
}
