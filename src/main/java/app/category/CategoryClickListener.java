/*
 * Opens ChildItemActivity for a tapped category. It passes the entry's name as "cat_name" and its
 * indexNumber as "indexnumber". The entry is read from the adapter's list at click time, using the
 * position captured when the row was bound.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;

public class CategoryClickListener implements View.OnClickListener {
   public final CategoryAdapter adapter;
   public final int position;

   public CategoryClickListener(CategoryAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      CategoryAdapter adapter = this.adapter;
      String category = adapter.items.get(this.position).category;
      int indexNumber = this.adapter.items.get(this.position).indexNumber;
      Intent intent = new Intent(adapter.context, ChildItemActivity.class);
      intent.putExtra("cat_name", category);
      intent.putExtra("indexnumber", indexNumber);
      adapter.context.startActivity(intent);
   }
}
