// Stand-in for Android-PickerView (not served by any registry): lets the caller wire up the views of its custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
