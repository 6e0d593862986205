/*
 * Opens the custom date and time dialog for a date row. It builds a new Dialog and stores its
 * pickers and buttons in fields of the shared FormFieldAdapter, where DateTimeConfirmListener
 * later reads them. It then preloads any saved values from the row's JSON and wires each button to
 * its listener. The adapter keeps only one set of these fields, so each opening replaces the views
 * from the previous one.
 */
package app.textpicker;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.lanrovia.photovideostatusmaker.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class DatePickerClickListener implements View.OnClickListener {
   public final FormFieldAdapter.FormFieldViewHolder holder;
   public final JSONObject json;

   public DatePickerClickListener(FormFieldAdapter.FormFieldViewHolder holder, JSONObject json) {
      this.holder = holder;
      this.json = json;
   }

   @Override
   public final void onClick(View view) {
      FormFieldAdapter.FormFieldViewHolder holder = this.holder;
      JSONObject json = this.json;
      FormFieldAdapter adapter = holder.adapter;
      Dialog dialog = new Dialog(adapter.activity, R.style.MyAlertDialog);
      dialog.setCancelable(true);
      dialog.setContentView(R.layout.dialog_custom_date_picker);
      adapter.datePicker = (DatePicker)dialog.findViewById(R.id.datePicker);
      adapter.timePicker = (TimePicker)dialog.findViewById(R.id.timePicker);
      adapter.cardView = (CardView)dialog.findViewById(R.id.layout_main);
      adapter.frameLayout = (FrameLayout)dialog.findViewById(R.id.layout_close_dialog);
      adapter.cancelView = (TextView)dialog.findViewById(R.id.tvCancel);
      adapter.clearView = (TextView)dialog.findViewById(R.id.tvClear);
      adapter.okView = (TextView)dialog.findViewById(R.id.tvOk);
      // Every opening starts at the date step, also after an earlier pass reached the time picker.
      holder.timeShown = false;
      dialog.show();

      try {
         // Restore a previously picked date and time
         if (json.getInt("date") != 0) {
            int day = json.getInt("date");
            int month = json.getInt("month");
            adapter.datePicker.updateDate(json.getInt("year"), month, day);
         }

         if (json.getBoolean("is_time")) {
            // The time is restored only when the stored minutes are above zero. Otherwise the
            // picker keeps its default time.
            if (json.getInt("minutes") > 0) {
               // setHour and setMinute exist only from API 23 (M). Older devices use
               // setCurrentHour and setCurrentMinute.
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                  adapter.timePicker.setCurrentHour(json.getInt("hour"));
                  adapter.timePicker.setCurrentMinute(json.getInt("minutes"));
               } else {
                  adapter.timePicker.setHour(json.getInt("hour"));
                  adapter.timePicker.setMinute(json.getInt("minutes"));
               }
            }
         }
      } catch (JSONException e) {
         Log.e("textJson>>>", Log.getStackTraceString(e));
      }

      // Removes any click listener from the card. The frame gets CloseDialogListener, so a tap on
      // the frame dismisses the dialog.
      adapter.cardView.setOnClickListener(null);
      adapter.frameLayout.setOnClickListener(new CloseDialogListener(dialog));
      adapter.cancelView.setOnClickListener(new DismissDialogListener(dialog));
      adapter.clearView.setOnClickListener(new DateClearListener(holder, dialog));
      adapter.okView.setOnClickListener(new DateTimeConfirmListener(holder, json, dialog));
   }
}
