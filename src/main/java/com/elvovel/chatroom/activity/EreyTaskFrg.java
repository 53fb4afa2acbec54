/*
 * Fragment that shows daily task progress. The first onCreateView inflates the layout, and later
 * calls reuse it. Each call binds views, sets up a vertical task list and requests ereytask. The
 * response drives the whole screen: a "done/total" counter, the progress bar, the header images
 * for finished and unfinished states, and the task rows. A dialog is shown when getIstc() is
 * "yes". refreshData repeats the request and reapplies the same UI updates.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseFragment;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.EreyDay;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.widget.WebImageView;
import com.elvovel.chatroom.widget.dialog.TransparentDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EreyTaskFrg extends BaseFragment {

    @BindView(R.id.tx1)
    TextView tx1;
    @BindView(R.id.tx2)
    TextView tx2;
    @BindView(R.id.progesss)
    ProgressBar progesss;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    private RecyclerView.LayoutManager layoutManager;
    private MyAdapter adapter;
    /**
     * Stays null until the first response arrives, so the adapter is created with no data.
     */
    private ArrayList<EreyDay.ListBean> tasks;
    private Context context;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_rig)
    ImageView ivRig;
    View rootView;
    Unbinder unbinder  ;
    public EreyTaskFrg(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across onCreateView calls, so the same inflated tree is reused;
        // onDestroyView detaches it so it can be added to a new container.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.activity_ereydaytask, container, false);
        }
        // Binding runs on every onCreateView so the fields point at the views of rootView.
        unbinder = ButterKnife.bind(this, rootView);
        initRecycler();
        return rootView;
    }


    private void initRecycler() {
        // The request is sent before the adapter is created, and onTaskLoaded uses adapter, so
        // this relies on the response arriving after initRecycler returns.
        loadEreyTask();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new MyAdapter(R.layout.ereydaytask_item, tasks);
        // Turning off nested scrolling stops the list from taking nested scroll events itself.
        rvTaskList.setNestedScrollingEnabled(false);
        rvTaskList.setLayoutManager(layoutManager);
        rvTaskList.setAdapter(adapter);

    }



    private void loadEreyTask() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(context);
        new BaseTask<>(context, RServices.get(activity).ereytask(params)).handleResponse(new BaseTask.ResponseListener<EreyDay>() {
            @Override
            public void onSuccess(EreyDay result) {
                onTaskLoaded(result);
            }

            public void onTaskLoaded(EreyDay result) {

                // A null result leaves every view as it was.
                if(result == null){
                    return ;
                }

                if ("yes".equals(result.getIstc())){//弹出对话框

                    TransparentDialogFragment df = new TransparentDialogFragment();
                    // The dialog is shown with a fade transition, and only while the activity
                    // field is non-null.
                    if(activity != null){

                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        df.show(fragmentTransaction, "df");

                    }

                }

                // For example, getYwc() 3 and getZwcd() 5 show "3/5" and fill the bar three-fifths
                // of the way.
                tvCount.setText(result.getYwc() + "/" + result.getZwcd());
                // When both values are equal, for example 5 and 5, the counter is hidden, the top
                // image switches and ivRig appears.
                if (result.getZwcd() == result.getYwc()) {
                    tx2.setText("大 大神！！今天 通 通关了！！");
                    tvCount.setVisibility(View.GONE);
                    ivTop.setImageResource(R.mipmap.ic_complete_jp);
                    ivRig.setVisibility(View.VISIBLE);
                } else {
                    // This branch resets every view the finished branch changes, because
                    // refreshData can turn a screen that was already finished back to this state.
                    tx2.setText("完成每日任务 可领取每日奖励哦");
                    ivTop.setImageResource(R.mipmap.ic_jp);
                    ivRig.setVisibility(View.GONE);
                    tvCount.setVisibility(View.VISIBLE);
                }
                // The maximum is set before the progress because ProgressBar clamps progress to
                // the current maximum.
                progesss.setMax(result.getZwcd());
                progesss.setProgress(result.getYwc());

                tasks = result.getList();
                adapter.setNewData(tasks);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Inner adapter that casts each item to EreyDay.ListBean and fills one task row.
     */
    public class MyAdapter extends CZBaseQucikAdapter {


        public MyAdapter(int layoutResId, List<EreyDay.ListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem(baseViewHolder, (EreyDay.ListBean) o);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, EreyDay.ListBean listbean) {
            WebImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);


            ivIcon.setImageUrl(listbean.getImg());

            WebImageView ivIcon1 = baseViewHolder.getView(R.id.iv_icon1);


            ivIcon1.setImageUrl(listbean.getImgjinbi());


            baseViewHolder
                    .setText(R.id.tv_title, listbean.getTitle())
                    .setText(R.id.tv_content, listbean.getInfo())
                    .setText(R.id.tv_reward, "+" + listbean.getReward());

            // A null or empty completed count is shown as "0".
            if (!TextUtils.isEmpty(listbean.getYwc())) {
                baseViewHolder.setText(R.id.tv_count, listbean.getYwc());
            } else {
                baseViewHolder.setText(R.id.tv_count, "0");
            }

            // Finished tasks (getIswc() "yes") get a dark title and a grey count. Other tasks get
            // a grey title and a count in 0xFFF6715B.
            baseViewHolder.setTextColor(R.id.tv_title, listbean.getIswc() != null && listbean.getIswc().equals("yes") ? 0xFF333333 : 0xFF999999);
            baseViewHolder.setTextColor(R.id.tv_count, listbean.getIswc() != null && listbean.getIswc().equals("yes") ? 0xFF999999 : 0xFFF6715B);
            // For example, getYwc() "2" and getNum() 5 show "2" next to "/5".
            baseViewHolder.setText(R.id.tv_count2, "/" + listbean.getNum());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the reused rootView from its old parent, because Android will not add a view
        // that already has a parent to a new container.
        if(rootView!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Requests the tasks again, and the whole header and list are rebuilt from the new response.
     */
    public void refreshData(){
        loadEreyTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
