// Stand-in for MagicIndicator (not served by any registry): two dots under the titles joined by a stretching bezier neck as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class BezierPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mMaxRadius;
    private final float mMinRadius;
    private final float mYOffset;
    private float mLeftX;
    private float mRightX;
    private float mLeftRadius;
    private float mRightRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;

    public BezierPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMaxRadius = 3.5f * density;
        mMinRadius = 2f * density;
        mYOffset = 1.5f * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - mYOffset - mMaxRadius;
        canvas.drawCircle(mLeftX, y, mLeftRadius, mPaint);
        canvas.drawCircle(mRightX, y, mRightRadius, mPaint);
        mPath.reset();
        mPath.moveTo(mRightX, y);
        mPath.lineTo(mRightX, y - mRightRadius);
        mPath.quadTo(mRightX + (mLeftX - mRightX) / 2f, y, mLeftX, y - mLeftRadius);
        mPath.lineTo(mLeftX, y + mLeftRadius);
        mPath.quadTo(mRightX + (mLeftX - mRightX) / 2f, y, mRightX, y + mRightRadius);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor));
        }
        int size = mPositionDataList.size();
        PositionData current = mPositionDataList.get(Math.min(size - 1, Math.max(0, position)));
        PositionData next = mPositionDataList.get(Math.min(size - 1, Math.max(0, position + 1)));
        float leftX = current.mLeft + (current.mRight - current.mLeft) / 2f;
        float rightX = next.mLeft + (next.mRight - next.mLeft) / 2f;
        // The leading dot runs ahead in the first half, the trailing one catches up in the second.
        mLeftX = leftX + (rightX - leftX) * Math.min(1f, positionOffset * 2f);
        // This stub moves the dots piecewise linearly, each over half of the offset, while the
        // library eases them and their radii with start and end interpolators.
        mRightX = leftX + (rightX - leftX) * Math.max(0f, positionOffset * 2f - 1f);
        mLeftRadius = mMaxRadius + (mMinRadius - mMaxRadius) * positionOffset;
        mRightRadius = mMinRadius + (mMaxRadius - mMinRadius) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
