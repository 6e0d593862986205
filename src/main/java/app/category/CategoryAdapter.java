/*
 * Shows category entries as tiles in a RecyclerView, each with the entry's title and an icon
 * chosen from its category name. onCreateViewHolder inflates one tab layout per tile, and
 * onBindViewHolder fills it and attaches a CategoryClickListener for that position. The adapter
 * and the click listener both read the same items list, so the list must still hold the bound
 * position when the icon is tapped.
 */
package app.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.R;

import app.net.model.ItemContainer;

import java.util.ArrayList;

/**
 * Uses the raw Adapter type, so each bind casts the holder back to TabViewHolder, which
 * onCreateViewHolder always returns.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
   public Context context;
   /**
    * The constructor stores the caller's list reference, and getItemCount follows that list's
    * current size.
    */
   public ArrayList<ItemContainer.CategoryEntry> items;

   public CategoryAdapter(Context context, ArrayList<ItemContainer.CategoryEntry> items) {
      this.context = context;
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      app.category.CategoryAdapter.TabViewHolder holder = (app.category.CategoryAdapter.TabViewHolder)viewHolder;
      holder.titleView.setText(this.items.get(position).category);
      // Only the icon responds to taps, not the title. The listener keeps the position from bind
      // time and looks the entry up again when clicked.
      holder.iconView.setOnClickListener(new CategoryClickListener(this, position));
      ImageView icon;
      int imageRes;
      // Names are matched exactly and case-sensitively, so "popular" or " Love" fall through to
      // the default branch.
      if (this.items.get(position).category.equals("Popular")) {
         icon = holder.iconView;
         imageRes = R.drawable.latest_but;
      } else if (this.items.get(position).category.equals("Festival")) {
         icon = holder.iconView;
         imageRes = R.drawable.t_festival_but;
      } else if (this.items.get(position).category.equals("Love")) {
         icon = holder.iconView;
         imageRes = R.drawable.love_but;
      } else if (this.items.get(position).category.equals("Birthday")) {
         icon = holder.iconView;
         imageRes = R.drawable.birthday_but;
      } else if (this.items.get(position).category.equals("Lyrical")) {
         icon = holder.iconView;
         imageRes = R.drawable.t_lyrical_but;
      } else if (this.items.get(position).category.equals("Particle")) {
         icon = holder.iconView;
         imageRes = R.drawable.particle_but;
      } else if (this.items.get(position).category.equals("Magical")) {
         icon = holder.iconView;
         imageRes = R.drawable.magical_but_;
      } else if (this.items.get(position).category.equals("Dialogue")) {
         icon = holder.iconView;
         imageRes = R.drawable.dialogue_but;
      } else if (this.items.get(position).category.equals("God")) {
         icon = holder.iconView;
         imageRes = R.drawable.ganesha_but_;
      } else if (this.items.get(position).category.equals("Anniversary")) {
         icon = holder.iconView;
         imageRes = R.drawable.annivarsary_but;
      } else if (this.items.get(position).category.equals("Wedding")) {
         icon = holder.iconView;
         imageRes = R.drawable.t_wedding_but;
      } else if (this.items.get(position).category.equals("Friendship")) {
         icon = holder.iconView;
         imageRes = R.drawable.friendship_but;
      } else if (this.items.get(position).category.equals("News")) {
         icon = holder.iconView;
         imageRes = R.drawable.news_but;
      } else {
         icon = holder.iconView;
         imageRes = R.drawable.latest_but;
      }

      icon.setImageResource(imageRes);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the item view itself and needs it
      // unattached.
      return new app.category.CategoryAdapter.TabViewHolder(LayoutInflater.from(this.context).inflate(R.layout.tab_view, parent, false));
   }

   /**
    * An inner, non-static class, so each holder keeps a reference to the enclosing adapter.
    * Neither view is null-checked, so the tab layout must contain both ids.
    */
   public class TabViewHolder extends RecyclerView.ViewHolder {
      public ImageView iconView;
      public TextView titleView;

      public TabViewHolder(View itemView) {
         super(itemView);
         this.titleView = (TextView)itemView.findViewById(R.id.tv_tab);
         this.iconView = (ImageView)itemView.findViewById(R.id.imageview_tab);
      }
   }
}
