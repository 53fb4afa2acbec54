// Stand-in for the custom NIM UIKit (its source is not part of the given code): rows of a message list: "name: text", own messages on the right, tips centred; tapping
// a received message's row reports an avatar click to the session listener.
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<IMMessage> data = new ArrayList<>();

    public List<IMMessage> getData() {
        return data;
    }

    public int getBottomDataPosition() {
        return data.size() - 1;
    }

    /** Adds a message, or replaces the one with the same uuid. */
    public void add(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                data.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
        data.add(message);
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IMMessage m = data.get(position);
        TextView tv = (TextView) holder.itemView;
        if (m.getMsgType() == MsgTypeEnum.tip || m.getMsgType() == MsgTypeEnum.notification) {
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            tv.setText(m.getContent() == null ? "" : m.getContent());
            tv.setOnClickListener(null);
            return;
        }
        boolean out = m.getDirect() == MsgDirectionEnum.Out;
        tv.setGravity(out ? Gravity.END : Gravity.START);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(TextUtils.concat(displayName(m), ": ",
                MoonUtil.makeSpannableStringTags(tv.getContext(), m.getContent(), 0.45f, 0)));
        tv.setOnClickListener(out ? null : v -> {
            if (NimUIKit.getSessionListener() != null) {
                NimUIKit.getSessionListener().onAvatarClicked(v.getContext(), m);
            }
        });
    }

    private static String displayName(IMMessage m) {
        if (m.getDirect() == MsgDirectionEnum.Out) return "我";
        Map<String, Object> ext = m.getRemoteExtension();
        if (ext != null) {
            for (String key : new String[]{"nickname", "sender_user_nikeName"}) {
                if (ext.get(key) instanceof String && !TextUtils.isEmpty((String) ext.get(key))) {
                    return (String) ext.get(key);
                }
            }
        }
        if (!TextUtils.isEmpty(m.getFromNick())) return m.getFromNick();
        return String.valueOf(m.getFromAccount());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
