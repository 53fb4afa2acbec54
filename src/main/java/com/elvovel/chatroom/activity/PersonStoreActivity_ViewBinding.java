/*
 * Butter Knife binding for PersonStoreActivity. The constructor finds the tab indicator and the
 * pager under the root view (the window's decor view by default) and writes them into the
 * activity's fields, throwing if either id is missing or has another class. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonStoreActivity_ViewBinding implements Unbinder {
	private PersonStoreActivity target;

	@UiThread
	public PersonStoreActivity_ViewBinding(PersonStoreActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonStoreActivity_ViewBinding(PersonStoreActivity target, View source) {
		this.target = target;

		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.person_store_viewpage, "field 'mViewPager'", NoScrollViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonStoreActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.magicIndicator = null;
		target.mViewPager = null;
	}
}
