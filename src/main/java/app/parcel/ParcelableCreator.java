package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.layout.SavedState;

/**
 * Rebuilds a SavedState from a parcel. The kind given at construction numbers the creator; 2,
 * SavedState's, is the only one.
 */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator<SavedState>
{

    public ParcelableCreator(int kind)
    {
    }

    @Override
    public SavedState createFromParcel(Parcel source, ClassLoader loader)
    {
        return new SavedState(source, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel source)
    {
        return new SavedState(source, null);
    }

    @Override
    public SavedState[] newArray(int size)
    {
        return new SavedState[size];
    }
}
