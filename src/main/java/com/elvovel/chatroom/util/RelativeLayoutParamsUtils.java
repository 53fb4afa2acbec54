package com.elvovel.chatroom.util;

import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 创建 RelativeLayout.LayoutParams 的静态工具类
 * 根据参数创建 RelativeLayout.LayoutParams
 */
public class RelativeLayoutParamsUtils {

    /**
     * Allowed values for createRightAlignedParams; any other value gives WRAP_CONTENT params with
     * no rules and no margin.
     */
    public static final int ALIGN_RIGHT = 1;
    public static final int ALIGN_RIGHT_CENTER = 2;
    public static final int ALIGN_RIGHT_BOTTOM = 3;

    /**
     * Passed through DensityUtil.dp2px to get the right margin, the same in all three alignments.
     */
    private static final int MARGIN_RIGHT_DP = 20;

    /**
     * 创建靠右对齐的 RelativeLayout.LayoutParams
     *
     * @param alignType 对齐的方式，可选值为：右对齐 (ALIGN_RIGHT)、右居中对齐 (ALIGN_RIGHT_CENTER)、右底部对齐 (ALIGN_RIGHT_BOTTOM)
     * @return 布局参数
     */
    public static RelativeLayout.LayoutParams createRightAlignedParams(int alignType) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        switch (alignType) {
            case ALIGN_RIGHT:
                // 右对齐
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Only params with a known alignType get this margin.
                params.rightMargin = DensityUtil.dp2px(MARGIN_RIGHT_DP);
                break;
            case ALIGN_RIGHT_CENTER:
                // 右居中对齐 (使用 centerVertical 加 alignParentRight 的方式实现)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Vertical centring is added on top of the right alignment; the two rules together
                // give right-centre.
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = DensityUtil.dp2px(MARGIN_RIGHT_DP);
                break;
            case ALIGN_RIGHT_BOTTOM:
                // 右底部对齐
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.rightMargin = DensityUtil.dp2px(MARGIN_RIGHT_DP);
                break;
        }
        return params;
    }
}
