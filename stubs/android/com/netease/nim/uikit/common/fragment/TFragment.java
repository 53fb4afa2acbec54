// Stand-in for the custom NIM UIKit (its source is not part of the given code): a support fragment that knows the container it is placed in.
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

public class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
