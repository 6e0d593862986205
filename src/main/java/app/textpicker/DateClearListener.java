/*
 * Clears a date field from the picker dialog. It empties the row's text, closes the dialog and
 * sets that row's stored date, month and year to 0. DatePickerClickListener reads a date of 0 as
 * no saved date.
 */
package app.textpicker;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONException;

public final class DateClearListener implements View.OnClickListener {
   public final FormFieldAdapter.FormFieldViewHolder holder;
   public final Dialog dialog;

   public DateClearListener(FormFieldAdapter.FormFieldViewHolder holder, Dialog dialog) {
      this.holder = holder;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      FormFieldAdapter.FormFieldViewHolder holder = this.holder;
      Dialog dialog = this.dialog;
      // A position of -1 means the holder is no longer bound to a row, so there is no JSON element
      // to reset.
      if (holder.getAdapterPosition() != -1) {
         holder.editText.setText("");
         dialog.dismiss();
         try {
            holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("date", 0);
            holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("month", 0);
            holder.adapter.formItems.getJSONObject(holder.getAdapterPosition()).put("year", 0);
         } catch (JSONException e) {
            Log.e("textJson>>>", Log.getStackTraceString(e));
         }
      }
   }
}
