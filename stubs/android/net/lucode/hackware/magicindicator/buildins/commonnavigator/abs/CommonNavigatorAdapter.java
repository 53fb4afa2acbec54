// Stand-in for MagicIndicator (not served by any registry): supplies the CommonNavigator's title views and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** A title's share of the width when the navigator is adjusted to its width. */
    public float getTitleWeight(Context context, int index) {
        // This stub's CommonNavigator never reads this weight, unlike the library, which applies
        // it in adjust mode.
        return 1;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /** Makes the navigator rebuild its titles from getCount/getTitleView. */
    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
