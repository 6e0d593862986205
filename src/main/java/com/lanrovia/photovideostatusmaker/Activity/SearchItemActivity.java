/*
 * Shows the full video list from MainActivity in a two-column staggered grid and filters it live
 * as the user types in a search field that opens already expanded. Collapsing that field closes
 * the screen. While the screen is alive, its instance is kept in a static field and MainActivity's
 * search-open flag stays true, so the preview screen can find it and close it.
 */
package com.lanrovia.photovideostatusmaker.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.core.view.MenuItemCompat;

import app.common.AppUtils;

import app.category.VideoAdapter;
import app.net.model.GalleryResponse;

import com.lanrovia.photovideostatusmaker.R;

import java.util.ArrayList;

public class SearchItemActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public VideoAdapter categoryAdapter;
    public ArrayList<GalleryResponse.VideoItem> categoryItems = new ArrayList<>();
    public String categoryName;
    public SearchView searchView;
    /**
     * Static so other screens can finish this one; set in onCreate and cleared in onDestroy only
     * by the same instance.
     */
    public static SearchItemActivity instance;
    public MenuItem searchMenuItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_item_list);
        AppUtils.initAds(SearchItemActivity.this);
        instance = this;
        MainActivity.searchScreenOpen = true;
        categoryName = getIntent().getStringExtra("cat_name");
        toolbar = findViewById(R.id.toolbar_category);
        setSupportActionBar(toolbar);
        toolbar.setTitle(categoryName);
        recyclerView = findViewById(R.id.categorylistrecyclerview);
        // Reuses MainActivity's list object itself when it is non-null and non-empty; otherwise
        // the empty list from the field initializer stays in place.
        if (MainActivity.allVideos != null && MainActivity.allVideos.size() > 0) {
            categoryItems = MainActivity.allVideos;
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new VideoAdapter(SearchItemActivity.this, categoryItems, true);
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Clears the static instance and the open flag set in onCreate, unless a newer search screen
     * has taken them over.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            MainActivity.searchScreenOpen = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // Expanded at once so the field is open on arrival; since collapsing finishes the screen,
        // closing the search closes the screen.
        searchMenuItem.expandActionView();
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint("Search templates");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (categoryAdapter != null) {
                    categoryAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new ActionExpandCallback(SearchItemActivity.this));
        return true;
    }


    /**
     * Holds a reference to the activity that owns the search item; expanding is always allowed,
     * and collapsing finishes that activity.
     */
    public class ActionExpandCallback implements MenuItemCompat.OnActionExpandListener {
        public SearchItemActivity owner;

        public ActionExpandCallback(final SearchItemActivity context) {
            owner = context;
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            owner.finish();
            return true;
        }
    }
}
