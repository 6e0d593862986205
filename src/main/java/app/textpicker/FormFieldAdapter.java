/*
 * Shows a form built from a JSONArray, one row per object. Each object's "type" decides how the
 * row's text input is set up: letters-and-spaces text, a numeric counter, or a date chosen through
 * a picker dialog. The array is shared by reference with the date listeners, which write picked
 * values back into it, so whoever holds the array sees the edits. The adapter also holds the views
 * of the currently open date dialog, so only one such dialog is expected at a time.
 */
package app.textpicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.res.util.FontUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrovia.photovideostatusmaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFieldAdapter extends RecyclerView.Adapter {
   public Activity activity;
   /**
    * Set by DatePickerClickListener each time the dialog opens and read by DateTimeConfirmListener
    * and DateClearListener. It is null until a date field is first tapped.
    */
   public CardView cardView;
   public TextView cancelView;
   public TextView clearView;
   public DatePicker datePicker;
   /**
    * Every element needs "type", "label" and "replaced_value". Date elements also need is_time,
    * format, date, month and year, and timed ones need hour and minutes.
    */
   public JSONArray formItems;
   public FrameLayout frameLayout;
   public TextView okView;
   public TimePicker timePicker;

   public FormFieldAdapter(JSONArray formItems, Activity activity) {
      this.formItems = formItems;
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return this.formItems.length();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FormFieldAdapter.FormFieldViewHolder holder = (FormFieldAdapter.FormFieldViewHolder)viewHolder;

      try {
         JSONObject field = this.formItems.getJSONObject(position);
         String type = field.getString("type");
         // Any other type binds nothing for the row.
         switch (type) {
            case "text":
               holder.bindTextField(field);
               break;
            case "counter":
               holder.bindCounter(field);
               break;
            case "date":
               holder.bindDateField(field);
               break;
         }
      } catch (JSONException e) {
         Log.e("textJson>>>", Log.getStackTraceString(e));
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FormFieldAdapter.FormFieldViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_layout_text_picker, parent, false));
   }

   public class FormFieldViewHolder extends RecyclerView.ViewHolder {
      public TextInputEditText editText;
      public TextInputLayout inputLayout;
      /**
       * True once the time picker is showing in the open date dialog. DateTimeConfirmListener uses
       * it to decide whether OK advances to the time step or finishes.
       */
      public boolean timeShown;
      final FormFieldAdapter adapter;

      public FormFieldViewHolder(View itemView) {
         super(itemView);
         this.adapter = FormFieldAdapter.this;
         this.editText = (TextInputEditText)itemView.findViewById(R.id.et_name);
         this.inputLayout = (TextInputLayout)itemView.findViewById(R.id.til_name);
         this.timeShown = false;
      }

      /**
       * An empty replaced_value leaves the current text as it is. A missing key throws, which
       * skips the rest of the setup and is only logged.
       */
      public void bindCounter(JSONObject json) {
         // A numeric keyboard.
         this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);

         try {
            this.inputLayout.setHint(json.getString("label"));
            this.inputLayout.setTypeface(FontUtils.getFont(this.adapter.activity, R.font.raleway_bold));
            if (!json.getString("replaced_value").isEmpty()) {
               this.editText.setText(json.getString("replaced_value"));
            }

            // The first field takes the focus
            if (this.getAdapterPosition() == 0) {
               this.editText.requestFocus();
            }
         } catch (JSONException e) {
            Log.e("textJson>>>", Log.getStackTraceString(e));
         }

      }

      @SuppressLint("SetTextI18n")
      public void bindDateField(JSONObject json) {
         this.editText.setInputType(InputType.TYPE_CLASS_TEXT);

         try {
            this.inputLayout.setHint(json.getString("label"));
            this.inputLayout.setTypeface(FontUtils.getFont(this.adapter.activity, R.font.raleway_bold));
            if (!json.getString("replaced_value").isEmpty()) {
               this.editText.setText(json.getString("replaced_value"));
            }

            // With touch focus turned off, a tap does not open the keyboard but reaches the click
            // listener, which opens the date dialog.
            this.editText.setFocusableInTouchMode(false);
            // The listener keeps this JSONObject, and the dialog restores the saved date and time
            // from it.
            this.editText.setOnClickListener(new DatePickerClickListener(this, json));
         } catch (JSONException e) {
            Log.e("textJson>>>", Log.getStackTraceString(e));
         }

      }

      public void bindTextField(JSONObject json) {
         try {
            // The first field takes the focus
            if (this.getAdapterPosition() == 0) {
               this.editText.requestFocus();
            }

            this.inputLayout.setTypeface(FontUtils.getFont(this.adapter.activity, R.font.raleway_bold));
            this.inputLayout.setHint(json.getString("label"));
            if (!json.getString("replaced_value").isEmpty()) {
               // This text is set before the filter is installed, and setFilters applies only to
               // later edits. So a saved value containing digits is still shown.
               this.editText.setText(json.getString("replaced_value").toLowerCase());
            }

            // setFilters replaces the view's whole filter array, so any earlier filter on this
            // field, such as a length limit, is dropped.
            LetterOnlyFilter filter = LetterOnlyFilter.INSTANCE;
            this.editText.setFilters(new InputFilter[]{filter});
         } catch (JSONException e) {
            Log.e("textJson>>>", Log.getStackTraceString(e));
         }

      }
   }
}
