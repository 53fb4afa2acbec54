/*
 * Renders a chat-room message list in a multi-item RecyclerView adapter. Messages arrive as
 * ChatRoomBean objects through addData or addItem, which trims the oldest row once more than 100
 * are held, and each row is bound by convert, which hands off to bindMessage. bindMessage works in
 * two passes: a switch on the row's view type fills avatars, level and role badges, card, dice and
 * slot images and indented styled text, then a switch on msg.type writes notice-style text into
 * chat_room_msg_tv. Indentation comes from buildIndentSpaces, which turns the measured width of
 * the row's ll_info header into a run of spaces. Tapping the welcome icon marks the bean as
 * clicked, rebinds the row and posts a WelcomeEvent on the default EventBus.
 */
package com.elvovel.chatroom.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseMultiItemAdapter;
import com.elvovel.chatroom.chatroom.text.AsyncDrawableLoader;
import com.elvovel.chatroom.chatroom.text.CenteredImageSpan;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.entity.event.WelcomeEvent;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Each row is touched by two independent keys: the registered view type picks the layout and the
 * first switch in bindMessage, while the bean's type field drives the second switch, so one row
 * can be styled by both.
 */
public class ChatRoomAdapter extends CZBaseMultiItemAdapter {
    /**
     * Current row's ll_info header, the width source for indentation; each bind path that indents
     * assigns it just before calling buildIndentSpaces, so it refers to the row being bound at
     * that moment.
     */
    private LinearLayout iv;
    /**
     * Scratch span reused by bindMessage for prize, notice and welcome text; every path that reads
     * it builds a new one first, so no value carries over from an earlier row.
     */
    SpannableString lastMessage;

