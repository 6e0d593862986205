package app.songs.download;

import android.util.Log;

import app.net.model.GalleryResponse;
import app.net.model.ItemContainer;
import app.net.model.VideoData;

import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Retrofit callback for the category listing. It rebuilds the fragment's static category and track
 * lists from the response, then sets up the tab pager from them.
 */
public class CategoryCallback implements Callback<VideoData> {

    public final OnlineMusicFragment fragment;

    public CategoryCallback(OnlineMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VideoData> call, Response<VideoData> response) {
        OnlineMusicFragment fragment = this.fragment;
        // An error answer has no body; it ends the loading as a failed request does.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        ArrayList<GalleryResponse.VideoItem> videos = response.body().videos;
        // Both static lists are replaced on every response, so they hold only this response's
        // data.
        OnlineMusicFragment.categories = new ArrayList<>();
        OnlineMusicFragment.onlineTracks = new ArrayList<>();
        // Collect each distinct category once, keep every track
        for (GalleryResponse.VideoItem item : videos) {
            // Tabs follow the order in which categories first appear. The contains check scans the
            // list once per item.
            if (!fragment.seenCategories.contains(item.category)) {
                fragment.seenCategories.add(item.category);
                ItemContainer.CategoryEntry entry = new ItemContainer.CategoryEntry();
                entry.category = item.category;
                OnlineMusicFragment.categories.add(entry);
                Log.e("kkkkkkkkkk", ".......................dataModel.category..........." + item.category);
            }
            OnlineMusicFragment.onlineTracks.add(item);
        }
        // The dialog is dismissed before the empty check, so an empty list still closes it.
        fragment.loadingDialog.dismiss();
        ArrayList<ItemContainer.CategoryEntry> categories = OnlineMusicFragment.categories;
        // A fragment left before the answer came has no activity, and so no fragment manager for
        // the pager; the lists above are kept all the same.
        if (categories != null && categories.size() > 0 && fragment.getActivity() != null) {
            OnlineMusicFragment.CategoryPagerAdapter adapter = fragment.new CategoryPagerAdapter(
                    fragment.getActivity().getSupportFragmentManager(), fragment.tabLayout.getTabCount(),
                    OnlineMusicFragment.categories);
            OnlineMusicFragment.categoryViewPager.setAdapter(adapter);
            OnlineMusicFragment.categoryViewPager.addOnPageChangeListener(
                    new TabLayout.TabLayoutOnPageChangeListener(fragment.tabLayout));
            // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below stays in
            // range for every category.
            fragment.tabLayout.setupWithViewPager(OnlineMusicFragment.categoryViewPager);
            for (int i = 0; i < OnlineMusicFragment.categories.size(); i++) {
                Log.e("kkkkkkkkkkkkkk",
                        "..............category_status.size().......1111....." + OnlineMusicFragment.categories.size());
                fragment.tabLayout.getTabAt(i).setText(OnlineMusicFragment.categories.get(i).category);
            }
        }
    }

    @Override
    public void onFailure(Call<VideoData> call, Throwable t) {
        Log.e("kkk..", ".........t......." + t);
        // The loading dialog can't be cancelled, so it is closed here as onResponse closes it.
        fragment.loadingDialog.dismiss();
    }
}
