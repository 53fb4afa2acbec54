/*
 * Loads and shows one "last period" rank list, either charm or wealth for a day, week or month,
 * chosen by the RANK_TYPE_WK argument 1–6, through a signed, paged HTTP request. The first page
 * fills the current user's row and three top-rank slots, and hands entries from the fourth on to a
 * RecyclerView adapter; each later page is appended to the adapter. Pull-to-refresh resets pageNum
 * to 1, load-more increments it until totalPages is passed, and a failed request rolls it back. A
 * non-empty ROOM_ID switches the views from showing the gap to the previous rank to showing raw
 * charm or balance values.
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
import com.elvovel.chatroom.widget.EmptyStateView;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GiftRankLastFragment extends BaseLoadingFragment {

    /**
     * Values 1–3 are charm for day, week and month, and 4–6 are wealth. The value picks the
     * endpoint, the total label and which number each row shows.
     */
    int rankType;
    /**
     * Later pages are added here only when the list is already non-null; the rows on screen come
     * from the adapter's own data.
     */
    List<RoomRankData.RankBean> rankList;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Comes from ButterKnife.bind in onCreateView and is released in onDestroyView.
     */
    Unbinder unbinder;

    //列表排行top3
    @BindView(R.id.iv_avatar1)
    CircleImageView ivAvatar1;
    @BindView(R.id.iv_avatar2)
    CircleImageView ivAvatar2;
    @BindView(R.id.iv_avatar3)
    CircleImageView ivAvatar3;
    @BindView(R.id.iv_level_tv1)
    TextView ivLevelTv1;
    @BindView(R.id.iv_level_tv2)
    TextView ivLevelTv2;
    @BindView(R.id.iv_level_tv3)
    TextView ivLevelTv3;
    @BindView(R.id.iv_sex1)
    ImageView ivSex1;
    @BindView(R.id.iv_sex2)
    ImageView ivSex2;
    @BindView(R.id.iv_sex3)
    ImageView ivSex3;

    @BindView(R.id.iv_tag1)
    ImageView ivTag1;
    @BindView(R.id.iv_tag2)
    ImageView ivTag2;
    @BindView(R.id.iv_tag3)
    ImageView ivTag3;

    @BindView(R.id.iv_pic_tag1)
    ImageView ivPicTag1;
    @BindView(R.id.iv_pic_tag2)
    ImageView ivPicTag2;
    @BindView(R.id.iv_pic_tag3)
    ImageView ivPicTag3;

    @BindView(R.id.light_hao_iv1)
    ImageView lightHaoIv1;
    @BindView(R.id.light_hao_iv2)
    ImageView lightHaoIv2;
    @BindView(R.id.light_hao_iv3)
    ImageView lightHaoIv3;

    @BindView(R.id.gift_rank_name_ll)
    LinearLayout giftRankNameLl;
    @BindView(R.id.crown_three_rl)
    LinearLayout crownThreeRl;
    @BindView(R.id.crown_one_rl)
    LinearLayout crownOneRl;

    @BindView(R.id.one_rl)
    RelativeLayout one_rl;
    @BindView(R.id.two_rl)
    RelativeLayout two_rl;
    @BindView(R.id.three_rl)
    RelativeLayout three_rl;

    @BindView(R.id.ly_top)
    LinearLayout lyTop;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rl_top)
    LinearLayout mRlTop;
    @BindView(R.id.nickname_tv1)
    TextView nicknameTv1;
    @BindView(R.id.userinfo_level_img1)
    TextView userinfoLevelImg1;
    @BindView(R.id.nickname_tv2)
    TextView nicknameTv2;

    @BindView(R.id.userinfo_level_img2)
    TextView userinfoLevelImg2;
    @BindView(R.id.nickname_tv3)
    TextView nicknameTv3;

    @BindView(R.id.userinfo_level_img3)
    TextView userinfoLevelImg3;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.ll_total_layout)
    LinearLayout totalLayout;  // 魅力总值 布局
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.self_tv_to)
    TextView self_tv_to;
    @BindView(R.id.self_avator)
    CircleImageView self_avator;
    @BindView(R.id.curret_level_tv)
    TextView curret_level_tv;//  我当前等级
    @BindView(R.id.curret_last_name_expteri_tv)
    TextView curret_last_name_expteri_tv;//  还需经验

    // 房间ID，有值时显示总值布局
    private String roomId;
    private String period = "week";
    /**
     * When this message is handled, the adapter redraws with its current data.
     */
    private static final int MSG_REFRESH = 0;
    private RankAdapter rankAdapter;

    /**
     * Sent as pagesize, and also used to spot the last page: a later page with fewer rows than
     * this turns off load-more.
     */
    private int pageSize = 10;

    /**
     * Counts from 1; page 1 is the only page that goes through showTopRanks and replaces the
     * adapter data.
     */
    private int pageNum = 1;

    /**
     * Taken from the last non-empty response; onLoadMore compares the incremented pageNum against
     * it.
     */
    private int totalPages;

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                if (rankAdapter != null) {
                    rankAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // getArguments must not be null here, since its values are read without a check.
        Bundle args = getArguments();
        rankType = args.getInt("RANK_TYPE_WK");
        args.getInt("TYPE", 1);
        roomId = args.getString("ROOM_ID");

        // The total-value layout shows only when a room id is given, whether it is missing or
        // empty.
        if (roomId == null || roomId.equals("")) {
            totalLayout.setVisibility(View.GONE);
        } else {
            totalLayout.setVisibility(View.VISIBLE);
        }

        initRefreshLayout();
        initRankList();
    }

    private void initRankList() {
        mRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new ListDividerDecoration(LinearLayoutManager.VERTICAL));

        // The adapter starts with no rows; rows arrive through setNewData on page 1 or addData on
        // later pages.
        rankAdapter = new RankAdapter(null, rankType);
        mRecycler.setAdapter(rankAdapter);
        mRecycler.setNestedScrollingEnabled(false);


        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's data, which starts at the fourth-ranked entry.
                RoomRankData.RankBean bean = rankAdapter.getData().get(position);

                // With a room id, or when MyApplication.isInitialized is true, the uid goes out as
                // a NickHolder event; otherwise the user's page opens with the uid as a string
                // extra.
                if (!TextUtils.isEmpty(roomId) || MyApplication.isInitialized()) {
                    EventBus.getDefault().post(new NickHolder(bean.getUid()));
                } else {
                    // 跳转到个人主页
                    startActivity(new Intent(activity2, PersonActivity.class).putExtra("OTHER_USER_ID", bean.getUid() + ""));
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onLazyLoad2() {
        super.onLazyLoad2();
        // Data loading starts here rather than in onLazyLoad.
        loadData();
    }

    public void loadData() {
        // 请求数据
        requestRankData();
    }


    private void requestRankData() {

        // The signature is computed over the map as it stands at that moment, so signstr has to be
        // put last; any parameter added after signing would not be covered by it.
        Map<String, String> mapParams = HttpParams.getRequestNetArrayMap(activity2);

        if (roomId != null && !"".equals(roomId)) {
            mapParams.put("roomId", roomId + "");
        }
        mapParams.put("pagenum", pageNum + "");
        mapParams.put("pagesize", pageSize + "");
        mapParams.put("userId", MyApplication.getUserId());
        String md5SignStr = SignUtil.getInstance().sign(activity2, mapParams);
        mapParams.put("signstr", md5SignStr);


        // For a rankType outside 1–6, call stays null and is passed to BaseTask as is.
        Call call = null;
        if (rankType == 1) { // 日魅力

            call = RServices.get(activity2).getCharmLastDayRank(mapParams);
        } else if (rankType == 2) { // 周魅力

            call = RServices.get(activity2).getCharmLastWeekRank(mapParams);
        } else if (rankType == 3) { // 月魅力

            call = RServices.get(activity2).getCharmLastMonthRank(mapParams);
        } else if (rankType == 4) { // 日财富

            call = RServices.get(activity2).getConsumeLastDayRank(mapParams);
        } else if (rankType == 5) { // 周财富

            call = RServices.get(activity2).getConsumeLastWeekRank(mapParams);
        } else if (rankType == 6) { // 月财富

            call = RServices.get(activity2).getConsumeLastMonthRank(mapParams);
        }
        new BaseTask<RoomRankData>(activity2, call).handleResponse(new BaseTask.ResponseListener<RoomRankData>() {
            @Override
            public void onSuccess(RoomRankData data) {
                handleRankData(data);
            }

            public void handleRankData(RoomRankData data) {
                // ButterKnife's unbind clears the bound views, so a response that arrives after
                // onDestroyView stops here.
                if (refreshLayout == null) {
                    return;
                }

                // An empty or missing list turns off load-more and switches to the empty view on
                // any page, including a later page.
                if (data == null || data.getRankList() == null || data.getRankList().size() <= 0) {
                    refreshLayout.setNoMoreData(true);
                    mRlTop.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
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
                    // The total label and value are rewritten on every non-empty page, not only on
                    // the first.
                    tvTotal.setText(data.amount);
                    totalPages = data.getTotalPages();
                    LogUtil2.d("pageTotal  ===========" + totalPages);
                    LogUtil2.d("pageNum  ===========" + pageNum);
                    // Page 1 does not change the no-more-data flag here; the refresh listener has
                    // already cleared it.
                    if (pageNum == 1) {
                        showTopRanks(data);
                    } else {
                        // For example, with pageSize 10, if page 3 returns 7 rows, load-more is
                        // turned off; 10 rows keep it on.
                        if (data.getRankList().size() < pageSize) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                        LogUtil2.d("data.getRankList() is value" + " " + data.getRankList().size());
                        if (rankList != null && data.getRankList() != null) {
                            rankList.addAll(data.getRankList());
                        }
                        rankAdapter.addData(data.getRankList());
                        rankAdapter.notifyDataSetChanged();
                    }
                }
                // Ends the load-more animation after any handled response, whether page 1, a later
                // page or an empty result.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail() {
                // Rolling back lets the next load-more ask for the same page again: if page 3
                // fails, pageNum goes back to 2 and the next pull requests page 3. This runs
                // before the view check, so the counter stays right even after the view is gone.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // This method is called from initData, so it relies on the views already being bound.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation ends after a fixed 1000 ms delay, not when the response
                // arrives. Load-more state is reset and paging restarts from page 1.
                refreshLayout.finishRefresh(1000);
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
                pageNum = 1;
                requestRankData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is incremented before the check. With totalPages 3, reaching pageNum 3
                // sends a request, but reaching 4 only marks no more data, sends nothing and
                // leaves pageNum at 4 until the next refresh.
                pageNum++;
                if (totalPages >= pageNum) {
                    requestRankData();
                } else {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    private void showTopRanks(RoomRankData data) {
        //列表top3
        try {
            if (activity2 == null) {
                return;
            }
            // 当前用户排名
            if (data != null && data.getSelf() != null) {
                // The self row is filled only when the user has a non-empty head image; the image
                // URL gets an OSS resize suffix to width 300.
                if (data.getSelf().getHeadimage() != null && !data.getSelf().getHeadimage().equals("")) {
                    GlideApp.with(activity2).load(data.getSelf().getHeadimage() + "?x-oss-process=image/resize,w_300")
                            .error(R.drawable.icon_avatar_default)
                            .into(self_avator);
                    String ex = "";
                    if (data.getSelf().getExtra() != null)
                        ex = "" + data.getSelf().getExtra();
                    curret_last_name_expteri_tv.setText(ex);
                    self_tv_to.setText("距上榜");
                    // A self level of -1 keeps the "距上榜" label and shows the response total
                    // followed by "+". Any other level is shown as the user's place, and the label
                    // becomes "距上一名".
                    if (data.getSelf().getLevel() == -1) {
                        String flag = "";
                        if (data.getRankList() != null) {
                            flag = "我当前：" + data.getTotal() + "+";
                        } else {
                            flag = "我当前：";
                        }

                        curret_level_tv.setText(flag);
                    } else {
                        curret_level_tv.setText("我当前: " + data.getSelf().getLevel());
                        self_tv_to.setText("距上一名");
                    }
                }
            }

            // With no entries, the top area is hidden, the adapter is cleared and an empty-state
            // view is set in its place.
            if (data.getRankList() == null || data.getRankList().size() == 0) {
                mRlTop.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);

                rankAdapter.setEmptyView(new EmptyStateView(activity2, "虚位以待~"));
                rankAdapter.setNewData(null);
                return;
            } else {
                mRlTop.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }

            // Entries 1 to 3 fill slots 1 to 3. A slot with no entry becomes INVISIBLE rather than
            // GONE, so the podium keeps its layout.
            if (data.getRankList() != null && data.getRankList().size() >= 1) {
                crownOneRl.setVisibility(View.VISIBLE);
                bindTopRankItem(data.getRankList().get(0), ivAvatar1, nicknameTv1, ivLevelTv1, userinfoLevelImg1, 0,
                        lightHaoIv1, ivSex1);
            } else {
                crownOneRl.setVisibility(View.INVISIBLE);
            }


            if (data.getRankList() != null && data.getRankList().size() >= 2) {
                cityParentLl.setVisibility(View.VISIBLE);
                bindTopRankItem(data.getRankList().get(1), ivAvatar2, nicknameTv2, ivLevelTv2, userinfoLevelImg2, 1,
                        lightHaoIv2, ivSex2);
            } else {
                cityParentLl.setVisibility(View.INVISIBLE);
            }

            if (data.getRankList() != null && data.getRankList().size() >= 3) {
                crownThreeRl.setVisibility(View.VISIBLE);
                bindTopRankItem(data.getRankList().get(2), ivAvatar3, nicknameTv3, ivLevelTv3, userinfoLevelImg3, 2,
                        lightHaoIv3, ivSex3);
            } else {
                crownThreeRl.setVisibility(View.INVISIBLE);
            }

            //列表剩余排名
            if (data.getRankList().size() >= 4) {
                LogUtil2.d("+++++======");
                mRecycler.setVisibility(View.VISIBLE);
                List<RoomRankData.RankBean> restRankList = new ArrayList<>();
                restRankList.addAll(data.getRankList());
                // subList returns a view over the local copy, so the adapter does not hold the
                // response's own list.
                restRankList = restRankList.subList(3, restRankList.size());
                rankAdapter.setNewData(restRankList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds one podium slot. postion is the zero-based slot, and the first place gets no gap text
     * because no one ranks above it.
     */
    private void bindTopRankItem(RoomRankData.RankBean bean, ImageView avatar, TextView nicknameTv, TextView levelTv,
                                 TextView levelImg, int postion, ImageView lightHaoIv, ImageView ico) {
        if (!TextUtils.isEmpty(String.valueOf(bean.getLevel()))) {
            levelImg.setText(String.valueOf(bean.getLevel()));
            levelImg.setBackgroundResource(CommonUtil.getLevelIconRes(bean.getLevel()));
        } else {
            levelTv.setText("距上榜");
        }

        // Sex 2 hides the icon, 1 shows the male icon, and any other value shows the female icon.
        if (2 == bean.getSex()) {
            ico.setVisibility(View.GONE);
        } else {

            ico.setVisibility(View.VISIBLE);
            ico.setImageResource(1 == bean.getSex() ? R.drawable.ic_man : R.drawable.ic_woman);
        }

        // The special-number badge shows only when strutNumber is non-empty.
        if (bean.getStrutNumber() == null || "".equals(bean.getStrutNumber())) {
            lightHaoIv.setVisibility(View.GONE);
        } else {
            lightHaoIv.setVisibility(View.VISIBLE);
        }
        try {

            // Unlike the self and list avatars, no resize suffix is added here, and load errors
            // are ignored.
            GlideApp.with(activity2).load(bean.getHeadimage())
                    .error(R.drawable.icon_avatar_default)
                    .into(avatar);
        } catch (Exception e) {
        }
        //有房间ID时显示数值，否则显示与上一名的差距
        if (rankType >= 4) { //排行榜 财富
            // With a room id, every slot shows the balance. Without one, first place shows nothing
            // and the others show "距上一名" followed by extra.
            if (roomId != null && !"".equals(roomId)) {
                if (postion == 0) {
                    levelTv.setText(bean.getBalance() + "");
                } else {
                    levelTv.setText(bean.getBalance() + "");
                }
            } else {
                if (postion == 0) {
                    levelTv.setText("");
                } else {
                    levelTv.setText("距上一名" + bean.getExtra());
                }
            }
        } else {
            // The charm branch follows the same rules, showing charm instead of balance.
            if (roomId != null && !"".equals(roomId)) {
                if (postion == 0) {
                    levelTv.setText(bean.getCharm() + "");
                } else {
                    levelTv.setText(bean.getCharm() + "");
                }
            } else {
                if (postion == 0) {
                    levelTv.setText("");
                } else {
                    levelTv.setText("距上一名" + bean.getExtra());
                }
            }
        }

        nicknameTv.setText(bean.getNickname());
        // Uses the same routing as a list-row click: a NickHolder event with a room id or an
        // initialized app, and PersonActivity otherwise.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomId != null && !"".equals(roomId) || MyApplication.isInitialized()) {
                    EventBus.getDefault().post(new NickHolder(bean.getUid()));
                } else {
                    // 跳转到个人主页
                    startActivity(new Intent(activity2, PersonActivity.class).putExtra("OTHER_USER_ID", bean.getUid() + ""));
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and binding happens right after so that the @BindView
        // fields are set before they are used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, the bound fields are null, which is why the response handlers check
        // refreshLayout.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_rank;
    }

    /**
     * Wraps the second-place slot; showTopRanks shows it only when there are at least two entries.
     */
    @BindView(R.id.city_parent_ll)
    LinearLayout cityParentLl;



    /**
     * Binds the list rows from rank four down using item_room_rank. bindItem reads rankType and
     * roomId from the fragment.
     */
    private class RankAdapter extends BaseQuickAdapter<RoomRankData.RankBean, BaseViewHolder> {

        int rankType;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RoomRankData.RankBean rankListBean) {

            bindItem(baseViewHolder, rankListBean);
        }

        public RankAdapter(List<RoomRankData.RankBean> data, int rtype) {
            super(R.layout.item_room_rank, data);
            this.rankType = rtype;
        }

        protected void bindItem(BaseViewHolder holder, RoomRankData.RankBean bean) {

            // The shown place is the adapter position plus 4, because the top three sit outside
            // the list. Rows appended from later pages keep counting: if page 1 gave 7 list rows,
            // the first row of page 2 sits at position 7 and shows place 11.
            holder.setText(R.id.tv_pos, holder.getAdapterPosition() + 4 + "")
                    .setText(R.id.tv_name, bean.getNickname())
                    .setImageResource(R.id.iv_gender, 1 == bean.getSex() ? R.drawable.ic_man : R.drawable.ic_woman);

            //性别
            ImageView gener = holder.getView(R.id.iv_gender);
            // Sex 2 hides the icon that was set above; the icon image itself follows the same
            // 1-means-male rule.
            if (2 == bean.getSex()) {
                gener.setVisibility(View.GONE);
            } else {
                gener.setVisibility(View.VISIBLE);
            }

            ImageView lighthao = (ImageView) holder.getView(R.id.iv_good_number);
            // With a room id, nv_tv is hidden and tv_money shows the raw balance or charm. Without
            // one, nv_tv is shown next to extra, the gap value.
            if (GiftRankLastFragment.this.rankType >= 4) { //排行榜 财富
                if (roomId != null && !"".equals(roomId)) {
                    holder.setVisible(R.id.nv_tv, false);
                    holder.setText(R.id.tv_money, bean.getBalance() + "");
                } else {
                    holder.setVisible(R.id.nv_tv, true);
                    holder.setText(R.id.tv_money, bean.getExtra() + "");
                }

            } else {
                if (roomId != null && !"".equals(roomId)) {
                    holder.setVisible(R.id.nv_tv, false);
                    holder.setText(R.id.tv_money, bean.getCharm() + "");
                } else {
                    holder.setVisible(R.id.nv_tv, true);
                    holder.setText(R.id.tv_money, bean.getExtra() + "");
                }
            }

            // 靓号
            if (bean.getStrutNumber() == null || "".equals(bean.getStrutNumber())) {
                lighthao.setVisibility(View.GONE);
            } else {
                lighthao.setVisibility(View.VISIBLE);
            }


            // 绑定头像
            GlideApp.with(mContext).load(bean.getHeadimage() + "?x-oss-process=image/resize,w_100")
                    .error(R.drawable.icon_avatar_default)
                    .into((CircleImageView) holder.getView(R.id.pic));

            //绑定等级
            holder.setText(R.id.gift_rank_grade_level_img, bean.getLevel() + "");
            // The level text is always set, but the level icon background is applied only when the
            // level is above 0; otherwise the layout's default background stays.
            if (!"".equals(bean.getLevel()) && bean.getLevel() > 0) {
                holder.getView(R.id.gift_rank_grade_level_img).setBackgroundResource(CommonUtil.getLevelIconRes(bean.getLevel()));
            }
        }

    }
}
