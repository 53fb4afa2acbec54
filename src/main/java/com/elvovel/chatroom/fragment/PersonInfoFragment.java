/*
 * Shows a user's ID, constellation and interests in three text views. setUserInfo can arrive
 * before or after the views are bound: it caches its four arguments and writes only to views that
 * exist. onCreateView replays the cache right after binding. Once onDestroyView unbinds, the view
 * fields are null again and calls only update the cache.
 */
package com.elvovel.chatroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseLoadingFragment;

public class PersonInfoFragment extends BaseLoadingFragment{

    Unbinder unbinder;
    /**
     * Holds id1, constellation, interest and id2 in that order for the replay.
     */
    private String[] info;

    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.constellation_tv)
    TextView constellationTv;
    @BindView(R.id.interest_tv)
    TextView interestTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initData() {
    }

    public void setUserInfo(String id1,String constellarion, String interest,String id2){
        // Kept, so that data arriving before the views exist is shown once they do.
        info = new String[]{id1, constellarion, interest, id2};
        if(constellarion!=null && constellationTv!=null)
            constellationTv.setText("星      座:"+constellarion);
        // Interests are written only when they contain ';', and each ';' becomes three spaces, so
        // "a;b" shows as "a   b". A single entry without ';' leaves the view unchanged.
        if(interest!=null &&!"".equals(interest)){
            if(interest.contains(";")){
                if(interestTv!=null)
                    interestTv.setText(interest.replaceAll(";","   "));
            }
        }
        // A non-empty id2 takes precedence; id1 is used only when id2 is null or empty.
        if(id2!=null&&!id2.equals("")){
            if(userId!=null)
                userId.setText("星 球  ID:"+id2);
        }else {
            if(id1!=null)
            if(userId!=null)
                userId.setText("星 球  ID:"+id1);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the replay below, since setUserInfo skips views that are still
        // null.
        unbinder= ButterKnife.bind(this,view);
        if (info != null)
            setUserInfo(info[0], info[1], info[2], info[3]);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
