// Stand-in for ImmersionBar 3.x (not served by any registry): a fragment that sets up its own immersion bar.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {

    void initImmersionBar();

    boolean immersionBarEnabled();
}
