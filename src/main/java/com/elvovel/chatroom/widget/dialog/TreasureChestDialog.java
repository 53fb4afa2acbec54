/*
 * Shows the results of a treasure box as a list in one of two layouts, chosen by type. With type
 * 2, it copies the result rows into the list, shows the join layout and fills a header from the
 * current user's own row, including a best-luck or worst-luck badge. Any other type shows the
 * normal layout with all rows. The close and back icons call onClose and the join tip calls
 * onJoin, but none of them dismisses the dialog, so the listener has to.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.TreasureResultListAdapter;
import com.elvovel.chatroom.entity.TreasureBoxResultInfo;
import com.elvovel.chatroom.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TreasureChestDialog extends Dialog {

	private Context context;

	private String title;
	private String rawTitle;
	private WebView webView;
	private TextView closeView;
	private boolean loaded = false;
	private TextView normalTitle, userJoinTip, joinTitle, joinSubtitle;
	private FrameLayout normalLayout, joinLayout;
	public ImageView luckIcon;
	public ImageView firstAvatar;
	public TextView luckName;
	public TextView firstName;
	public TextView firstPrice;
	private ImageView closeIcon, backIcon;
	private int index;
	private TreasureChestCallback listener;
	private int type = 0;
	RecyclerView recyclerView;
	TreasureResultListAdapter adapter;
	ArrayList<TreasureBoxResultInfo.DataBean> dataList;
	List<TreasureBoxResultInfo.DataBean> results = new ArrayList<>();
	public int selectedIndex = -1;

	public TreasureChestDialog(Context context) {
		super(context);
		this.context = context;
	}

	public TreasureChestDialog(Context context, int themeResId, int type, TreasureBoxResultInfo result) {
		super(context, themeResId);
		this.context = context;
		this.type = type;
		this.result = result;
	}

	public TreasureChestDialog(Context context, int themeResId, int index, TreasureChestCallback listener, TreasureBoxResultInfo result) {
		super(context, themeResId);
		this.context = context;
		this.listener = listener;
		this.index = index;
		this.result = result;
	}



	/**
	 * Set by the constructors that take a result. When it is null, initViews stops after wiring
	 * the clicks, and the layout keeps its defaults.
	 */
	TreasureBoxResultInfo result;

	public TreasureChestDialog(Context context, int themeResId, TreasureChestCallback listener) {
		super(context, themeResId);
		this.context = context;
		this.listener = listener;
	}

	public TreasureChestDialog(Context context, int themeResId, String rawTitle) {
		super(context, themeResId);
		this.context = context;
		this.rawTitle = rawTitle;
	}

	protected TreasureChestDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public TreasureChestCallback getListener() {
		return listener;
	}

	public void setListener(TreasureChestCallback listener) {
		this.listener = listener;
	}

	public TreasureChestDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasure_chest_dialog);
		// A touch outside closes this dialog.
		setCanceledOnTouchOutside(true);

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);

		this.initViews();
	}

	private void initViews() {
		recyclerView = findViewById(R.id.recyclerview_treasure_result);
		normalLayout = (FrameLayout) findViewById(R.id.treasure_nomal_fl);
		joinLayout = (FrameLayout) findViewById(R.id.treasure_join_fl);
		userJoinTip = (TextView) findViewById(R.id.user_join_tip_tv);
		luckIcon = (ImageView) findViewById(R.id.treasure_luck_iv);
		firstAvatar = (ImageView) findViewById(R.id.treasure_first_avator_iv);
		luckName = (TextView) findViewById(R.id.treasure_luck_name);
		firstName = (TextView) findViewById(R.id.treasure_first_name);
		firstPrice = (TextView) findViewById(R.id.treasure_first_price);
		closeIcon = (ImageView) findViewById(R.id.close_iv);
		backIcon = (ImageView) findViewById(R.id.normal_back);
		// The adapter receives type before any data, so the mode chosen here applies to every row
		// in either layout.
		adapter = new TreasureResultListAdapter(context, type);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClose();
				}
			}
		});
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClose();
				}
			}
		});
		userJoinTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onJoin();
				}
			}
		});
		// Only type 2 takes the joined-result view; any other value, including the default 0,
		// takes the else branch.
		if (type == 2) {
			if (result == null) {
				return;
			}
			// An empty list leaves dataList null, so the block below is skipped and the join tip
			// stays visible.
			if (result.getData().size() >= 1) {
				dataList = new ArrayList<>();
				dataList.addAll(result.getData());
				adapter.setNewData(dataList);
			}
			normalLayout.setVisibility(View.GONE);
			joinLayout.setVisibility(View.VISIBLE);
			userJoinTip.setVisibility(View.VISIBLE);
			// When rows are present, the join tip is hidden and the luck badge is shown in its
			// place.
			if (dataList != null && dataList.size() > 0) {
				luckName.setVisibility(View.VISIBLE);
				luckIcon.setVisibility(View.VISIBLE);
				userJoinTip.setVisibility(View.GONE);
				for (int i = 0; i < dataList.size(); i++) {
					// Matches each row's uid against MyApplication.getUserId(). If several rows
					// match, the last one wins; if none does, the header keeps its layout
					// contents.
					if (MyApplication.getUserId().equals(dataList.get(i).getUid())) {
						ImageLoader.loadAvatar(context, firstAvatar, dataList.get(i).getHeadImage(), R.drawable.icon_avatar_default);
						// Appending "" forces the String overload of setText, whatever type the
						// getter returns.
						firstName.setText(dataList.get(i).getNickname() + "");
						firstPrice.setText(dataList.get(i).getEarnings() + "");
						if (dataList.get(i).getBest() == 1) {
							luckName.setText("手气最佳");
							luckIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.treasuer_first_icon));
						}
						// This check runs after the best check, so a row flagged both best and
						// lowest ends up labelled worst.
						if (dataList.get(i).getLowest() == 1) {
							luckName.setText("手气最差");
							luckIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.treasure_loser_icon));
						}
						// INVISIBLE hides the badge but keeps its space, so the header doesn't
						// shift.
						if (dataList.get(i).getLowest() != 1 && dataList.get(i).getBest() != 1) {
							luckName.setVisibility(View.INVISIBLE);
							luckIcon.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		} else {
			if (result == null) {
				return;
			}
			normalLayout.setVisibility(View.VISIBLE);
			joinLayout.setVisibility(View.GONE);
			userJoinTip.setVisibility(View.VISIBLE);
			// The rows go to the adapter as given, without the copy made in the type 2 branch.
			adapter.replaceData(result.getData());
		}
	}

	/**
	 * onClose comes from both the close icon and the back icon; onJoin comes from the join tip.
	 */
	public interface TreasureChestCallback {
		void onDismiss();

		/**
		 * 取消回调
		 */
		void onClose();

		/**
		 * 参与回调
		 */
		void onJoin();
	}
}