    /**
     * Registers one row layout per integer view type from 0 to 10; bindMessage switches on
     * helper.getItemViewType() with the same keys, so a new layout needs both a registration here
     * and a case there.
     */
    public ChatRoomAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_chat_room_enter_type_msg);
        addItemType(1, R.layout.item_chat_room_type_msg);
        addItemType(2, R.layout.item_chat_room_type_drive_seat);
        addItemType(3, R.layout.item_room_user_chat);
        addItemType(4, R.layout.item_chat_room_notice_msg);
        addItemType(5, R.layout.item_room_gift_chat);
        addItemType(6, R.layout.item_room_game_chat);
        addItemType(7, R.layout.item_room_tole3_chat);
        addItemType(8, R.layout.item_room_tole5_chat);
        addItemType(9, R.layout.item_room_mach1_chat);
        addItemType(10, R.layout.item_room_mach3_chat);
    }

    /**
     * Routes every insertion through addItem and its size cap; callers must pass a ChatRoomBean,
     * since the cast throws ClassCastException for anything else.
     */
    @Override
    public void addData(Object data) {
        ChatRoomBean msg = (ChatRoomBean) data;
        addItem(msg);
    }


    /**
     * Bind hook the base adapter calls for each visible row; it only casts the item and delegates
     * to bindMessage.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ChatRoomBean roomBean = (ChatRoomBean) item;
        bindMessage(helper, roomBean);
    }

    /**
     * Appends one message, dropping the oldest row first when the list is too long.
     */
    public void addItem(ChatRoomBean msg) {
        //清理列表
        List<ChatRoomBean> data = this.getData();
        // The test is size > 100, so a list of 100 grows to 101, and a list of 101 drops to 100
        // and returns to 101; the list therefore settles at 101 rows.
        if (getData().size() > 100) {
            remove(0);
        }
        // Calls the base append directly; the overridden addData forwards into this method, so
        // calling it here would recurse.
        super.addData(msg);

    }


    /**
     * Binds one row in two passes. The first switch, on view type, fills widgets specific to that
     * layout; the second, on msg.type, writes into chat_room_msg_tv and runs for every row
     * regardless of view type. Types not listed in the second switch leave the first pass's result
     * as it is.
     */
    protected void bindMessage(BaseViewHolder helper, ChatRoomBean msg) {
        // A missing level is written back into the bean as "0", so the later Integer.parseInt
        // calls and hasUserLevel receive a digit string rather than null or empty.
        if (TextUtils.isEmpty(msg.userLevel)) {
            msg.userLevel = "0";
        }
        // Applies to every row. getView yields null for layouts without iv_good_number, and the
        // null check lets one rule serve all layouts; the badge shows only when strutNumber is
        // non-empty.
        ImageView strut_number = helper.getView(R.id.iv_good_number);
        if (strut_number != null) {
            if (!TextUtils.isEmpty(msg.strutNumber)) {
                strut_number.setVisibility(View.VISIBLE);
            } else {
                strut_number.setVisibility(View.GONE);
            }
        }
        // View types 0 to 2 need no layout-specific work; their text comes from the second switch.
        switch (helper.getItemViewType()) {
            case 0:   //欢迎
                //新进入  不在这里处理
                break;
            case 1:
                break;
            case 2://坐下
                break;
            case 3://非礼物消息
                // Chat rows render only for msg.type 2; for any other type this pass sets nothing.
                if (msg.type == 2) {
                    helper.setGone(R.id.tv_user_manger, false)
                            .setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                            .setText(R.id.tv_user_level, msg.userLevel);
                    // Loads the avatar without an animation and with memory caching enabled,
                    // showing the default avatar while loading and when the load fails; the same
                    // chain recurs in the other user rows.
                    GlideApp.with(mContext)
                            .load(msg.headUrl)
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.icon_avatar_default)
                            .error(R.drawable.icon_avatar_default)
                            .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                    // Runs after the setGone above, so for roles 1, 2, 3 and 9 it re-shows the
                    // tv_user_manger label that the chain just collapsed.
                    bindRoleBadge(helper, msg);

                    // Captured before the text is built, so buildIndentSpaces measures this row's
                    // header.
                    iv = (LinearLayout) helper.getView(R.id.ll_info);
                    if (!TextUtils.isEmpty(msg.content)) {
                        SpannableStringBuilder msgSpan = new SpannableStringBuilder();
                        // Layout of the text is spaces + " " + nickname + ": " + content. Example:
                        // with 10 indent spaces and nickname "Amy", start is 11 and end is 16, so
                        // only "Amy: " is dimmed and the content keeps the view's default color.
                        msgSpan.append(this.buildIndentSpaces(iv) + " " + msg.nickname + ": " + msg.content);
                        int start = (this.buildIndentSpaces(iv) + " ").length();
                        int end = (this.buildIndentSpaces(iv) + " " + msg.nickname + ": ").length();
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                        // edge does not take the span; #70FFFFFF is white with partial alpha.
                        msgSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#70FFFFFF")), start, end, 33);
                        helper.setText(R.id.tv_chat_msg, msgSpan);
                    } else if (msg.iconUrl != null && !msg.iconUrl.equals("")) {
                        TextView view = helper.getView(R.id.tv_chat_msg);
                        float textSize = view.getTextSize();
                        int size = (int) textSize;

                        // The loader receives the target view and the pixel text size, and the
                        // drawable it returns is sized and wrapped straight away.
                        AsyncDrawableLoader asyncDrawableLoader = new AsyncDrawableLoader(view, mContext, size);
                        Drawable drawable = asyncDrawableLoader.loadDrawable(msg.iconUrl);
                        // Keeps the picture's aspect ratio at the text's pixel height. Example: a
                        // 42px text size and a 100×50 intrinsic drawable give rate 2.0 and bounds
                        // 84×42.
                        float rate = drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight();
                        drawable.setBounds(0, 0, (int) (textSize * rate), size);
                        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                        SpannableStringBuilder style = new SpannableStringBuilder();
                        // Two spaces follow the colon: the first separates the nickname, the
                        // second is the character the image span draws over.
                        style.append(this.buildIndentSpaces(iv) + " " + msg.nickname + ":  ");
                        int start = (this.buildIndentSpaces(iv) + " ").length();
                        int end = (this.buildIndentSpaces(iv) + " " + msg.nickname + ":  ").length();
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#70FFFFFF")), start, end, 33);
                        // The image span covers only the final character, the second trailing
                        // space, so the picture appears in its place.
                        style.setSpan(imageSpan, style.length() - 1, style.length(), 33);
                        // Spaces appended after the image fall outside it, because the span is
                        // exclusive at its end.
                        style.append("    ");
                        view.setText(style);
                    }
                }
                break;
            case 4://消息
                // The notice layout shows the raw content only for msg.type 1; the other types
                // reach chat_room_msg_tv through the second switch.
                if (msg.type == 1) {
                    helper.setText(R.id.chat_room_msg_tv, msg.content);
                }
                break;
            case 5: //打赏
                // Both prize and gift rows indent against this row's ll_info header.
                iv = (LinearLayout) helper.getView(R.id.ll_info);
                switch (msg.type) {
                    // Prize rows hide tv_name and pick a background by bonusType: 3 gets its own,
                    // every other value gets the general prize background.
                    case 16: //活动中奖
                        helper.setGone(R.id.tv_name, false);
                        if (msg.bonusType != 3) {
                            helper.getView(R.id.rl_layout).setBackgroundResource(R.drawable.bg_chat_prize_msg);
                        } else {
                            helper.getView(R.id.rl_layout).setBackgroundResource(R.drawable.bg_chat_prize_pan_msg);
                        }
                        // In this holder setGone takes a visible flag: true shows iv_good_number
                        // and false collapses it, the same rule applied at the top of bindMessage.
                        if (msg.strutNumber != null && !msg.strutNumber.equals("")) {
                            helper.setGone(R.id.iv_good_number, true);
                        } else {
                            helper.setGone(R.id.iv_good_number, false);
                        }
                        GlideApp.with(mContext)
                                .load(msg.headUrl)
                                .dontAnimate()
                                .skipMemoryCache(false)
                                .placeholder(R.drawable.icon_avatar_default)
                                .error(R.drawable.icon_avatar_default)
                                .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                        helper.setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                                .setText(R.id.tv_user_level, msg.userLevel);
                        // The styled path needs content and a non-empty nickname, because every
                        // span offset is counted from the nickname's length; otherwise the
                        // indented content is shown plain.
                        if (msg.content != null && msg.nickname != null && msg.nickname.length() > 0) {
                            // Offsets assume the content begins with the nickname followed by
                            // fixed-length runs. For bonusType other than 3 the bands are:
                            // nickname dimmed, the next 6 characters white, the next 2 dimmed, and
                            // the rest in #FFF554. Example: 10 indent spaces and nickname "Amy"
                            // give spans 10–13, 13–19, 19–21, then 21 to the end.
                            lastMessage = new SpannableString(this.buildIndentSpaces(iv) + msg.content);
                            if (msg.bonusType != 3) {
                                int startIndex1 = buildIndentSpaces(iv).length();
                                int stopIndex1 = buildIndentSpaces(iv).length() + msg.nickname.length();
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#70FFFFFF")), startIndex1, stopIndex1, 33);

                                int startIndex2 = buildIndentSpaces(iv).length() + msg.nickname.length();//是该文本中需要改变颜色的起始位置
                                int stopIndex2 = buildIndentSpaces(iv).length() + msg.nickname.length() + 6;
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), startIndex2, stopIndex2, 33);

                                int startIndex3 = buildIndentSpaces(iv).length() + msg.nickname.length() + 6;//是该文本中需要改变颜色的起始位置
                                int stopIndex3 = buildIndentSpaces(iv).length() + msg.nickname.length() + 8;
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#70FFFFFF")), startIndex3, stopIndex3, 33);

                                int startIndex4 = buildIndentSpaces(iv).length() + msg.nickname.length() + 8;//是该文本中需要改变颜色的起始位置
                                int stopIndex4 = (buildIndentSpaces(iv) + msg.content).length();//是该文本中需要改变颜色的终止位置
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF554")), startIndex4, stopIndex4, 33);
                            } else {
                                // For bonusType 3 the white band is one character wider (7), so
                                // the dimmed pair sits at nickname end + 7 to + 9 and the
                                // highlighted tail starts at indent + nickname + 9.
                                int startIndex1 = buildIndentSpaces(iv).length();
                                int stopIndex1 = buildIndentSpaces(iv).length() + msg.nickname.length();
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#70FFFFFF")), startIndex1, stopIndex1, 33);

                                int startIndex2 = buildIndentSpaces(iv).length() + msg.nickname.length();//是该文本中需要改变颜色的起始位置
                                int stopIndex2 = buildIndentSpaces(iv).length() + msg.nickname.length() + 7;
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), startIndex2, stopIndex2, 33);

                                int startIndex3 = buildIndentSpaces(iv).length() + msg.nickname.length() + 7;//是该文本中需要改变颜色的起始位置
                                int stopIndex3 = buildIndentSpaces(iv).length() + msg.nickname.length() + 9;
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#70FFFFFF")), startIndex3, stopIndex3, 33);

                                int startIndex4 = buildIndentSpaces(iv).length() + msg.nickname.length() + 9;//是该文本中需要改变颜色的起始位置
                                int stopIndex4 = (buildIndentSpaces(iv) + msg.content).length();//是该文本中需要改变颜色的终止位置
                                lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF554")), startIndex4, stopIndex4, 33);
                            }
                            helper.setText(R.id.tv_chat_msg, lastMessage);
                        } else {
                            // Plain fallback still indents, so the text clears the header as in
                            // the styled case.
                            helper.setText(R.id.tv_chat_msg, this.buildIndentSpaces(iv) + msg.content);
                        }
                        break;
                    // Gift rows show the sender in tv_name and compose indent + a fixed
                    // two-character label and space + receiver + gift name and count, with the
                    // gift icon drawn over the last of the two trailing spaces.
                    case 9: //gift
                        helper.getView(R.id.rl_layout).setBackgroundResource(R.drawable.bg_chat_gift_msg);
                        if (msg.strutNumber != null && !msg.strutNumber.equals("")) {
                            helper.setGone(R.id.iv_good_number, true);
                        } else {
                            helper.setGone(R.id.iv_good_number, false);
                        }
                        helper
                                .setGone(R.id.tv_name, true)
                                .setText(R.id.tv_name, msg.giftSender)
                                .setGone(R.id.tv_user_manger, false)
                                .setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                                .setText(R.id.tv_user_level, msg.userLevel);
                        GlideApp.with(mContext)
                                .load(msg.headUrl)
                                .dontAnimate()
                                .skipMemoryCache(false)
                                .placeholder(R.drawable.icon_avatar_default)
                                .error(R.drawable.icon_avatar_default)
                                .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                        // Built once and shared by both branches below, so the styled and plain
                        // texts have the same characters.
                        String text = this.buildIndentSpaces(iv) + "打赏 ";
                        text += msg.giftReceiver + " " + msg.giftName + " x" + msg.giftNum + "  ";
                        if (msg.giftReceiver != null && msg.giftReceiver.length() > 0) {
                            TextView view = helper.getView(R.id.tv_chat_msg);
                            float textSize = view.getTextSize();
                            int size = (int) textSize;

                            AsyncDrawableLoader asyncDrawableLoader = new AsyncDrawableLoader(view, mContext, size);
                            Drawable drawable = asyncDrawableLoader.loadDrawable(msg.iconUrl);
                            float rate = drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight();
                            drawable.setBounds(0, 0, (int) (textSize * rate), size);
                            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                            SpannableStringBuilder style = new SpannableStringBuilder(text);

                            // The fixed 3 skips the two-character label and its space. Example: 10
                            // indent spaces and receiver "Bo" make the first span 13–16, covering
                            // the receiver and the space after it; gift "Rose" with count 2 adds 7
                            // characters ("Rose x2"), so the highlight runs 16–23.
                            int startIndex1 = 3 + buildIndentSpaces(iv).length();
                            int stopIndex1 = 3 + buildIndentSpaces(iv).length() + msg.giftReceiver.length() + 1;
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), startIndex1, stopIndex1, 33);

                            int startIndex2 = stopIndex1;
                            int stopIndex2 = stopIndex1 + (msg.giftName + " x" + msg.giftNum).length();
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF554")), startIndex2, stopIndex2, 33);

                            // Replaces the last trailing space with the gift icon, sized by the
                            // same aspect-ratio rule as the chat image.
                            style.setSpan(imageSpan, style.length() - 1, style.length(), 33);
                            helper.setText(R.id.tv_chat_msg, style);
                        } else {
                            // Without a receiver the plain text is shown and no icon is loaded.
                            helper.setText(R.id.tv_chat_msg, text);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Maps the game result to a drawable: morra accepts resultOne 1–3 and dice accepts
            // 1–6; any other game type or result leaves id at 0.
            case 6: //猜拳、骰子
                int id = 0;
                // gameType is dereferenced here, so this layout needs it non-null.
                if (msg.gameType.equals("morra")) {
                    switch (msg.resultOne) {
                        case 1:
                            id = R.drawable.caiquan_1;
                            break;
                        case 2:
                            id = R.drawable.caiquan_2;
                            break;
                        case 3:
                            id = R.drawable.caiquan_3;
                            break;
                        default:
                            break;
                    }
                } else if (msg.gameType.equals("dice")) {
                    switch (msg.resultOne) {
                        case 1:
                            id = R.drawable.dice_1;
                            break;
                        case 2:
                            id = R.drawable.dice_2;
                            break;
                        case 3:
                            id = R.drawable.dice_3;
                            break;
                        case 4:
                            id = R.drawable.dice_4;
                            break;
                        case 5:
                            id = R.drawable.dice_5;
                            break;
                        case 6:
                            id = R.drawable.dice_6;
                            break;
                        default:
                            break;
                    }
                }
                GlideApp.with(mContext)
                        .load(msg.headUrl)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.icon_avatar_default)
                        .error(R.drawable.icon_avatar_default)
                        .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                helper.setGone(R.id.tv_user_manger, false).setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                        .setText(R.id.tv_user_level, msg.userLevel);
                bindRoleBadge(helper, msg);

                // Sizing reads the current text size of tv_chat_msg: width is intrinsic width /
                // intrinsic height × text size and height is the text size, as in the chat-image
                // path.
                TextView view = helper.getView(R.id.tv_chat_msg);
                iv = (LinearLayout) helper.getView(R.id.ll_info);

                float textSize = view.getTextSize();
                // Uses the one-argument Resources.getDrawable, which resolves the drawable without
                // a theme.
                Drawable drawable = mContext.getResources().getDrawable(id);
                drawable.setBounds(0, 0, (int) ((drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight()) * textSize), (int) (textSize));
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(this.buildIndentSpaces(iv) + " " + msg.nickname + ":  ");
                int start = (this.buildIndentSpaces(iv) + " ").length();
                int end = (this.buildIndentSpaces(iv) + " " + msg.nickname + ":  ").length();
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#70FFFFFF")), start, end, 33);
                // The image replaces the second space after the colon, so the result appears right
                // after "nickname: ".
                style.setSpan(imageSpan, style.length() - 1, style.length(), 33);
                view.setText(style);
                break;
            // Card rows fill up to three image slots from toleBeans; entries past the third reach
            // the default branch and are ignored.
            case 7: //三张牌
                if (msg.toleBeans != null && msg.toleBeans.size() > 0) {
                    for (int i = 0; i < msg.toleBeans.size(); i++) {
                        // A suit from 1 to 4 and a number from 1 to 13 give 1–52, and the
                        // pre-decrement turns that into a 0-based index into carIcons. Example:
                        // suit 2, number 5 → 18 → index 17 → car_18.
                        int cardNumber = (msg.toleBeans.get(i).suit - 1) * 13 + msg.toleBeans.get(i).number;
                        switch (i) {
                            case 0:
                                helper.setImageResource(R.id.icon_one, carIcons[--cardNumber]);
                                break;
                            case 1:
                                helper.setImageResource(R.id.icon_two, carIcons[--cardNumber]);
                                break;
                            case 2:
                                helper.setImageResource(R.id.icon_three, carIcons[--cardNumber]);
                                break;
                            default:
                                break;
                        }
                    }

                }
                // tv_name receives the bare nickname here, whereas the slot rows append a colon.
                helper.setGone(R.id.tv_user_manger, false)
                        .setText(R.id.tv_name, msg.nickname)
                        .setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                        .setText(R.id.tv_user_level, msg.userLevel);
                GlideApp.with(mContext)
                        .load(msg.headUrl)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.icon_avatar_default)
                        .error(R.drawable.icon_avatar_default)
                        .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                break;

            // Uses the same card mapping as the three-card row, spread over the five slots
            // icon_one to icon_five.
            case 8: //五张牌
                if (msg.toleBeans != null && msg.toleBeans.size() > 0) {
                    for (int i = 0; i < msg.toleBeans.size(); i++) {
                        // Same index rule as the three-card row: (suit − 1) × 13 + number,
                        // decremented to reach a 0-based carIcons entry.
                        int cardNumber = (msg.toleBeans.get(i).suit - 1) * 13 + msg.toleBeans.get(i).number;
                        switch (i) {
                            case 0:
                                helper.setImageResource(R.id.icon_one, carIcons[--cardNumber]);
                                break;
                            case 1:
                                helper.setImageResource(R.id.icon_two, carIcons[--cardNumber]);
                                break;
                            case 2:
                                helper.setImageResource(R.id.icon_three, carIcons[--cardNumber]);
                                break;
                            case 3:
                                helper.setImageResource(R.id.icon_four, carIcons[--cardNumber]);
                                break;
                            case 4:
                                helper.setImageResource(R.id.icon_five, carIcons[--cardNumber]);
                                break;
                            default:
                                break;
                        }
                    }

                }
                helper.setGone(R.id.tv_user_manger, false)
                        .setText(R.id.tv_name, msg.nickname)
                        .setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                        .setText(R.id.tv_user_level, msg.userLevel);
                GlideApp.with(mContext)
                        .load(msg.headUrl)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.icon_avatar_default)
                        .error(R.drawable.icon_avatar_default)
                        .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                break;

            // Single-digit slot row: shows the fixed mac_1 image and the digit view, then maps
            // resultOne 0–9 to num_0–num_9.
            case 9: //老虎机 一个数字
                ImageView oneIv = helper.getView(R.id.iv_num);

                helper.setImageResource(R.id.iv_img, R.drawable.mac_1)
                        .setGone(R.id.iv_img, true)
                        .setGone(R.id.iv_num, true);

                // The digit is set only when gameType is slot1 and resultOne lies in 0–9;
                // otherwise iv_num keeps whatever image it already had.
                if (msg.gameType.equals("slot1")) {
                    switch (msg.resultOne) {
                        case 0:
                            oneIv.setImageResource(R.drawable.num_0);
                            break;
                        case 1:
                            oneIv.setImageResource(R.drawable.num_1);
                            break;
                        case 2:
                            oneIv.setImageResource(R.drawable.num_2);
                            break;
                        case 3:
                            oneIv.setImageResource(R.drawable.num_3);
                            break;
                        case 4:
                            oneIv.setImageResource(R.drawable.num_4);
                            break;
                        case 5:
                            oneIv.setImageResource(R.drawable.num_5);
                            break;
                        case 6:
                            oneIv.setImageResource(R.drawable.num_6);
                            break;
                        case 7:
                            oneIv.setImageResource(R.drawable.num_7);
                            break;
                        case 8:
                            oneIv.setImageResource(R.drawable.num_8);
                            break;
                        case 9:
                            oneIv.setImageResource(R.drawable.num_9);
                            break;
                        default:
                            break;
                    }
                }
                // Slot rows append a colon to the nickname in tv_name.
                helper
                        .setGone(R.id.tv_user_manger, false)
                        .setText(R.id.tv_name, msg.nickname + ":")
                        .setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                        .setText(R.id.tv_user_level, msg.userLevel);
                GlideApp.with(mContext)
                        .load(msg.headUrl)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.icon_avatar_default)
                        .error(R.drawable.icon_avatar_default)
                        .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                bindRoleBadge(helper, msg);
                break;
            // Three-digit slot row: mac_2 plus the mc_layout group holding three digit views, each
            // filled independently.
            case 10: //老虎机 三个数字
                helper.setImageResource(R.id.iv_img, R.drawable.mac_2)
                        .setGone(R.id.iv_img, true)
                        .setGone(R.id.mc_layout, true);
                ImageView oneIv2 = helper.getView(R.id.ma_num1);
                ImageView towIv = helper.getView(R.id.ma_num2);
                ImageView threeIv = helper.getView(R.id.ma_num3);
                // Digits are set only for gameType slot3, with resultOne, resultTwo and
                // resultThree each mapped to num_0–num_9 when within 0–9.
                if (msg.gameType.equals("slot3")) {
                    switch (msg.resultOne) {
                        case 0:
                            oneIv2.setImageResource(R.drawable.num_0);
                            break;
                        case 1:
                            oneIv2.setImageResource(R.drawable.num_1);
                            break;
                        case 2:
                            oneIv2.setImageResource(R.drawable.num_2);
                            break;
                        case 3:
                            oneIv2.setImageResource(R.drawable.num_3);
                            break;
                        case 4:
                            oneIv2.setImageResource(R.drawable.num_4);
                            break;
                        case 5:
                            oneIv2.setImageResource(R.drawable.num_5);
                            break;
                        case 6:
                            oneIv2.setImageResource(R.drawable.num_6);
                            break;
                        case 7:
                            oneIv2.setImageResource(R.drawable.num_7);
                            break;
                        case 8:
                            oneIv2.setImageResource(R.drawable.num_8);
                            break;
                        case 9:
                            oneIv2.setImageResource(R.drawable.num_9);
                            break;
                        default:
                            break;
                    }
                    switch (msg.resultTwo) {
                        case 0:
                            towIv.setImageResource(R.drawable.num_0);
                            break;
                        case 1:
                            towIv.setImageResource(R.drawable.num_1);
                            break;
                        case 2:
                            towIv.setImageResource(R.drawable.num_2);
                            break;
                        case 3:
                            towIv.setImageResource(R.drawable.num_3);
                            break;
                        case 4:
                            towIv.setImageResource(R.drawable.num_4);
                            break;
                        case 5:
                            towIv.setImageResource(R.drawable.num_5);
                            break;
                        case 6:
                            towIv.setImageResource(R.drawable.num_6);
                            break;
                        case 7:
                            towIv.setImageResource(R.drawable.num_7);
                            break;
                        case 8:
                            towIv.setImageResource(R.drawable.num_8);
                            break;
                        case 9:
                            towIv.setImageResource(R.drawable.num_9);
                            break;
                        default:
                            break;
                    }
                    switch (msg.resultThree) {
                        case 0:
                            threeIv.setImageResource(R.drawable.num_0);
                            break;
                        case 1:
                            threeIv.setImageResource(R.drawable.num_1);
                            break;
                        case 2:
                            threeIv.setImageResource(R.drawable.num_2);
                            break;
                        case 3:
                            threeIv.setImageResource(R.drawable.num_3);
                            break;
                        case 4:
                            threeIv.setImageResource(R.drawable.num_4);
                            break;
                        case 5:
                            threeIv.setImageResource(R.drawable.num_5);
                            break;
                        case 6:
                            threeIv.setImageResource(R.drawable.num_6);
                            break;
                        case 7:
                            threeIv.setImageResource(R.drawable.num_7);
                            break;
                        case 8:
                            threeIv.setImageResource(R.drawable.num_8);
                            break;
                        case 9:
                            threeIv.setImageResource(R.drawable.num_9);
                            break;
                        default:
                            break;
                    }
                }
                helper.setGone(R.id.tv_user_manger, false)
                        .setText(R.id.tv_name, msg.nickname + ":")
                        .setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(Integer.parseInt(msg.userLevel)))
                        .setText(R.id.tv_user_level, msg.userLevel);
                GlideApp.with(mContext)
                        .load(msg.headUrl)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.icon_avatar_default)
                        .error(R.drawable.icon_avatar_default)
                        .into((ImageView) helper.getView(R.id.room_chat_userr_pic));
                bindRoleBadge(helper, msg);
                break;
            default:
                break;
        }

        // Second pass, keyed on msg.type rather than view type; it handles types 0, 4, 5, 6, 7,
        // 11, 12 and 23, and any other type leaves the row as the first pass left it.
        switch (msg.type) {
            case 4://消息
                // Prefixes the content with a fixed label ending in a full-width colon, with no
                // extra styling.
                lastMessage = new SpannableString("消息：" + msg.content);
                helper.setText(R.id.chat_room_msg_tv, lastMessage);
                break;
            // Types 6 and 7 show the nickname, with a level icon in front when hasUserLevel is
            // true, followed by a fixed phrase.
            case 6:
                helper.setText(R.id.chat_room_msg_tv, buildNameText(msg, "离开房间"));
                break;
            case 7:
                helper.setText(R.id.chat_room_msg_tv, buildNameText(msg, "被踢出房间"));
                break;
            case 23:
                String content23 = msg.content;
                // An empty nickname or content falls back to the plain content. Otherwise the span
                // runs from the end of the nickname to the end of the content, so the content is
                // expected to start with the nickname. Example: nickname "Amy" and content "Amy
                // says hi" (11 characters) whiten 3–11.
                if (TextUtils.isEmpty(msg.nickname) || TextUtils.isEmpty(content23)) {
                    helper.setText(R.id.chat_room_msg_tv, content23);
                } else {
                    lastMessage = new SpannableString(content23);
                    lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), msg.nickname.length(), content23.length(), 33);
                    helper.setText(R.id.chat_room_msg_tv, lastMessage);
                }
                break;
            // Types 5, 11 and 12 share one whole-text color span, and buildColoredContent picks
            // the color.
            case 5:
            case 11:
            case 12:
                helper.setText(R.id.chat_room_msg_tv, buildColoredContent(msg));
                break;
            case 0:    //欢迎消息
                String msgContent = msg.content;
                if (msg.nickname != null && msg.nickname.length() > 0) {
                    // Same rule as type 23: the nickname prefix keeps the default color and the
                    // remainder, from nickname length to the end of the content, is white.
                    lastMessage = new SpannableString(msgContent);
                    lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), msg.nickname.length(), msgContent.length(), 33);
                    helper.setText(R.id.chat_room_msg_tv, lastMessage);
                } else {
                    helper.setText(R.id.chat_room_msg_tv, msgContent);
                }

                // The welcome icon shows only when isShow is true and isClick is false; every
                // other combination hides it, so a welcome that has been tapped stays hidden on
                // later binds.
                ImageView icon = (ImageView) helper.getView(R.id.iv_icon);
                if (msg.isShow) {
                    if (msg.isClick) {
                        icon.setVisibility(View.GONE);
                    } else {
                        icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setVisibility(View.GONE);
                }

                // Replaces the listener from any bean this holder showed before, so a tap acts on
                // the bean bound now.
                icon.setOnClickListener(v -> {
                    onWelcomeClick(msg, helper, v);
                });
                break;
        }
    }

    /**
     * Handles a tap on the welcome icon by marking the bean clicked, asking for a rebind so
     * bindMessage hides the icon, then posting a WelcomeEvent with a copy of the sender's
     * identity.
     */
    private void onWelcomeClick(ChatRoomBean msg, BaseViewHolder helper, View v) {
        msg.isClick = true;
        // getLayoutPosition gives the row's position as currently laid out; the rebind reads
        // isClick and collapses iv_icon.
        notifyItemChanged(helper.getLayoutPosition());
        //封装被点击人的内容
        ChatRoomBean bean = new ChatRoomBean();
        bean.unid = msg.unid;
        bean.nickname = msg.nickname;
        // A null head URL becomes "" and a null level becomes "0" below, so subscribers get
        // non-null strings for these; unid and nickname are copied as they are.
        if (msg.headUrl != null) {
            bean.headUrl = msg.headUrl;
        } else {
            bean.headUrl = "";
        }
        if (msg.userLevel != null) {
            bean.userLevel = msg.userLevel;
        } else {
            bean.userLevel = "0";
        }
        WelcomeEvent event = new WelcomeEvent(bean);
        // Posted on the default EventBus; subscribers to WelcomeEvent receive it on the posting
        // thread unless their subscription asks for another thread mode.
        EventBus.getDefault().post(event);
    }

    /**
     * Holds 52 card faces from car_1 to car_52 in order; the card index rule in view types 7 and 8
     * depends on this order, with each block of 13 entries matching one suit value.
     */
    private int[] carIcons = new int[]{
            R.drawable.car_1,
            R.drawable.car_2,
            R.drawable.car_3,
            R.drawable.car_4,
            R.drawable.car_5,
            R.drawable.car_6,
            R.drawable.car_7,
            R.drawable.car_8,
            R.drawable.car_9,
            R.drawable.car_10,

            R.drawable.car_11,
            R.drawable.car_12,
            R.drawable.car_13,
            R.drawable.car_14,
            R.drawable.car_15,
            R.drawable.car_16,
            R.drawable.car_17,
            R.drawable.car_18,
            R.drawable.car_19,
            R.drawable.car_20,

            R.drawable.car_21,
            R.drawable.car_22,
            R.drawable.car_23,
            R.drawable.car_24,
            R.drawable.car_25,
            R.drawable.car_26,
            R.drawable.car_27,
            R.drawable.car_28,
            R.drawable.car_29,
            R.drawable.car_30,

            R.drawable.car_31,
            R.drawable.car_32,
            R.drawable.car_33,
            R.drawable.car_34,
            R.drawable.car_35,
            R.drawable.car_36,
            R.drawable.car_37,
            R.drawable.car_38,
            R.drawable.car_39,
            R.drawable.car_40,

            R.drawable.car_41,
            R.drawable.car_42,
            R.drawable.car_43,
            R.drawable.car_44,
            R.drawable.car_45,
            R.drawable.car_46,
            R.drawable.car_47,
            R.drawable.car_48,
            R.drawable.car_49,
            R.drawable.car_50,

            R.drawable.car_51,
            R.drawable.car_52
    };

    /**
     * Sets the role label tv_user_manger from roleType: 1, 2, 3 and 9 get a text and a background
     * image, while 0 and any other value collapse it.
     */
    private void bindRoleBadge(BaseViewHolder helper, ChatRoomBean msg) {
        switch (msg.roleType) {
            case 0://普通用户角色
                helper.setGone(R.id.tv_user_manger, false);
                break;
            case 1://房管
                // Roles 1 and 2 use setVisible(true) and roles 3 and 9 use setGone(true); both set
                // the label to VISIBLE, and they differ only in how they would hide it when passed
                // false.
                helper.setVisible(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "房管")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_manger);
                break;
            case 2://主持人
                helper.setVisible(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "主持")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_direct);
                break;
            case 3://房主
                helper.setGone(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "房主")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_owner);
                break;
            case 9://超级房管
                helper.setGone(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "超管")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_super_manger);
                break;
            default://普通用户角色
                helper.setGone(R.id.tv_user_manger, false);
                break;
        }
    }


    /**
     * Builds "nickname  text", or, when the user has a level, "0  nickname  text" with the leading
     * placeholder character drawn as the level image. The local lastMessage shadows the field.
     * Example: level "5" and nickname "Amy" put icon_level_5 over index 0, followed by "  Amy  "
     * and the phrase.
     */
    private SpannableString buildNameText(ChatRoomBean chatMsgBean, String text) {
        SpannableString lastMessage;
        if (!hasUserLevel(chatMsgBean)) {
            lastMessage = new SpannableString(chatMsgBean.nickname + "  " + text);
        } else {
            lastMessage = new SpannableString("0  " + chatMsgBean.nickname + "  " + text);
            ImageSpan imageSpan = createLevelIcon(chatMsgBean.userLevel);
            // The span covers index 0 only; SPAN_EXCLUSIVE_INCLUSIVE would extend it over text
            // inserted right after, but this string is not edited further.
            lastMessage.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return lastMessage;
    }

    /**
     * Colors the whole content in one color: type 11 gets #ff4a45, and every other type passed in
     * (5 and 12 from bindMessage) gets #CCADFA.
     */
    private SpannableString buildColoredContent(ChatRoomBean msg) {
        SpannableString lastMessage;
        lastMessage = new SpannableString(msg.content);
        if (msg.type == 11) {
            lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4a45")), 0, lastMessage.length(), 33);
        } else {
            lastMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#CCADFA")), 0, lastMessage.length(), 33);
        }
        return lastMessage;
    }

    /**
     * Looks the bitmap up by the mipmap name "icon_level_" plus the level string, so level "12"
     * asks for icon_level_12; ChatRoomHelper does the lookup.
     */
    private ImageSpan createLevelIcon(String userLevel) {
        return new ImageSpan(mContext, ChatRoomHelper.getInstance().loadMipmapBitmap(mContext, "icon_level_" + userLevel));
    }

    /**
     * True only for a non-empty level other than "0"; bindMessage has already turned an empty
     * level into "0", so both read as having no level.
     */
    private boolean hasUserLevel(ChatRoomBean chatMsgBean) {
        if (TextUtils.isEmpty(chatMsgBean.userLevel)) {
            return false;
        }
        return !"0".equals(chatMsgBean.userLevel);
    }


    /**
     * Returns enough spaces to match the width of linearLayout at a 14dp text size, so a line of
     * message text starts past the header. Example: a header measured at 120px with a space 8px
     * wide gives ceil(15) = 15 spaces; at 121px it gives 16.
     */
    private StringBuilder buildIndentSpaces(LinearLayout linearLayout) {
        // A throwaway TextView supplies a Paint with the default typeface; its size is overridden
        // below, and a new TextView is created on every call.
        TextView textView = new TextView(mContext);
        textView.setLineSpacing(0, 1); //调整行间距为原来的1倍
        //获取一个空格的宽度
        float oneSpaceW = 0;
        float textHeight = 0;
        Paint textPaint = textView.getPaint();
        if (textPaint != null) {
            // Space width is measured at 14dp converted to pixels, not at the text size of the
            // view that will show the text.
            textPaint.setTextSize(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(14));
            oneSpaceW = textPaint.measureText(" ");
            Paint.FontMetricsInt fontMetricsInt1 = textPaint.getFontMetricsInt();
            if (fontMetricsInt1 != null) {
                textHeight = fontMetricsInt1.bottom - fontMetricsInt1.top; //保留
            }
        }
        // UNSPECIFIED specs measure the header at its natural width, unconstrained by its parent;
        // getMeasuredWidth below reads the result of this call.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //空格数
        int spaceCount = 0;
        if (oneSpaceW > 0) {
            // The compound assignment narrows Math.ceil's double back to int; a zero space width
            // leaves the count at 0, and an empty builder is returned.
            spaceCount += Math.ceil(linearLayout.getMeasuredWidth() / oneSpaceW);
        }
        StringBuilder blank = new StringBuilder();
        for (int i = 0; i < spaceCount; i++) {
            blank.append(" ");
        }
        return blank;
    }

}
