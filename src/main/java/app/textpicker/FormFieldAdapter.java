package app.textpicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.InputFilter;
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

/**
 * Builds one form row per JSON object in formItems, and each object's "type" picks the binding.
 * The date dialog's views are stored here and shared by all rows; each dialog that opens replaces
 * them.
 */
public class FormFieldAdapter extends RecyclerView.Adapter {
   public Activity activity;
   public CardView cardView;
   public TextView cancelView;
   public TextView clearView;
   public DatePicker datePicker;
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

      StringBuilder message;
      try {
         JSONObject field = this.formItems.getJSONObject(position);
         String type = field.getString("type");
         // Resolve the field type: 0 text, 1 counter, 2 date
         int typeIndex = type.hashCode();
         // Each constant must stay the hashCode of the string compared beneath it. The equals
         // check keeps a colliding string at -1.
         if (typeIndex != 3076014) {
            if (typeIndex != 3556653) {
               if (typeIndex == 957830652) {
                  if (type.equals("counter")) {
                     typeIndex = 1;
                  } else {
                     typeIndex = -1;
                  }
               } else {
                  typeIndex = -1;
               }
            } else if (type.equals("text")) {
               typeIndex = 0;
            } else {
               typeIndex = -1;
            }
         } else if (type.equals("date")) {
            typeIndex = 2;
         } else {
            typeIndex = -1;
         }

         // Any other type, including -1, binds nothing for the row.
         if (typeIndex != 0) {
            if (typeIndex != 1) {
               if (typeIndex == 2) {
                  holder.bindDateField(field);
               }
            } else {
               holder.bindCounter(field);
            }
         } else {
            holder.bindTextField(field);
         }
      } catch (JSONException e) {
         // A missing "type" or a bad index ends here, and the row is logged and left unbound.
         message = new StringBuilder();
         message.append("");
         message.append(Log.getStackTraceString(e));
         Log.e("textJson>>>", message.toString());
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
       * Set once the date dialog has moved to its time picker. The constructor starts it false.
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

      public void bindCounter(JSONObject json) {
         // 2 is InputType.TYPE_CLASS_NUMBER, which gives a numeric keyboard.
         this.editText.setInputType(2);

         StringBuilder message;
         try {
            // "label" and "replaced_value" must be present. getString throws on a missing key, and
            // the rest of the binding is skipped.
            this.inputLayout.setHint(json.getString("label"));
            this.inputLayout.setTypeface(FontUtils.getFont(this.adapter.activity, R.font.raleway_bold));
            // An empty replaced value leaves whatever text the field already holds.
            if (!json.getString("replaced_value").isEmpty()) {
               this.editText.setText(json.getString("replaced_value"));
            }

            // The first field takes the focus
            if (this.getAdapterPosition() == 0) {
               this.editText.requestFocus();
            }
         } catch (JSONException e) {
            message = new StringBuilder();
            message.append("");
            message.append(Log.getStackTraceString(e));
            Log.e("textJson>>>", message.toString());
         }

      }

      @SuppressLint("SetTextI18n")
      public void bindDateField(JSONObject json) {
         // 1 is InputType.TYPE_CLASS_TEXT.
         this.editText.setInputType(1);

         StringBuilder message;
         try {
            this.inputLayout.setHint(json.getString("label"));
            this.inputLayout.setTypeface(FontUtils.getFont(this.adapter.activity, R.font.raleway_bold));
            if (!json.getString("replaced_value").isEmpty()) {
               this.editText.setText(json.getString("replaced_value"));
            }

            // With touch-mode focus turned off, a tap reaches the click listener instead of
            // raising the keyboard.
            this.editText.setFocusableInTouchMode(false);
            this.editText.setOnClickListener(new DatePickerClickListener(this, json));
         } catch (JSONException e) {
            message = new StringBuilder();
            message.append("");
            message.append(Log.getStackTraceString(e));
            Log.e("textJson>>>", message.toString());
         }

      }

      public void bindTextField(JSONObject json) {
         StringBuilder message;
         try {
            // The first field takes the focus
            if (this.getAdapterPosition() == 0) {
               this.editText.requestFocus();
            }

            this.inputLayout.setTypeface(FontUtils.getFont(this.adapter.activity, R.font.raleway_bold));
            this.inputLayout.setHint(json.getString("label"));
            if (!json.getString("replaced_value").isEmpty()) {
               // The prefilled text is lowercased. It is set before the filter below, so it is not
               // limited to letters.
               this.editText.setText(json.getString("replaced_value").toLowerCase());
            }

            LetterOnlyFilter filter = LetterOnlyFilter.INSTANCE;
            // setFilters replaces any earlier filters on this field rather than adding to them.
            this.editText.setFilters(new InputFilter[]{filter});
         } catch (JSONException e) {
            message = new StringBuilder();
            message.append("");
            message.append(Log.getStackTraceString(e));
            Log.e("textJson>>>", message.toString());
         }

      }
   }
}
