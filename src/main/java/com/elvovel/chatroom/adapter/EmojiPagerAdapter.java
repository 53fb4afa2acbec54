/*
 * Shows emoji groups as pages of a ViewPager. Each group page holds an inner ViewPager of 4-column
 * grids with up to 8 faces each, plus a circle indicator. instantiateItem inflates the group
 * layout, and bindPage gives the inner pager a FaceGridPagerAdapter built from that group's info
 * list. getPageCount and getPageItems split that list into 8-item pages. A tap on a face posts a
 * FaceImgEvent with the face's id and url to the default EventBus.
 */
package com.elvovel.chatroom.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.EmojiListEntity;
import com.elvovel.chatroom.entity.event.FaceImgEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class EmojiPagerAdapter extends PagerAdapter {

    private List<EmojiListEntity.ListBean> items;

    public EmojiPagerAdapter(List<EmojiListEntity.ListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null group list yields no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with no parent, then added to the container and returned as the
        // page key, which isViewFromObject matches by identity.
        View convertView = View.inflate(MyApplication.appContext, R.layout.layout_face_viewpager, null);
        ViewPager viewPager = (ViewPager) convertView.findViewById(R.id.view_pager);
        MagicIndicator magicIndicator = (MagicIndicator) convertView.findViewById(R.id.magic_indicator);
        bindPage(viewPager, magicIndicator, position);
        container.addView(convertView);
        return convertView;
    }

    private void bindPage(final ViewPager viewPager, MagicIndicator magicIndicator, int position) {
        // A group with a null or empty info list gets an inner pager with no adapter and no
        // indicator.
        List<EmojiListEntity.ListBean.InfoBean> info = items.get(position).info;
        if (info != null && info.size() > 0) {
            FaceGridPagerAdapter adapter = new FaceGridPagerAdapter(info);
            viewPager.setAdapter(adapter);

            CircleNavigator circleNavigator = new CircleNavigator(MyApplication.appContext);
            // There is one circle per 8-item page, the same count FaceGridPagerAdapter.getCount
            // reports.
            circleNavigator.setCircleCount(getPageCount(info));
            circleNavigator.setCircleColor(Color.RED);
            circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    viewPager.setCurrentItem(index);
                }
            });
            magicIndicator.setNavigator(circleNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class FaceGridPagerAdapter extends PagerAdapter {
        List<EmojiListEntity.ListBean.InfoBean> items;

        public FaceGridPagerAdapter(List<EmojiListEntity.ListBean.InfoBean> items) {
            this.items = items;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // This uses the same page rule as the indicator, so grid pages and circles line up.
            return getPageCount(items);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(MyApplication.appContext);
            // With 4 columns and at most 8 items per page, a full page fills two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.appContext, 4));
            recyclerView.setAdapter(new FaceItemAdapter(R.layout.item_face, getPageItems(items, position)));
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Here position is the index within this page's sublist, so the item is read
                    // from the grid adapter's own data, not the whole group list.
                    EmojiListEntity.ListBean.InfoBean item = (EmojiListEntity.ListBean.InfoBean) adapter.getData().get(position);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FaceImgEvent(item.id, item.url));
                }
            });
            container.addView(recyclerView);
            return recyclerView;
        }
    }

    /**
     * Returns the ceiling of size / 8, but never below 1. For example, 0 items gives 1 page, 8
     * gives 1, 9 gives 9/8=1 plus 1 for the remainder, so 2, and 17 gives 3.
     */
    public int getPageCount(List list) {
        int pageCount = list.size() / 8;
        if (pageCount != 0) {
            if (list.size() % 8 != 0) {
                pageCount = pageCount + 1;
            }
        } else {
            pageCount = 1;
        }
        return pageCount;
    }

    /**
     * Returns the items shown on the given page, up to 8 per page.
     */
    public List<EmojiListEntity.ListBean.InfoBean> getPageItems(List<EmojiListEntity.ListBean.InfoBean> list, int position) {
        List<EmojiListEntity.ListBean.InfoBean> listPager = new ArrayList<>();
        int pageCount = getPageCount(list);
        // On page 0, a single-page list is copied whole; otherwise the first 8 items are taken.
        if (position == 0) {
            if (pageCount == 1) {
                listPager.addAll(list);
            } else {
                // This branch and those below return subList views backed by the caller's list
                // rather than copies.
                listPager = list.subList(0, 8);
            }
        } else if (pageCount == position + 1) {
            // The last page runs from position*8 to the end; with 17 items on 3 pages, position 2
            // gets only index 16.
            listPager = list.subList((position) * 8, list.size());
        } else {
            // A middle page takes exactly 8 items; for example, position 1 gets indexes 8 to 15.
            listPager = list.subList(position * 8, position * 8 + 8);
        }

        return listPager;
    }
}
