package app.textpicker;

import android.view.View;

import com.lanrovia.photovideostatusmaker.Addtext.TextPickerActivity;

/**
 * Forwards each click, with the clicked view, to the activity's onCloseClick. The activity is
 * held strongly.
 */
public final class TextPickerClickListener implements View.OnClickListener {
   public final TextPickerActivity activity;

   public TextPickerClickListener(TextPickerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onCloseClick(view);
   }
}
