/*
 * Shows a paged ranking of users by charm or by spending, either for one room or overall, with the
 * top three on fixed podium views and the rest in a RecyclerView. The fragment arguments choose
 * the ranking type, the room and whether the total row is shown. loadInitialData then starts
 * requestRankList, which signs the query and sends it to one of six endpoints. The first page goes
 * through showRankData, which splits the list between the podium and the adapter, and later pages
 * from the pull-up loader are appended to the adapter. The listeners and callbacks share pageNum,
 * totalPages and the bound views, and they check refreshLayout for null because a response can
 * arrive after the views are unbound.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.chatroom.event.NickHolder;
import com.elvovel.chatroom.entity.RoomRankData;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.CommonUtil;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.elvovel.chatroom.widget.EmptyStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GiftRankFragment extends BaseLoadingFragment {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rl_top)
    LinearLayout mRlTop;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;


    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_total_layout)
    LinearLayout totalLayout;
    @BindView(R.id.iv_avatar2)
    CircleImageView ivAvatar2;
    @BindView(R.id.nickname_tv2)
    TextView nicknameTv2;
    @BindView(R.id.light_hao_iv2)
    ImageView lightHaoIv2;
    @BindView(R.id.iv_sex2)
    ImageView ivSex2;
    @BindView(R.id.iv_level_tv2)
    TextView ivLevelTv2;
    @BindView(R.id.iv_avatar3)
    CircleImageView ivAvatar3;
    @BindView(R.id.nickname_tv3)
    TextView nicknameTv3;
    @BindView(R.id.light_hao_iv3)
    ImageView lightHaoIv3;
    @BindView(R.id.iv_sex3)
    ImageView ivSex3;
    @BindView(R.id.iv_level_tv3)
    TextView ivLevelTv3;
    @BindView(R.id.iv_avatar1)
    CircleImageView ivAvatar1;
    @BindView(R.id.nickname_tv1)
    TextView nicknameTv1;
    @BindView(R.id.light_hao_iv1)
    ImageView lightHaoIv1;
    @BindView(R.id.iv_sex1)
    ImageView ivSex1;
    @BindView(R.id.iv_level_tv1)
    TextView ivLevelTv1;
    @BindView(R.id.iv_pic_tag2)
    ImageView ivPicTag2;
    @BindView(R.id.iv_pic_tag1)
    ImageView ivPicTag1;
    @BindView(R.id.iv_pic_tag3)
    ImageView ivPicTag3;
    @BindView(R.id.iv_tag2)
    ImageView ivTag2;
    @BindView(R.id.curret_level_tv)
    TextView curret_level_tv;
    @BindView(R.id.curret_last_name_expteri_tv)
    TextView curret_last_name_expteri_tv;
    @BindView(R.id.iv_tag1)
    ImageView ivTag1;
    @BindView(R.id.iv_tag3)
    ImageView ivTag3;
    @BindView(R.id.self_avator)
    CircleImageView self_avator;
    @BindView(R.id.userinfo_level_img1)
    TextView userinfoLevelImg1;
    @BindView(R.id.userinfo_level_img2)
    TextView userinfoLevelImg2;
    @BindView(R.id.userinfo_level_img3)
    TextView userinfoLevelImg3;
    @BindView(R.id.one_rl)
    RelativeLayout one_rl;
    @BindView(R.id.two_rl)
    RelativeLayout two_rl;
    @BindView(R.id.three_rl)
    RelativeLayout three_rl;
    @BindView(R.id.crown_three_rl)
    LinearLayout crownThreeRl;
    @BindView(R.id.self_tv_to)
    TextView self_tv_to;
    @BindView(R.id.ly_top)
    LinearLayout lyTop;
    @BindView(R.id.gift_rank_name_ll)
    LinearLayout giftRankNameLl;

    /**
     * Holds only the ranks from fourth place onward, because places one to three are drawn on the
     * podium views.
     */
    private RankAdapter adapter;


    /**
     * Extra list of loaded rows. showResult appends to it only when it is non-null, and the
     * adapter keeps its own copy of the displayed rows.
     */
    List<RoomRankData.RankBean> rankList;

    private String roomId;

    /**
     * 1 to 3 are the daily, weekly and monthly charm rankings and 4 to 6 the same periods for
     * spending. The value picks the endpoint and the description label, and values of 4 or more
     * switch the shown amount from charm to balance.
     */
    int rankType;

    /**
     * A short page (fewer than pageSize rows) is taken as the last page when load-more results
     * arrive.
     */
    private int pageSize = 10;
    /**
     * One-based page index. Load-more raises it, pull-to-refresh resets it to 1, and a failed
     * request lowers it again.
     */
    private int pageNum = 1;

    /**
     * Refreshed from every non-empty response and compared with pageNum before a load-more request
     * is sent.
     */
    private int totalPages;

    private boolean isLoading = false;
    private int fromWhere;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_rank;
    }


    @Override
    protected void onLazyLoad() {

    }

    /**
     * Any message only redraws the list rows. The message content is ignored.
     */
    @Override
    protected void onHandleMessage(Message message) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initData() {

        Bundle bundle = getArguments();

        // A missing key reads as 0, and 0 matches none of the six endpoint branches in
        // requestRankList.
        rankType = bundle.getInt("RANK_TYPE_WK");
        roomId = bundle.getString("ROOM_ID");
        fromWhere = bundle.getInt("FROM_WHERE");

        // Only a FROM_WHERE of 1 shows the total row. Any other or missing value hides it.
        totalLayout.setVisibility(fromWhere == 1 ? View.VISIBLE : View.GONE);

        // The refresh listeners and the adapter must exist before loadInitialData triggers the
        // first request.
        setupRefresh();

        initAdapter();
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new ListDividerDecoration(1));
        // Starts with no rows. Data arrives through setNewData or addData once a response comes
        // back.
        adapter = new RankAdapter(null, rankType);
        mRecycler.setAdapter(adapter);
        mRecycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter position 0 is the fourth-ranked user, because the top three are not in
                // the adapter.
                RoomRankData.RankBean data = GiftRankFragment.this.adapter.getData().get(position);
                // 不在房间时打开个人页，否则通过事件总线发送用户 id
                if(TextUtils.isEmpty(roomId) && !MyApplication.isInitialized()){
                    startActivity(new Intent(activity2, PersonActivity.class)
                            .putExtra("OTHER_USER_ID", "" + data.getUid()));
                }else{
                    EventBus.getDefault().post(new NickHolder(data.getUid()));
                }
            }
        });

    }

    @Override
    protected void loadInitialData() {
        super.loadInitialData();
        // Runs after the base class setup so that the first request uses the prepared views and
        // listeners.
        refresh();
    }

    /**
     * Requests whatever page pageNum points to and does not reset it. The page starts at 1 because
     * of the initial value or a pull-to-refresh.
     */
    public void refresh() {
        requestRankList();
    }

    private void requestRankList() {
        // The signature is computed last, over every parameter already in the map. Anything put
        // into params after signstr would be sent unsigned.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activity2);
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomId", roomId);
        }
        params.put("pagenum", "" + pageNum);
        params.put("pagesize", "" + pageSize);
        params.put("userId", MyApplication.getUserId());
        params.put("signstr", SignUtil.getInstance().sign(activity2, params));

        // 声明接口
        Call call = null;
        // rankType selects the endpoint. For example, 5 requests the weekly spending ranking and 2
        // requests the weekly charm ranking.
        if (rankType == 1) {
            call = RServices.get(activity2).getCharmDayRank(params);
        } else if (rankType == 2) {
            call = RServices.get(activity2).getCharmWeekRank(params);
        } else if (rankType == 3) {
            call = RServices.get(activity2).getCharmMonthRank(params);
        } else if (rankType == 4) {
            call = RServices.get(activity2).getConsumeDayRank(params);
        } else if (rankType == 5) {
            call = RServices.get(activity2).getConsumeWeekRank(params);
        } else if (rankType == 6) {
            call = RServices.get(activity2).getConsumeMonthRank(params);
        }

        // BaseTask runs the call and reports back through onSuccess with the parsed RoomRankData,
        // or through onFail.
        final BaseTask<RoomRankData> task = new BaseTask<>(activity2, call);
        task.handleResponse(new BaseTask.ResponseListener() {

            @Override
            public void onSuccess(Object response) {
                showResult((RoomRankData) response);
            }


            // A null refreshLayout means the views were unbound after the request was sent, so the
            // result is dropped.
            public void showResult(RoomRankData data) {
                if (refreshLayout == null)
                    return;
                if (data != null && data.getRankList() != null && data.getRankList().size() > 0) {

                    // There is no default case, so a rankType outside 1 to 6 leaves the previous
                    // label text in place.
                    switch (rankType) {
                        case 1:
                            tvDesc.setText("日榜魅力总值");
                            break;
                        case 2:
                            tvDesc.setText("周榜魅力总值");
                            break;
                        case 3:
                            tvDesc.setText("月榜魅力总值");
                            break;
                        case 4:
                            tvDesc.setText("日榜财富总值");
                            break;
                        case 5:
                            tvDesc.setText("周榜财富总值");
                            break;
                        case 6:
                            tvDesc.setText("月榜财富总值");
                            break;
                    }
                    tvTotal.setText(data.amount);
                    // Stored so that the next load-more can check whether another page exists.
                    totalPages = data.getTotalPages();

                    // The first page replaces both the podium and the list. Later pages only add
                    // rows below the existing ones.
                    if (pageNum == 1) {
                        showRankData(data);
                    } else {
                        // A page with fewer rows than pageSize ends paging. For example, 7 rows on
                        // page 3 marks no more data, while 10 rows leaves loading enabled.
                        if (data.getRankList().size() < pageSize) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                        LogUtil2.d("data.getRankList() is value " + data.getRankList().size());
                        if (rankList != null && data.getRankList() != null) {
                            rankList.addAll(data.getRankList());
                        }
                        assert data.getRankList() != null;
                        // Appended rows keep counting on from the existing ones, because the row
                        // number comes from the adapter position plus 4.
                        adapter.addData(data.getRankList());
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    // On an empty response the podium is hidden and the list cleared only for page
                    // 1. On a later page the rows already loaded stay and only paging is stopped.
                    mLlEmpty.setVisibility(View.VISIBLE);
                    if (pageNum == 1) {
                        mRlTop.setVisibility(View.GONE);
                        adapter.setNewData(null);
                    }
                    refreshLayout.setNoMoreData(true);
                }
                // Ends the load-more spinner in both branches. The pull-down header is closed by
                // its own timed finishRefresh in the listener.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail() {
                // Rolls the page back so that the next load-more asks for the same page again. For
                // example, if page 3 fails, pageNum returns to 2 and the next pull-up requests 3.
                // This happens before the null check, so the counter stays in step even when the
                // views are gone.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (refreshLayout == null)
                    return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });
    }

    private void setupRefresh() {
        // Without bound views there is nothing to attach the listeners to, and paging stays
        // inactive.
        if (refreshLayout == null)
            return;

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the header after 1000 ms whether or not the response has arrived by then.
                refreshlayout.finishRefresh(1000);
                refreshlayout.setNoMoreData(false);
                refreshlayout.finishLoadMore(false);
                // Back to page 1, so the response goes through showRankData and replaces the
                // podium and the list instead of appending.
                pageNum = 1;
                requestRankList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the check. With totalPages 3 and pageNum 3, pageNum
                // becomes 4, no request is sent and paging is marked finished. pageNum then stays
                // at 4 until a pull-to-refresh sets it back.
                pageNum++;
                if (totalPages >= pageNum) {
                    requestRankList();
                } else {
                    refreshlayout.setNoMoreData(true);
                    refreshlayout.finishLoadMore(true);
                }
            }

        });
    }

    /**
     * Draws a first-page response: the current user's own row, then the podium, then the remaining
     * rows.
     */
    private void showRankData(RoomRankData data) {
        if (activity2 == null)
            return;
        // The own row is filled only when the response has a self entry with a non-empty head
        // image. Otherwise these views keep their previous contents.
        if (null != data && null != data.getSelf() && data.getSelf().getHeadimage() != null && !data.getSelf().getHeadimage().equals("")) {
            GlideApp.with(activity2).load(data.getSelf().getHeadimage() + "?x-oss-process=image/resize,w_300").
                    error(R.drawable.icon_avatar_default).into(self_avator);
            curret_last_name_expteri_tv.setText(null != data.getSelf().getExtra() ? "" + data.getSelf().getExtra() : "");
            self_tv_to.setText("距上榜");
            // A level of -1 shows the ranking total with a plus sign and the "to get on the list"
            // label. Any other level shows that level and the "to the previous place" label
            // instead.
            if (data.getSelf().getLevel() == -1) {
                curret_level_tv.setText(data.getRankList() != null ? "我当前：" + data.getTotal() + "+" : "我当前：");
            } else {
                curret_level_tv.setText("我当前: " + data.getSelf().getLevel());
                self_tv_to.setText("距上一名");
            }
        }
        assert data != null;
        // Shows the empty state with a placeholder view. showResult itself only calls this method
        // with at least one entry.
        if (data.getRankList() == null || data.getRankList().size() == 0) {
            mRlTop.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            adapter.setEmptyView(new EmptyStateView(activity2, "虚位以待~"));
            adapter.setNewData(null);
            return;
        } else {
            mRlTop.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }
        // Each podium slot is bound only when the list is long enough. With 2 entries, slots 1 and
        // 2 are filled and slot 3 is cleared.
        if (data.getRankList() != null && data.getRankList().size() >= 1) {
            bindTopRank(data.getRankList().get(0), ivAvatar1, nicknameTv1, ivLevelTv1, userinfoLevelImg1, 0,
                    lightHaoIv1, ivSex1);
        }

        if (data.getRankList() != null && data.getRankList().size() >= 2) {
            bindTopRank(data.getRankList().get(1), ivAvatar2, nicknameTv2,
                    ivLevelTv2, userinfoLevelImg2, 1, lightHaoIv2, ivSex2);
        } else {
            clearTopRank(ivAvatar2, nicknameTv2, ivLevelTv2, userinfoLevelImg2, lightHaoIv2, ivSex2);
        }

        if (data.getRankList() != null && data.getRankList().size() >= 3) {
            bindTopRank(data.getRankList().get(2), ivAvatar3, nicknameTv3,
                    ivLevelTv3, userinfoLevelImg3, 2, lightHaoIv3, ivSex3);
        } else {
            clearTopRank(ivAvatar3, nicknameTv3, ivLevelTv3, userinfoLevelImg3, lightHaoIv3, ivSex3);
        }

        // Entries from index 3 onward go to the adapter. With 3 or fewer entries the list is
        // cleared.
        if (data.getRankList() != null && data.getRankList().size() >= 4) {
            // 移除前三
            List<RoomRankData.RankBean> subList = data.getRankList().subList(3, data.getRankList().size());
            adapter.setNewData(subList);
        } else {
            adapter.setNewData(null);
        }
    }

    /**
     * Puts a podium slot back to the default head with no text or icons. The pending image load is
     * cleared first so that a late load cannot overwrite the default head. The click listener is
     * removed so that an empty slot does not open the previous user.
     */
    private void clearTopRank(ImageView avatar, TextView nickname, TextView rankTv, TextView levelImg,
                              ImageView lightHao, ImageView sex) {
        GlideApp.with(activity2).clear(avatar);
        avatar.setImageResource(R.mipmap.icon_rank_default_head);
        avatar.setOnClickListener(null);
        nickname.setText("");
        rankTv.setText("");
        levelImg.setText("");
        // A resource id of 0 removes the level icon background.
        levelImg.setBackgroundResource(0);
        lightHao.setVisibility(View.GONE);
        sex.setVisibility(View.GONE);
    }

    /**
     * index is the zero-based podium place. Index 0 is first place, which has no gap to a previous
     * place to show.
     */
    private void bindTopRank(final RoomRankData.RankBean bean, final ImageView avatar,
                             final TextView nickname,
                             final TextView rankTv,
                             final TextView levelImg,
                             int index, final ImageView lightHao, final ImageView sex) {
        if (!(TextUtils.isEmpty(String.valueOf(bean.getLevel())))) {
            levelImg.setText("距上一名 " + bean.getLevel());
            levelImg.setBackgroundResource(CommonUtil.getLevelIconRes(bean.getLevel()));
        } else {
            rankTv.setText("距上榜");
        }
        // A sex of 2 hides the icon, 1 shows the male icon and any other value shows the female
        // icon.
        if (2 == bean.getSex()) {
            sex.setVisibility(View.GONE);
        } else {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(1 == bean.getSex() ? R.drawable.ic_man : R.drawable.ic_woman);
        }
        // The lightHao icon appears only when the entry has a non-empty strut number.
        if (bean.getStrutNumber() == null || "".equals(bean.getStrutNumber())) {
            lightHao.setVisibility(View.GONE);
        } else {
            lightHao.setVisibility(View.VISIBLE);
        }
        GlideApp.with(activity2).load(bean.getHeadimage()).error(R.mipmap.icon_rank_default_head)
                .into(avatar);
        // Inside a room the slot shows the raw balance for spending ranks, or the charm for charm
        // ranks. Outside a room it shows the gap to the previous place from getExtra, left blank
        // for first place.
        if (rankType >= 4) {
            if (!TextUtils.isEmpty(roomId)) {
                rankTv.setText(String.valueOf(bean.getBalance()));
            } else {
                rankTv.setText(index == 0 ? "" : "距上一名" + bean.getExtra());
            }
        } else {
            if (!TextUtils.isEmpty(roomId)) {
                rankTv.setText(bean.getCharm());
            } else {
                rankTv.setText(index == 0 ? "" : "距上一名" + bean.getExtra());
            }
        }
        nickname.setText(bean.getNickname());
        // Each bind replaces the listener, so the click always opens the user currently shown in
        // this slot.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(roomId) && !MyApplication.isInitialized()){
                    startActivity(new Intent(activity2, PersonActivity.class)
                            .putExtra("OTHER_USER_ID", "" + bean.getUid()));
                }else{
                    EventBus.getDefault().post(new NickHolder(bean.getUid()));
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has created the view. The returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the network callbacks check
        // refreshLayout before touching views.
        unbinder.unbind();
    }

    private class RankAdapter extends BaseQuickAdapter<RoomRankData.RankBean, BaseViewHolder> {

        int rankType;

        public RankAdapter(
                List<RoomRankData.RankBean> data, int rankType) {
            super(R.layout.item_room_rank, data);
            this.rankType = rankType;
        }

        protected void bindItem(BaseViewHolder holder, RoomRankData.RankBean data) {
            // The shown rank is the adapter position plus 4, so position 0 reads 4 and position 6
            // reads 10.
            holder.setText(R.id.tv_pos, "" + (holder.getAdapterPosition() + 4))
                    .setText(R.id.tv_name, data.getNickname())
                    .setImageResource(R.id.iv_gender, 1 == data.getSex() ? R.drawable.ic_man : R.drawable.ic_woman);
            ImageView gender = holder.getView(R.id.iv_gender);
            // The gender image is already set above, and a sex of 2 hides it afterwards.
            if (2 == data.getSex()) {
                gender.setVisibility(View.GONE);
            } else {
                gender.setVisibility(View.VISIBLE);
            }
            ImageView goodNumber = holder.getView(R.id.iv_good_number);
            // Chooses the amount the same way as bindTopRank, and reads the fragment's rankType.
            // The nv_tv label is shown only outside a room, next to the gap value.
            if (GiftRankFragment.this.rankType >= 4) {
                if (!TextUtils.isEmpty(roomId)) {
                    holder.setVisible(R.id.nv_tv, false);
                    holder.setText(R.id.tv_money, String.valueOf(data.getBalance()));
                } else {
                    holder.setVisible(R.id.nv_tv, true);
                    holder.setText(R.id.tv_money, data.getExtra());
                }
            } else {
                if (!TextUtils.isEmpty(roomId)) {
                    holder.setVisible(R.id.nv_tv, false);
                    holder.setText(R.id.tv_money, data.getCharm());
                } else {
                    holder.setVisible(R.id.nv_tv, true);
                    holder.setText(R.id.tv_money, data.getExtra());
                }
            }

            if (!TextUtils.isEmpty(data.getStrutNumber())) {
                goodNumber.setVisibility(View.VISIBLE);
            } else {
                goodNumber.setVisibility(View.GONE);
            }

            // Requests a smaller resized avatar than the 300-wide image used for the current
            // user's own row.
            GlideApp.with(mContext).load(data.getHeadimage() + "?x-oss-process=image/resize,w_100")
                    .error(R.drawable.icon_avatar_default)
                    .into((ImageView) holder.getView(R.id.pic));
            // The level is shown as text and also picks the background icon through CommonUtil.
            holder.setText(R.id.gift_rank_grade_level_img, data.getLevel() + "");
            if (!(TextUtils.isEmpty(String.valueOf(data.getLevel())))) {
                holder.getView(R.id.gift_rank_grade_level_img).setBackgroundResource(CommonUtil.getLevelIconRes(data.getLevel()));
            }
        }


        /**
         * The adapter calls this for each visible row, and all the binding happens in bindItem.
         */
        @Override
        protected void convert(BaseViewHolder helper, RoomRankData.RankBean item) {
            bindItem(helper, item);
        }


    }
}
