/*
 * Lists the user's headwear in a two-column grid and, on a tap, asks the server to apply the
 * chosen item, then reloads the list. initView sets up the adapter and starts the first load. The
 * items list is the single copy that loads fill and clicks read, so a tap's position maps into the
 * list the adapter last received. Both requests build a signed parameter map in the same order.
 */
package com.elvovel.chatroom.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.PersonIIIlumAdapter;
import com.elvovel.chatroom.entity.PersoIllBean;
import com.elvovel.chatroom.entity.PersonTsBean;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 头饰 (from PersonalInfoActivity's rl_pic): my headwear in a two-column grid; tapping one wears it.
 */
public class PersonaIlluminationActivity extends BaseActivity2 implements PersonIIIlumAdapter.ItemClickListener {
    private PersonIIIlumAdapter adapter;
    /**
     * Cleared and refilled on each successful load; its positions match the adapter's, which
     * onItemClick relies on.
     */
    private final List<PersoIllBean.DataBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_persona_illumination;
    }

    @Override
    protected void setTitleText(TextView headerTvText, ImageView headerBack, ImageView headerRightImage) {
        headerTvText.setText("我的头饰");
    }

    @Override
    protected void initView() {
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The activity is passed both as the context and as the item click listener.
        adapter = new PersonIIIlumAdapter(this, this);
        recycler.setAdapter(adapter);
        // Runs only after the adapter is set, because onSuccess calls adapter.setNewData.
        loadHeadwear();
    }

    private void loadHeadwear() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        // The signature is computed over the map as filled so far, so signstr must be the last
        // entry put.
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        new BaseTask<PersoIllBean>(activityContext, RServices.get(activityContext).getPersonIllList(params))
                .handleNoBaseResponse(new BaseTask.ResponseListener<PersoIllBean>() {
                    @Override
                    public void onSuccess(PersoIllBean data) {
                        // Clearing first keeps a reload from duplicating rows; a null body or null
                        // list leaves the grid empty.
                        items.clear();
                        if (data != null && data.getData() != null) {
                            items.addAll(data.getData());
                        }
                        adapter.setNewData(items);
                    }

                    // A failed load changes nothing, so the grid keeps its previous contents.
                    @Override
                    public void onFail() {
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // Drops taps whose position is outside the current list, e.g. position 3 when only 3 items
        // (0 to 2) remain after a reload.
        if (position < 0 || position >= items.size()) {
            return;
        }
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("headwearId", items.get(position).getId());
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        new BaseTask<PersonTsBean>(activityContext, RServices.get(activityContext).setPersonIllList(params))
                .handleNoBaseResponse(new BaseTask.ResponseListener<PersonTsBean>() {
                    @Override
                    public void onSuccess(PersonTsBean data) {
                        if (data != null) {
                            ToastUtils.showToast(activityContext, data.getMsg());
                        }
                        // Reloads whether or not a body came back, so the grid reflects the server
                        // after the request.
                        loadHeadwear();
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
