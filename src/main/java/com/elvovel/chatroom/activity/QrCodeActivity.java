/*
 * Hosts a ZXing CaptureFragment in fl_my_container and sends any non-empty decoded text as
 * sign_token, along with the shared request parameters, to the scan endpoint. A reply with code
 * "200" shows the server's message and closes the screen. A decode failure also closes it after an
 * error toast, so the user must reopen the screen to scan again. Server refusals and request
 * failures only show a toast and keep the scanner open.
 */
package com.elvovel.chatroom.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Map;

/**
 * 二维码扫描
 */
public class QrCodeActivity extends BaseActivity2 {
    private CaptureFragment mCaptureFragment;


    @Override
    protected void initTitleBar(TextView titleView, ImageView leftIconView, ImageView rightIconView) {
        titleView.setText("二维码扫描");
    }

    @Override
    protected void initData() {

        mCaptureFragment = new CaptureFragment();
        // Supplies the custom camera layout to the fragment through its arguments, so it has to
        // happen before the fragment is attached.
        CodeUtils.setFragmentArgs(mCaptureFragment, R.layout.my_camera);
        // mScanCallback is set at field initialization, so it is already non-null when initData
        // attaches it here.
        mCaptureFragment.setAnalyzeCallback(mScanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, mCaptureFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    CodeUtils.AnalyzeCallback mScanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // An empty decode sends nothing and shows nothing.
            if (!TextUtils.isEmpty(result)) {
                Map requestNetHashMap= HttpParams.getRequestNetHashMap(activityContext);
                requestNetHashMap.put("sign_token",result);
                new BaseTask<>(activityContext, RServices.get(activityContext).scanOrcoed(requestNetHashMap),true)
                        .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                            @Override
                            public void onSuccess(BaseEntity entity) {
                                // A null body is ignored without any toast, and the screen stays
                                // open.
                                if(entity==null)return;
                                // Only code "200" shows the message and closes; any other code
                                // shows the server's refusal and stays open, and a null code would throw here.
                                if(entity.getCode().equals("200")){
                                    showToast(entity.getMessage());
                                    finish();
                                } else {
                                    showErrorToast(entity.getMessage());
                                }

                            }

                            @Override
                            public void onFail(String returnMsg) {
                                // Network or request failures only show the message, so the user
                                // can scan again.
                                showErrorToast(returnMsg);
                            }
                        });
            }
        }

        @Override
        public void onAnalyzeFailed() {
            showErrorToast("扫描解析异常，请重新扫描");
            // Closes on a decode error instead of restarting the camera.
            finish();
        }
    };
}
