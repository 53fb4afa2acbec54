/*
 * Supplies the home page recommendation pager with one page per content entry, building each page
 * lazily from the entry's id and titling it with the entry's title. The constructor sizes a
 * fragment cache to the list. getItem fills a slot the first time its position is asked for, then
 * hands back that same instance on later calls.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.HomeRecommendEntity;
import com.elvovel.chatroom.fragment.HomeRecommendChannelFragment;

import java.util.List;

/**
 * 首页推荐频道ViewPager适配器
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private String[] channelTitles;
    private Fragment[] fragments;
    private List<HomeRecommendEntity.ColumnsBean.ContentsBean> contents;

    @Override
    public Fragment getItem(int position) {
        // An empty slot means this position has not been built yet; the id is turned into a string
        // because newInstance takes it in that form.
        if (fragments[position]==null){
            fragments[position] = HomeRecommendChannelFragment.newInstance(contents.get(position).getId() + "");
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public
    @Nullable
    CharSequence getPageTitle(int position) {
        return contents.get(position).getTitle();
    }


    public ChannelPagerAdapter(FragmentManager fm, Context context,List<HomeRecommendEntity.ColumnsBean.ContentsBean> contents) {
        super(fm);
        this.contents=contents;
        channelTitles = context.getResources().getStringArray(R.array.home_channel);
        fragments = new Fragment[contents.size()];
    }
}
