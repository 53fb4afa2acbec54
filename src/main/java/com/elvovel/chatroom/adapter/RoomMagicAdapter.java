/*
 * Binds one row per seat of a room, labelling it from a fixed list by adapter position and playing
 * either a dice Lottie animation or a numbered magic-emoji animation, chosen from the RoomBean's
 * craps and magicEmId fields. Each play attaches a listener holding the same RoomBean. On end the
 * listener swaps in a static result bitmap found by name through loadMagicBitmap. On cancel it
 * hides the view and resets the bean fields, after one second through the shared Handler when a
 * result is showing, so the next bind of that row sees the reset state.
 */
package com.elvovel.chatroom.adapter;

import android.animation.Animator;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.RoomBean;

import java.util.Arrays;
import java.util.List;

public class RoomMagicAdapter extends CZBaseQucikAdapter {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter; both listeners use it for their one-second delayed hide.
     */
    Handler handler=new Handler();
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        updateMagicView(holder,(RoomBean)o);
    }

    /**
     * Eight labels indexed by adapter position, so the data list must hold at most eight seats or
     * get() throws IndexOutOfBoundsException.
     */
    private List<String> positionLabels= Arrays.asList("一麦","二麦","三麦","四麦","五麦","六麦","七麦","八麦");

    public RoomMagicAdapter(List data) {
        super(R.layout.item_room_magics, data);
    }

    protected void updateMagicView(BaseViewHolder holder, final RoomBean bean){
        holder.setText(R.id.tv_pos,positionLabels.get(holder.getAdapterPosition()));
        final LottieAnimationView animationView=holder.getView(R.id.iv_lottie);
        final LottieAnimationView animationCraps=holder.getView(R.id.iv_lottie_craps);
        // An empty unid clears the seat: craps -1 and magicEmId 0 then send the code below into
        // its final else branch, so both views end up hidden; setGone with false means GONE.
        if(TextUtils.isEmpty(bean.unid)){
            bean.craps=-1;
            bean.magicEmId=0;
            bean.result=-1;
            bean.volume = 0;
            animationView.cancelAnimation();
            animationCraps.cancelAnimation();
          holder.setGone(R.id.iv_lottie,false);
            holder.setGone(R.id.iv_lottie_craps,false);

        }
        // Dice take priority over a magic emoji. This branch is skipped if the dice view already
        // reports isAnimating(), so a rebind does not restart it.
        if(bean.craps!=-1&&!animationCraps.isAnimating()){
            // The dice replace any emoji still running on the same seat.
            if(animationView.isAnimating()){
                animationView.cancelAnimation();
            }
            animationView.setVisibility(View.GONE);
            animationCraps.setVisibility(View.VISIBLE);
            if(animationCraps.isAnimating()){
                animationCraps.cancelAnimation();
            }
            if(bean.craps!=-1) {
                animationCraps.setImageAssetsFolder("crapsgame/");
                animationCraps.setAnimation("craps.json");
            }
            // The listener keeps this bean so its end and cancel callbacks write back into this
            // seat's state.
            animationCraps.addAnimatorListener(new CrapsListener(animationCraps,bean));
            animationCraps.playAnimation();
        }else {
            if(bean.magicEmId>=1) {
                // Either view already playing means this is a rebind mid-animation, so the bind
                // stops here rather than restarting it.
                if(animationCraps.isAnimating()){
                    return;
                }
                if(animationView.isAnimating()){
                    return;
                }
                animationView.setVisibility(View.VISIBLE);
                animationCraps.setVisibility(View.GONE);
                // Ids 26 to 29 pick their image folder; any other id keeps whichever folder was
                // last set on this view.
                if(bean.magicEmId==26){
                    animationView.setImageAssetsFolder("baodeng/");
                }
                if(bean.magicEmId==27){
                    animationView.setImageAssetsFolder("crapsgame/");
                }
                if(bean.magicEmId==28){
                    animationView.setImageAssetsFolder("jiandao/");
                }
                if(bean.magicEmId==29){
                    animationView.setImageAssetsFolder("yaoqian/");
                }
                // The animation file is named from the id, e.g. magicEmId 27 loads
                // magic_emoji_27.json with images from crapsgame/.
                animationView.setAnimation("magic_emoji_" + bean.magicEmId + ".json");
                animationView.addAnimatorListener(new MagicEmojiListener(animationView,bean));
                animationView.playAnimation();
            }else {
                // Neither dice nor emoji is pending: the emoji view is stopped and hidden, and the
                // dice view is hidden only while it is still animating.
                if(animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                animationView.setVisibility(View.GONE);
                if(animationCraps.isAnimating()){
                    animationCraps.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Drives the emoji view after play: on end it shows the result still, on cancel it clears the
     * bean's emoji state.
     */
    class MagicEmojiListener implements Animator.AnimatorListener{
        LottieAnimationView animationView;
        RoomBean bean;
        public MagicEmojiListener(LottieAnimationView animationView,RoomBean bean){
            this.animationView=animationView;
            this.bean=bean;
        }
        @Override
        public void onAnimationStart(Animator animation) {
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            animationView.cancelAnimation();
            // A result of -1 means none; otherwise e.g. magicEmId 28 with result 2 shows the
            // mipmap magic_emoji_28_result_2.
            if (bean.result != -1) {
                animationView.setImageBitmap(loadMagicBitmap("magic_emoji_" + bean.magicEmId + "_result_" + bean.result));
            }
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            // With a result showing, the still stays up for one second before the view is hidden
            // and result and magicEmId are cleared; without one, the emoji is cleared and hidden
            // at once.
            if(bean.result!=-1)
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       animationView.setVisibility(View.GONE);
                       bean.result=-1;
                       bean.magicEmId=0;
                   }
               },1000L);
            else{
                bean.magicEmId=0;
                animationView.setVisibility(View.GONE);
            }
        }
        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
    class CrapsListener implements Animator.AnimatorListener{
        LottieAnimationView animationView;
        RoomBean bean;
        public CrapsListener(LottieAnimationView animationView,RoomBean bean){
            this.animationView=animationView;
            this.bean=bean;
        }
        @Override
        public void onAnimationStart(Animator animation) {
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            animationView.cancelAnimation();
            if(bean.craps!=-1) {
                // craps 3, for example, shows the mipmap craps_3.
                animationView.setImageBitmap(loadMagicBitmap("craps_" + bean.craps));
            }
        }
        @Override
        public void onAnimationCancel(Animator animation) {
           // Only a set dice value is reset, one second later, so the result still stays visible
           // that long; with craps -1 nothing happens.
           if(bean.craps!=-1)
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       bean.craps=-1;
                       animationView.setVisibility(View.GONE);
                   }
               },1000L);
        }
        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
    /**
     * 加载动画结束后显示的静态图资源（mipmap）
     */
    public Bitmap loadMagicBitmap(String resName){
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        // getIdentifier returns 0 when no mipmap of that name exists in the app package.
        int resId = mContext.getResources().getIdentifier(resName, "mipmap", appInfo.packageName);
        return BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

}
