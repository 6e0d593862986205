/*
 * Handles the OK button of the date dialog. For a field with is_time set, it works in two taps
 * tracked by holder.timeShown: the first tap hides the date picker and shows the time picker, and
 * the second builds the value. Finishing formats the picked values with the field's "format"
 * pattern into the row's text. It then writes date, month and year, plus hour and minutes when
 * timed, back into the adapter's JSON array and dismisses the dialog. The pickers are read from
 * the adapter fields that DatePickerClickListener set.
 */
package app.textpicker;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public final class DateTimeConfirmListener implements View.OnClickListener {
   public final FormFieldAdapter.FormFieldViewHolder holder;
   public final JSONObject json;
   public final Dialog dialog;

   public DateTimeConfirmListener(FormFieldAdapter.FormFieldViewHolder holder, JSONObject json, Dialog dialog) {
      this.holder = holder;
      this.json = json;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      FormFieldAdapter.FormFieldViewHolder holder = this.holder;
      JSONObject json = this.json;
      Dialog dialog = this.dialog;
      int sdkInt = Build.VERSION.SDK_INT;
      // Nothing happens while holder.getAdapterPosition() returns -1.
      if (holder.getAdapterPosition() != -1) {
         try {
            // For date-time fields the first confirm switches from the date picker to the time picker
            if (!holder.timeShown && json.getBoolean("is_time")) {
               holder.timeShown = true;
               holder.adapter.datePicker.setVisibility(View.GONE);
               holder.adapter.timePicker.setVisibility(View.VISIBLE);
            } else {
               // Calendar.getInstance starts from the current moment, and set changes only the
               // fields given. So seconds stay current, and for a date-only field the hour and
               // minute are the current ones.
               Calendar calendar = Calendar.getInstance();
               if (json.getBoolean("is_time")) {
                  int year;
                  int month;
                  int dayOfMonth;
                  int hour;
                  int minute;
                  // 23 is Android M, where getHour and getMinute first appear. Older versions use
                  // getCurrentHour and getCurrentMinute.
                  if (sdkInt < 23) {
                     year = holder.adapter.datePicker.getYear();
                     month = holder.adapter.datePicker.getMonth();
                     dayOfMonth = holder.adapter.datePicker.getDayOfMonth();
                     hour = holder.adapter.timePicker.getCurrentHour();
                     minute = holder.adapter.timePicker.getCurrentMinute();
                  } else {
                     year = holder.adapter.datePicker.getYear();
                     month = holder.adapter.datePicker.getMonth();
                     dayOfMonth = holder.adapter.datePicker.getDayOfMonth();
                     hour = holder.adapter.timePicker.getHour();
                     minute = holder.adapter.timePicker.getMinute();
                  }
                  calendar.set(year, month, dayOfMonth, hour, minute);
               } else {
                  calendar.set(holder.adapter.datePicker.getYear(), holder.adapter.datePicker.getMonth(), holder.adapter.datePicker.getDayOfMonth());
               }
               // The pattern comes from the field's JSON. For example, "dd/MM" with day 5 and
               // month index 2 gives "05/03", because Calendar months are 0-based while the
               // pattern prints them 1-based. The default locale decides any month or day names.
               holder.editText.setText(new SimpleDateFormat(json.getString("format"), Locale.getDefault())
                       .format(calendar.getTime()));
               // The element is looked up in the adapter's array at the holder's current position.
               // The 0-based month is stored unchanged so DatePickerClickListener can pass it
               // straight back to updateDate.
               holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("date", holder.adapter.datePicker.getDayOfMonth());
               holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("month", holder.adapter.datePicker.getMonth());
               holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("year", holder.adapter.datePicker.getYear());
               if (json.getBoolean("is_time")) {
                  if (sdkInt < 23) {
                     holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("hour", holder.adapter.timePicker.getCurrentHour());
                     holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("minutes", holder.adapter.timePicker.getCurrentMinute());
                  } else {
                     holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("hour", holder.adapter.timePicker.getHour());
                     holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("minutes", holder.adapter.timePicker.getMinute());
                  }
               }
               dialog.dismiss();
            }
         } catch (Exception e) {
            Log.e("textJson>>>", Log.getStackTraceString(e));
         }
      }
   }
}
