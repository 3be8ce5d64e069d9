/*
 * Pages a JSON array of banners in a ViewPager. getItem builds a fresh BannerPage whose arguments
 * carry that banner's "url", and the page loads the image with Glide into an ImageView cropped to
 * fill. The page count is the array's length.
 */
package com.zalmelin.shopifyapp.homesection;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalmelin.shopifyapp.R;

import org.json.JSONArray;

/**
 * One page per banner, showing the banner's "url" image.
 */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {
    private final JSONArray banners;

    public BannerPagerAdapter(FragmentManager manager, Context context, JSONArray banners) {
        super(manager);
        this.banners = banners;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // The URL travels in the arguments, so a page that the state pager destroys and later
        // recreates still has it. A banner without "url" yields an empty string.
        arguments.putString("url", banners.optJSONObject(position).optString("url"));
        Fragment page = new BannerPage();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return banners.length();
    }

    /**
     * Must stay a public static class with a no-argument constructor, since the fragment manager
     * recreates fragments by reflection.
     */
    public static class BannerPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView banner = new ImageView(getActivity());
            banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getActivity()).load(getArguments().getString("url")).placeholder(R.drawable.bannerplaceholder).error(R.drawable.bannerplaceholder).into(banner);
            return banner;
        }
    }
}
