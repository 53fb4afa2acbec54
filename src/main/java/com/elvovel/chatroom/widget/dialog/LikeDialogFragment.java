/*
 * Tells the user that a named user received a number of likes, and one confirm button closes it.
 * newInstance puts the name and count in the fragment arguments, and onCreateView reads them back
 * and binds the views. onActivityCreated then writes the message. setMessage needs tvMsg bound,
 * and any text it sets before onActivityCreated is replaced there.
 */
package com.elvovel.chatroom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;

public class LikeDialogFragment extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    public ConfirmListener listener;

    /**
     * Both stay null when no arguments were set, and the message then shows the word null in their
     * place.
     */
    private String userName,praiseCount;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The keys "name" and "num" must match the ones onCreateView reads.
     */
    public static LikeDialogFragment newInstance(String userName,String praiseCount) {
        LikeDialogFragment fragment = new LikeDialogFragment();
        Bundle args = new Bundle();
        args.putString("name",userName);
        args.putString("num",praiseCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the app's dialog theme. It runs in onCreate, before
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_makepraise, container, false);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Bundle bundle = getArguments();
        if(bundle!=null){
            userName = bundle.getString("name");
            praiseCount = bundle.getString("num");
        }
        unbinder = ButterKnife.bind(this, view);
        return view;

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For example, userName "Amy" and praiseCount "3" give 用户“Amy”获得了3个赞.
        tvMsg.setText("用户“"+userName+"”获得了" + praiseCount+"个赞");
    }

    public void setMessage(String msg) {
        tvMsg.setText(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // Only tv_confirm is bound to this handler, so a tap through the binding always reaches
        // this case.
        switch (view.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
