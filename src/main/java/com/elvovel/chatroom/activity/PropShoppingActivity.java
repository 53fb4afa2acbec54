/*
 * Runs the prop shop screen: a two-page pager of headwear and mount fragments with a tab strip
 * kept in step with it, two preview overlays, and a purchase flow. initData must set mTitles
 * before initViewPager runs, because the page limit and the tab adapter both read it. showScanHead
 * and showScanSit are public entry points that reveal an overlay and load an image into it.
 * buyProp posts the item id with the shared request parameters. A success reply leads to a use-now
 * dialog, and a failure whose message is exactly "余额不足" leads to a top-up dialog.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.ArrayFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.BuyPropBean;
import com.elvovel.chatroom.entity.PropHeadAndSitBean;
import com.elvovel.chatroom.fragment.PropHeadFragment;
import com.elvovel.chatroom.fragment.PropSitFragment;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.elvovel.chatroom.widget.view.ScaleSelectColorTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Views are injected by PropShoppingActivity_ViewBinding, which also sends the overlay and
 * close-button clicks to onViewClicked.
 */
public class PropShoppingActivity extends BaseActivity2 {


    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.header_bottom_line_view)
    View mHeaderBottomLineView;
    @BindView(R.id.prop_shopping_scan_head_rl)
    RelativeLayout mScanHeadRL;
    @BindView(R.id.prop_shopping_scan_img)
    ImageView mScanImg;
    @BindView(R.id.prop_shopping_scan_sit_rl)
    RelativeLayout mScanSitRL;
    @BindView(R.id.prop_shopping_scan_sit_img)
    ImageView mScanSitImg;
    @BindView(R.id.prop_shopping_user_head_img)
    ImageView mHeadImg;
    /**
     * Tab labels whose index order must match the fragment order in initViewPager: index 0 is
     * headwear and index 1 is mounts.
     */
    private List<String> mTitles;

    @Override
    protected void initTitleBar(TextView titleView, ImageView leftIconView, ImageView rightIconView) {

        titleView.setText(getResources().getString(R.string.mine_mall));
        // Hides the shared header's bottom divider so the tab strip sits directly under the title
        // bar.
        mHeaderBottomLineView.setVisibility(View.GONE);
        /**
         *  包裹
         */
        TextView view = new TextView(activityContext);
        view.setText("我的道具");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff666666);
        view.setTextSize(14);
        // The text view is added to the header container with the right icon's layout params, so
        // it takes that icon's position and alignment rules.
        ViewGroup parent = (ViewGroup) findViewById(R.id.rl_header_50);
        parent.addView(view, rightIconView.getLayoutParams());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's own prop list.
                startActivity(new Intent(PropShoppingActivity.this, MyPropActivity.class));
            }
        });

    }

    @Override
    protected void initData() {
        // Two labels for the two fragments added below, so a third page would need both a label
        // here and a fragment there.
        mTitles = Arrays.asList("头饰", "座驾");
        // Must come after mTitles is assigned, because setOffscreenPageLimit and getTitleView read
        // it.
        initViewPager();
    }

    private void initViewPager() {

        // The list order sets the pager order: PropHeadFragment is page 0 and PropSitFragment is
        // page 1.
        ArrayList<Fragment> fragments = new ArrayList();

        fragments.add(new PropHeadFragment());
        fragments.add(new PropSitFragment());

        // With two pages and a limit of 2, both fragments stay alive, so switching tabs does not
        // recreate or reload either page.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new ArrayFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        CommonNavigator commonNavigator = new CommonNavigator(activityContext);
        commonNavigator.setScrollPivotX(1.2F);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against mTitles being null if the navigator queries the count before
                // initData has set the titles.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ScaleSelectColorTitleView(context);
                // The same position indexes both the label and the page chosen on click, so
                // tapping title 1 shows fragment 1.
                simplePagerTitleView.setText(mTitles.get(position));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setNormalColor(0xff666666);
                simplePagerTitleView.setSelectedColor(0xffea1f2e);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed 16dp width set below rather than
                // stretching to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                indicator.setColors(0xffea1f2e);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Forwards every pager event to the indicator by hand, so the tab highlight and underline
        // follow both swipes and programmatic setCurrentItem calls.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mMagicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prop_shopping;
    }


    /**
     * Tapping either the close button or the overlay itself dismisses that overlay.
     */
    @OnClick({R.id.prop_shopping_head_close_tv, R.id.prop_shopping_question_img, R.id.prop_shopping_scan_sit_rl, R.id.prop_shopping_sit_close_tv, R.id.prop_shopping_scan_head_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.prop_shopping_head_close_tv:
            case R.id.prop_shopping_scan_head_rl:
                mScanHeadRL.setVisibility(View.GONE);
                break;
            case R.id.prop_shopping_sit_close_tv:
            case R.id.prop_shopping_scan_sit_rl:
            case R.id.prop_shopping_question_img:
                mScanSitRL.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Reveals the headwear overlay and loads the URL as an animated GIF, falling back to the
     * default avatar if the load fails.
     */
    public void showScanHead(String url) {
        mScanHeadRL.setVisibility(View.VISIBLE);
        GlideApp.with(activityContext)
                .asGif()
                .load(url)
                .error(R.drawable.icon_avatar_default)
                .into(mScanImg);
        // Also loads the signed-in user's head image into mHeadImg, with the same default avatar
        // as the placeholder.
        ImageLoader.loadImage(activityContext, mHeadImg, MyApplication.getUserInfo().headImage, R.drawable.icon_avatar_default);
    }

    /**
     * Mount previews load without asGif, so the URL is treated as an ordinary image.
     */
    public void showScanSit(String url) {
        mScanSitRL.setVisibility(View.VISIBLE);
        GlideApp.with(activityContext)
                .load(url)
                .error(R.drawable.icon_avatar_default)
                .into(mScanSitImg);
    }

    /**
     * The reply is handled in the listener below: success opens the use-now dialog with the
     * purchased id, and failure shows the server message.
     */
    public void buyProp(PropHeadAndSitBean.ListBean listBean) {
        //1:获取网络请求公共参数
        Map map = HttpParams.getRequestNetArrayMap(activityContext);

        //2:道具ID
        map.put("id", "" + listBean.getId());

        //3:绑定map并自定义监听
        new BaseTask<>(activityContext, RServices.get(activityContext).getBuyPropHeadOrSit(map))

                //4:请求结果回调该监听
                .handleErrorResponse(new BaseTask.ResponseErrorListener<BuyPropBean>() {
                    @Override
                    public void onSuccess(BuyPropBean entity) {
                        handlePurchaseResult(entity);
                    }

                    public void handlePurchaseResult(BuyPropBean entity) {
                        showErrorToast("购买成功");
                        // The id comes from the purchase reply, not from listBean, and is the
                        // value that the use-now button later passes on.
                        final int id = entity.getPurchasedId();
                        showBuySuccessDialog(id);
                    }

                    @Override
                    public void onFail(String returnMsg) {
                        ToastUtils.showCenterToast(activityContext, returnMsg);
                        // Only an exact match on this message opens the top-up dialog; any other
                        // failure shows just the centered toast.
                        if ("余额不足".equals(returnMsg)) {
                            showInsufficientDialog();
                        }
                    }
                });
    }

    /**
     * 购买成功弹窗
     *
     * @param id 已购道具ID
     */
    private void showBuySuccessDialog(final int id) {
        DialogHelper.showShoppingDialog(this, "购买成功",
                "快使用它去秀一波吧～", "立即使用",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Applies the prop id from the purchase reply as the user's active
                        // decoration.
                        ChatRoomHelper.getInstance().usePropDecoration(activityContext, id, null);
                    }
                });
    }

    /**
     * 余额不足弹窗
     */
    private void showInsufficientDialog() {
        DialogHelper.showShoppingDialog(this, "余额不足",
                "糟糕，没有足够的皮蛋！\n去充值吧",
                "去充值",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Sends the user to the wallet screen to top up.
                        startActivity(new Intent(PropShoppingActivity.this, WalletActivity.class));
                    }
                });
    }
}
