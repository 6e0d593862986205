/*
 * Hands each click to the activity's collectTextValues, passing the LinearLayoutManager this
 * listener was created with.
 */
package app.textpicker;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrovia.photovideostatusmaker.Addtext.TextPickerActivity;

public final class LayoutManagerClickListener implements View.OnClickListener {
   public final TextPickerActivity activity;
   public final LinearLayoutManager layoutManager;

   public LayoutManagerClickListener(TextPickerActivity activity, LinearLayoutManager layoutManager) {
      this.activity = activity;
      this.layoutManager = layoutManager;
   }

   @Override
   public final void onClick(View view) {
      this.activity.collectTextValues(this.layoutManager);
   }
}
