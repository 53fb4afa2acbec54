/*
 * Lets the user pick up to five interests from a fixed grid of tags and saves the choice to the
 * server. The tag list is built once and pre-marked from the interest string of the current user.
 * Each tap then rebuilds that string, with every chosen title followed by a semicolon, and updates
 * the on-screen count. On back, an empty selection blocks leaving and one judged unchanged just
 * closes. Otherwise a signed request is sent, and on success the new string goes back to the
 * caller as the activity result.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.HobbyAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.HobbyEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HobbyActivity extends BaseActivity2 implements HobbyAdapter.OnHobbyClickListener, OnRefreshListener {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private HobbyAdapter hobbyAdapter;

    /**
     * Semicolon-joined titles of the current selection; onItemClick rebuilds it from hobbyList and
     * submitHobbies sends it as the interest parameter.
     */
    private String selectedHobbies = "";

    /**
     * The interest value as loaded in initView, kept unchanged as the baseline that
     * hasChangedHobbies compares against.
     */
    private String savedHobbies = "";

    @BindView(R.id.hobby_num_tv)
    TextView hobbyNumTv;

    /**
     * Backing list shared with the adapter, so toggling an entry's select flag and calling
     * notifyDataSetChanged is how the grid is redrawn.
     */
    List<HobbyEntity.Hobby> hobbyList = new ArrayList<>();

    /**
     * Number of selected entries, capped at 5 by onItemClick and shown in hobbyNumTv as "n / 5".
     */
    private int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hobby;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Both strings start from the same user field; only selectedHobbies changes while the
        // screen is open.
        selectedHobbies = MyApplication.getUserInfo().interest;
        savedHobbies = MyApplication.getUserInfo().interest;
        mRecycler.setLayoutManager(new GridLayoutManager(activityContext, 3));
        // buildHobbyList appends to the hobbyList field, so it must run only once per activity or
        // every tag would appear twice.
        hobbyAdapter = new HobbyAdapter(buildHobbyList(), this, this);
        mRecycler.setAdapter(hobbyAdapter);
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Marking runs after the adapter is created because markSelectedHobbies ends with
        // hobbyAdapter.notifyDataSetChanged.
        if (!TextUtils.isEmpty(selectedHobbies)){
            markSelectedHobbies();
        }
    }

    @Override
    protected void setupTitle(TextView titleView, ImageView topRightB, ImageView topRightA) {
        titleView.setText("兴趣爱好");
    }


    @OnClick(R.id.hobby_num_tv)
    public void onViewClicked() {

    }

    private void submitHobbies(){

        Map<String, String> map = HttpParams.getRequestNetHashMap(DeviceConfig.context);

        map.put("interest", selectedHobbies);
        // signstr is put last, after interest, so the map handed to getSign already holds every
        // other field of the request.
        map.put("signstr", SignUtil.getInstance().getSign(activityContext, map));

        new BaseTask<>(activityContext, RServices.get(activityContext)
                .getInterest(map))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
            @Override
            public void onSuccess(String result) {
                showToast("兴趣设置成功");

                // The caller receives the new semicolon-joined string under the extra key
                // internestStr, together with RESULT_OK.
                Intent intent = new Intent(HobbyActivity.this, PersonalInfoActivity.class);
                intent.putExtra("internestStr", selectedHobbies);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String message) {
                // On failure the loading layout shows an error whose retry resends the same
                // selectedHobbies.
                loadingLayout.showError(new LoadingLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        submitHobbies();
                    }
                });
            }
        } );
    }
    /**
     * Adds 22 tags, all unselected, to hobbyList and returns that same list object, which the
     * adapter then shares.
     */
    private List<HobbyEntity.Hobby> buildHobbyList(){
        hobbyList.add(new HobbyEntity.Hobby("声控", false));
        hobbyList.add(new HobbyEntity.Hobby("上班党", false));
        hobbyList.add(new HobbyEntity.Hobby("叔控", false));


        hobbyList.add(new HobbyEntity.Hobby("时尚", false));
        hobbyList.add(new HobbyEntity.Hobby("颜控", false));
        hobbyList.add(new HobbyEntity.Hobby("学生党", false));


        hobbyList.add(new HobbyEntity.Hobby("萝莉控", false));
        hobbyList.add(new HobbyEntity.Hobby("星座", false));
        hobbyList.add(new HobbyEntity.Hobby("手游", false));

        hobbyList.add(new HobbyEntity.Hobby("时差党", false));
        hobbyList.add(new HobbyEntity.Hobby("御姐控", false));
        hobbyList.add(new HobbyEntity.Hobby("体育", false));

        hobbyList.add(new HobbyEntity.Hobby("端游", false));
        hobbyList.add(new HobbyEntity.Hobby("外语", false));
        hobbyList.add(new HobbyEntity.Hobby("正太控", false));

        hobbyList.add(new HobbyEntity.Hobby("美食", false));
        hobbyList.add(new HobbyEntity.Hobby("吃鸡", false));
        hobbyList.add(new HobbyEntity.Hobby("电影", false));

        hobbyList.add(new HobbyEntity.Hobby("文字控", false));
        hobbyList.add(new HobbyEntity.Hobby("二次元", false));
        hobbyList.add(new HobbyEntity.Hobby("狼人杀", false));

        hobbyList.add(new HobbyEntity.Hobby("K歌", false));

        return hobbyList;

    }

    /**
     * Marks each tag whose title exactly equals one part of selectedHobbies split on ';', counting
     * matches into selectedCount and updating the label. The string must contain a ';' to be split
     * at all, so a single title without one marks nothing, and a title repeated in the string is
     * counted per occurrence. For "声控;美食;" the split gives two parts, the 1st and 16th tags are
     * marked and the label reads 2 / 5.
     */
    void markSelectedHobbies(){
        for (int i = 0; i < hobbyList.size(); i++) {
            if (selectedHobbies != null && !"".equals(selectedHobbies) && selectedHobbies.contains(";")) {
                String[] arr = selectedHobbies.split(";");
                for (String s : arr){
                    if (hobbyList.get(i).getTitle().equals(s.toString())){
                        selectedCount += 1;
                        hobbyNumTv.setText(selectedCount + " / 5");
                        hobbyList.get(i).setSelect(true);
                    }
                }

            }

        }

        hobbyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {



        // At the limit of five, tapping an unselected tag only shows a toast; tapping a selected
        // one still goes through so it can be cleared.
        if (selectedCount == 5 && !hobbyList.get(position).isSelect()) {
            ToastUtils.showToast(this, "最多只能选择5项");
            return;
        }

        hobbyList.get(position).setSelect(!hobbyList.get(position).isSelect());
        // Count and string are recomputed from the whole list rather than adjusted, so titles
        // follow grid order, not tap order: choosing 美食 then 声控 gives "声控;美食;".
        selectedCount = 0;
        selectedHobbies = "";
        for (int j = 0; j < hobbyList.size(); j++) {
            if (hobbyList.get(j).isSelect()){
                selectedCount += 1;
                selectedHobbies += hobbyList.get(j).getTitle() +  ";";
            }
        }

        hobbyNumTv.setText(selectedCount + " / 5");


        hobbyAdapter.notifyDataSetChanged();
    }

    // 与已保存的兴趣比较，判断是否需要提交
    public boolean hasChangedHobbies(){

        // Returns true at once when the saved string is null, empty or has no ';'. Otherwise, for
        // each selected tag it walks the saved parts and returns true on the first part whose text
        // differs from that tag's title; false comes back only if no such pair exists. With saved
        // "声控;" and only 声控 selected, the one comparison matches and the result is false.
        for (int i = 0; i < hobbyList.size(); i++) {
            if (savedHobbies == null || "".equals(savedHobbies) || !savedHobbies.contains(";")){

                return true;
            }

            String[] sSevedHobbies = savedHobbies.split(";");

                for (int j = 0; j < sSevedHobbies.length; j++) {

                    if (hobbyList.get(i).isSelect() && !hobbyList.get(i).getTitle().equals(sSevedHobbies[j].toString())){
                        return  true;
                    }

            }

        }

        return false;
    }


    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called here, so the screen closes only through finish,
        // either directly below or from the submit success callback.
        if (selectedHobbies == null || "".equals(selectedHobbies)) {
            ToastUtils.showToast(this, "兴趣爱好设置不能为空");
            return;
        }

        // With no change detected, back closes the screen without submitting.
        if (!hasChangedHobbies()){
            finish();
            return;
        }
        submitHobbies();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {


    }
}
