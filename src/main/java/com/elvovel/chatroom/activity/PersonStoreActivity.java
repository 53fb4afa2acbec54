/*
 * Shows a user's collection folders as two pages, self-created and liked, switched by a tab strip
 * above a NoScrollViewPager. initData reads the user id, the store value and whether the viewer is
 * the owner from the intent, fills payTypes with two tab titles and sets the header title. It then
 * builds the fragments and the navigator, whose titles are read from payTypes by index. The
 * fragments list and payTypes must stay in step: index 0 is the self-created page and index 1 the
 * liked page. Folder changes are kept in folders and pushed to MyApplication.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.PayTypeEntity;
import com.elvovel.chatroom.entity.event.CreateFolderEvent;
import com.elvovel.chatroom.fragment.PersonStoreLoveFragment;
import com.elvovel.chatroom.fragment.PersonStoreSelfFragment;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class PersonStoreActivity extends BaseActivity2 {

	/**
	 * Intent extra keys read in initData; code that starts this activity must put its values under
	 * these names.
	 */
	public static final String EXTRA_UNID = "r_unid";
	public static final String EXTRA_STORE = "r_store";
	public static final String EXTRA_FROM_OWNER = "from_owner";
	TitleNavigatorAdapter navigatorAdapter;
	String unid, store;
	@BindView(R.id.person_store_viewpage)
	NoScrollViewPager mViewPager;
	@BindView(R.id.magic_indicator)
	MagicIndicator magicIndicator;
	/**
	 * 顶部标题，收藏分类
	 */
	private List<PayTypeEntity> payTypes = new ArrayList<>();
	/**
	 * 收藏夹列表
	 */
	private ArrayList<FolderEntity> folders = new ArrayList<>();

	List<Fragment> fragments = new ArrayList<>();
	String title = "";
	boolean fromOwner = false;

	@Override
	protected void setupHeader(TextView tvTitle, ImageView ivLeft, ImageView ivRight) {
		// Reads title and fromOwner, so the header reflects whatever they hold when the base class
		// calls this; with fromOwner false only the title is set and the right icon is left as it
		// was.
		tvTitle.setText(title);
		if (fromOwner) {
			ivRight.setVisibility(View.VISIBLE);
			ivRight.setImageResource(R.mipmap.ic_addfav);
			ivRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The add-folder icon only posts a CreateFolderEvent on the default EventBus;
					// no folder is created in this listener.
					EventBus.getDefault().post(new CreateFolderEvent());
				}
			});
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_person_store;
	}

	@Override
	protected void initData() {
		unid = getIntent().getStringExtra(EXTRA_UNID);
		store = getIntent().getStringExtra(EXTRA_STORE);

		fromOwner = getIntent().getBooleanExtra(EXTRA_FROM_OWNER, false);
		// Both branches add ids "1" and "2" in the same order, so the tab order matches the
		// fragment order built in initFragments.
		if (fromOwner) {
			payTypes.add(new PayTypeEntity("1", "自创收藏夹"));
			payTypes.add(new PayTypeEntity("2", "喜欢收藏夹"));
			title = "我的收藏夹";
			fromOwner = true;
		} else {
			payTypes.add(new PayTypeEntity("1", "TA自创的"));
			payTypes.add(new PayTypeEntity("2", "TA喜欢的"));
			title = "TA的收藏夹";
			fromOwner = false;
		}

		// Fragments come first, so the pager already has its adapter when initNavigator binds the
		// indicator to it.
		initFragments();
		initNavigator();
	}

	private void initFragments() {
		PersonStoreSelfFragment fragment = PersonStoreSelfFragment.newInstanceWithMrscj(unid, store);
		PersonStoreLoveFragment fragment1 = PersonStoreLoveFragment.newInstance(unid, store);
		fragments.add(fragment);
		fragments.add(fragment1);
		// A limit equal to the page count (2) keeps both fragments' views alive while the other
		// page is shown.
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.setAdapter(new StoreFragmentAdapter(getSupportFragmentManager()));
	}

	private void addFavorite(final String folderName) {
		// Sends folder_name along with the shared request parameters; on success the first string
		// in the reply is taken as the new folder's id.
		Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
		params.put("folder_name", folderName);
		new BaseTask<List<String>>(activityContext, RServices.get(activityContext).AddFavorite(params))
				.handleErrorResponse(new BaseTask.ResponseErrorListener<List<String>>() {
					@Override
					public void onSuccess(List<String> data) {
						FolderEntity entity;
						// A null or empty reply adds nothing and shows no message. With a
						// logged-in user whose unid is non-empty, the new id is also saved in
						// SpUtils under that unid as key, so a later folder overwrites the stored
						// id.
						if (data != null && data.size() > 0) {
							entity = new FolderEntity(folderName, data.get(0));
							if (MyApplication.isLoggedIn() && !TextUtils.isEmpty(MyApplication.getUserUnid())) {
								SpUtils.getInstance().putString(MyApplication.getUserUnid(), entity.id);
							}
							folders.add(entity);
							MyApplication.setNewFolderList(folders);

						}
					}

					@Override
					public void onFail(String error) {
						// Only non-null error text is shown as a toast.
						if (error != null) {
							showErrorToast(error);
						}
					}
				});
	}

	private void createFolder(String foldername) {
		// need_create turns true when a folder with exactly the same title exists, and then
		// nothing is created; with folders "a" and "b", createFolder("a") shows the toast and
		// returns, while createFolder("c") appends a third entry.
		boolean need_create = false;
		for (int index = 0; index < folders.size(); index++) {
			if (folders.get(index).title.equals(foldername)) {
				need_create = true;
			}
		}
		if (need_create) {
			ToastUtils.showStatusMessage(activityContext, "该收藏夹已存在,请勿重复创建");
			return;
		}
		// The id is MyApplication's timestamp in seconds, and the whole list is then handed to
		// MyApplication.setFolderList.
		FolderEntity entity = new FolderEntity(foldername, MyApplication.getTimestampSeconds());
		folders.add(entity);
		MyApplication.setFolderList(folders);
	}

	private void initEvents() {
	}

	private void initNavigator() {
		CommonNavigator commonNavigator = new CommonNavigator(activityContext);
		// Adjust mode spreads the two titles across the strip's width instead of letting them
		// scroll.
		commonNavigator.setAdjustMode(true);
		navigatorAdapter = new TitleNavigatorAdapter();
		commonNavigator.setAdapter(navigatorAdapter);
		magicIndicator.setNavigator(commonNavigator);
		// After bind, pager scrolling and page changes drive the indicator, which calls the
		// onSelected and onDeselected callbacks of each title view.
		ViewPagerHelper.bind(magicIndicator, mViewPager);
	}

	/**
	 * Replaces any count already on the tab title: the text is cut at the first double space and
	 * the new count is added after two spaces. For example, "TA喜欢的" with count 3 becomes "TA喜欢的
	 * 3", and a later call with 5 cuts it back and gives "TA喜欢的  5". index must be 0 or 1, or get
	 * throws.
	 */
	public void updateTitleCount(int index, int count) {
		LogUtil2.log("PersonStoreActivity_log2", "index = " + index + ", text = " + payTypes.get(index).title + count);
		String text = payTypes.get(index).title;
		if (payTypes.get(index).title.contains("  ")) {
			text = text.substring(0, text.indexOf("  "));
		}
		payTypes.get(index).title = text + "  " + count;
		// Makes the navigator rebuild its title views, which read the new text from payTypes.
		navigatorAdapter.notifyDataSetChanged();
	}

	class TitleNavigatorAdapter extends CommonNavigatorAdapter {
		@Override
		public int getCount() {
			return payTypes == null ? 0 : payTypes.size();
		}

		@Override
		public IPagerTitleView getTitleView(Context context, final int index) {
			// Each title is a fresh view inflated from magic_title holding the text payTypes has
			// at build time, so later renames reach the screen only through notifyDataSetChanged.
			CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
			View view = View.inflate(activityContext, R.layout.magic_title, null);
			final TextView titleText = view.findViewById(R.id.tv_title);
			titleText.setText(payTypes.get(index).title);
			LogUtil2.log("PersonStoreActivity_log1", "text = " + payTypes.get(index).title);
			commonPagerTitleView.setContentView(view);
			commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
				@Override
				public void onSelected(int index, int totalCount) {
					// Selected tab is dark grey, bold and 16sp; the deselected style below is
					// lighter grey, normal and 14sp.
					titleText.setTextColor(0xFF333333);
					titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					titleText.setTextSize(16);
				}

				@Override
				public void onDeselected(int index, int totalCount) {
					titleText.setTextColor(0xFF666666);
					titleText.setTextSize(14);
					titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

				}

				@Override
				public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
				}

				@Override
				public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
				}
			});
			commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a title switches the pager to the index captured when this title
					// view was built.
					mViewPager.setCurrentItem(index);
				}
			});
			return commonPagerTitleView;
		}

		@Override
		public IPagerIndicator getIndicator(Context context) {
			// Returning null means no indicator line is drawn under the titles.
			return null;
		}
	}

	private class StoreFragmentAdapter extends FragmentPagerAdapter {
		public StoreFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only for a position whose fragment is not yet in
			// the FragmentManager, so it adds the instances prebuilt in initFragments.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Page titles come from payTypes, so they include any count appended by
			// updateTitleCount.
			return payTypes.get(position).title;
		}
	}
}
