/*
 * Saves per-child view states, keyed by view id, next to the parent's super state. The Parcel
 * holds the super state, a count, an int array of ids and then a Parcelable array of states, and
 * the Parcel constructor reads them back in that order.
 */
package app.layout;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import app.parcel.ParcelableCreator;
import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState
{

    public SparseArray childStates;

    public static final Parcelable.Creator<SavedState> CREATOR;

    static
    {
        CREATOR = new ParcelableCreator(2);
    }

    public SavedState(Parcel source, ClassLoader loader)
    {
        super(source, loader);
        int size            = source.readInt();
        int[] ids           = new int[size];
        source.readIntArray(ids);
        Parcelable[] states = source.readParcelableArray(loader);
        this.childStates    = new SparseArray(size);
        // Appending in parcel order keeps key order, since writeToParcel walks the SparseArray by
        // index.
        for (int i = 0; i < size; ++i)
        {
            this.childStates.append(ids[i], states[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(getSuperState(), flags);
        // A null childStates writes count 0 and empty arrays, so reading back yields an empty
        // SparseArray.
        int size                        = this.childStates != null ? this.childStates.size() : 0;
        dest.writeInt(size);
        int[] ids                      = new int[size];
        Parcelable[] states            = new Parcelable[size];
        for (int i                        = 0; i < size; ++i)
        {
            ids[i]    = this.childStates.keyAt(i);
            states[i] = (Parcelable) this.childStates.valueAt(i);
        }
        dest.writeIntArray(ids);
        dest.writeParcelableArray(states, flags);
    }

    public SavedState(Parcelable superState)
    {
        super(superState);
    }
}
