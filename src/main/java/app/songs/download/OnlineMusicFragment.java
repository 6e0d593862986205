/*
 * Shows a blocking loading dialog, fetches the online audio catalogue with Retrofit, and lays it
 * out as one tab per category. onCreateView builds the views, shows the dialog, and enqueues
 * getAudioStatus with a CategoryCallback. That callback fills the static categories and
 * onlineTracks, dismisses the dialog, and installs a CategoryPagerAdapter on the static
 * categoryViewPager. Each page is a StatusCategoryFragment that receives its category name under
 * "param1". Connectivity is checked only after the request is queued. When offline, the
 * no-internet layout is shown and the progress bar hidden, while the dialog stays up until the
 * callback's failure closes it.
 */
package app.songs.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiService;

import app.net.model.GalleryResponse;
import app.net.model.ItemContainer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanrovia.photovideostatusmaker.Activity.MusicActivity;
import com.lanrovia.photovideostatusmaker.Activity.SplashScreenActivity;
import com.lanrovia.photovideostatusmaker.R;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OnlineMusicFragment extends Fragment {
    /**
     * Static list, rebuilt by CategoryCallback on each answer. The pager adapter is given this
     * same list object.
     */
    public static ArrayList<ItemContainer.CategoryEntry> categories;

    /**
     * Seconds, copied into StatusCategoryFragment each time a page is created.
     */
    public static int minDuration;
    public static MusicActivity activity;

    /**
     * Static, so CategoryCallback can reach it; each new view replaces it with the newly inflated
     * pager.
     */
    public static ViewPager categoryViewPager;
    public TabLayout tabLayout;
    public ProgressBar progressBar;
    public Dialog loadingDialog;

    /**
     * Category names already given an entry; CategoryCallback checks and adds to it so that each
     * name yields a single tab.
     */
    public ArrayList<String> seenCategories = new ArrayList<>();
    /**
     * Every track in the answer, kept even when its category is already present.
     */
    public static ArrayList<GalleryResponse.VideoItem> onlineTracks;
    public ConnectivityManager connectivityManager;
    public LinearLayout noInternetLayout;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_online_all_music, container, false);
        tabLayout = rootView.findViewById(R.id.category_tab);
        categoryViewPager = rootView.findViewById(R.id.category_viewpager);
        noInternetLayout = rootView.findViewById(R.id.no_internet_connection);
        progressBar = rootView.findViewById(R.id.progrress);
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The dialog cannot be cancelled, so it stays up until CategoryCallback dismisses it on
        // the answer or the failure.
        loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.data_dialog_layout);
        // A transparent window background leaves only the layout's own content visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Each phase may take up to five minutes before the call fails and reaches
        // CategoryCallback.onFailure.
        clientBuilder.connectTimeout(5, TimeUnit.MINUTES);
        clientBuilder.writeTimeout(5, TimeUnit.MINUTES);
        clientBuilder.readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient client = clientBuilder.build();
        // The base URL comes from a static field on SplashScreenActivity, and Gson maps the JSON
        // answer to VideoData.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SplashScreenActivity.secondaryServerUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .build();
        // enqueue runs the call in the background and returns at once, so the lines below run
        // before any answer arrives.
        retrofit.create(ApiService.class).getAudioStatus().enqueue(new CategoryCallback(this));


        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, and that counts as
        // disconnected.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (!isConnected) {
            noInternetLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        return rootView;
    }


    /**
     * Page count and titles come only from the category list it is given.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        public List<ItemContainer.CategoryEntry> categories;

        public CategoryPagerAdapter(FragmentManager fm, int NumOfTabs, List<ItemContainer.CategoryEntry> categories) {
            super(fm);
            this.categories = categories;
        }


        @Override
        public int getCount() {
            return categories.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager in CategoryCallback reads these titles as tab texts.
            return categories.get(position).category;
        }

        /**
         * The pager calls this when it first needs a page. Position 2, for example, creates a
         * fragment whose "param1" is categories.get(2).category. The statics of
         * StatusCategoryFragment are overwritten on every call with this class's activity and
         * minDuration.
         */
        @Override
        public Fragment getItem(int position) {
            Log.e("kkkkkkkkkkkkk", "..................position.............." + position);
            Fragment fragment = new StatusCategoryFragment();
            Bundle args = new Bundle();
            args.putString("param1", categories.get(position).category);
            StatusCategoryFragment.musicActivity = activity;
            StatusCategoryFragment.min_Duration = minDuration;
            fragment.setArguments(args);
            return fragment;
        }

    }

}
