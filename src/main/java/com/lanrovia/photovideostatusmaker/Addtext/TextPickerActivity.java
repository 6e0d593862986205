/*
 * Shows a full-screen list of editable text fields built from the JSON array in the "TextJSON"
 * extra, and returns the edited array to the caller. onCreate parses the array and gives it to a
 * FormFieldAdapter on a vertical RecyclerView. collectTextValues reads each visible row's EditText
 * through the list's LinearLayoutManager and applies the item's text_transform. It writes the
 * results into the shared textJson array in place, then sets that array as the activity result
 * before closing.
 */
package com.lanrovia.photovideostatusmaker.Addtext;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.textpicker.FormFieldAdapter;
import app.textpicker.LayoutManagerClickListener;
import app.textpicker.TextPickerClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrovia.photovideostatusmaker.R;

import org.json.JSONArray;
import org.json.JSONException;

public class TextPickerActivity extends AppCompatActivity {
    public CardView doneCard;
    public FormFieldAdapter adapter;

    /**
     * The same array object the adapter displays, so index i here matches adapter position i when
     * collectTextValues writes replaced_value back into it.
     */
    public JSONArray textJson;
    public RecyclerView recyclerView;
    public RelativeLayout closeDialogLayout;
    public LinearLayout bottomLayout;
    public LinearLayout mainLayout;
    public Activity activity;

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Portrait is requested on every API level except 26. The second call replaces the first,
        // so the request that stays is sensor portrait, which allows either portrait direction.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.text_picker);

        doneCard = findViewById(R.id.cvDone);
        recyclerView = findViewById(R.id.rvPicker);
        closeDialogLayout = findViewById(R.id.layout_close_dialog);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
        mainLayout = findViewById(R.id.layout_main);
        activity = TextPickerActivity.this;

        // Setting even a null listener marks these views clickable, so taps inside them are
        // consumed rather than passed to views behind them.
        mainLayout.setOnClickListener(null);
        bottomLayout.setOnClickListener(null);
        closeDialogLayout.setOnClickListener(new TextPickerClickListener(this));

        try {
              // If parsing throws JSONException, nothing below runs: adapter stays null, the list
              // has no layout manager and the done card gets no listener.
              JSONArray jSONArray = new JSONArray(getIntent().getStringExtra("TextJSON"));
              Log.e("kkkkkkkkkkkkkkk", "...............jSONArray.........." + jSONArray);
              textJson = jSONArray;
            adapter = new FormFieldAdapter(textJson, activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // collectTextValues looks rows up by position through a LinearLayoutManager; the
            // manager passed here is the one attached to the list.
            doneCard.setOnClickListener(new LayoutManagerClickListener(TextPickerActivity.this, layoutManager));
        } catch (JSONException e) {
            Log.e("TextJSON>>>", Log.getStackTraceString(e));
        }
    }

    public void onCloseClick(View v) {
        onBackPressed();
    }


    /**
     * Loops over every adapter position, but findViewByPosition returns null for rows not
     * currently laid out. Only on-screen rows are read, so off-screen items keep their previous
     * replaced_value. An exception on one item, such as a missing "type" or "text_transform" key,
     * is logged and the loop moves on. The result always sets changes=true and carries the whole
     * array, including untouched items.
     */
    public void collectTextValues(LinearLayoutManager layoutManager) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            try {
                LinearLayout childView = (LinearLayout) layoutManager.findViewByPosition(i);

                EditText etName = null;
                if (childView != null) {
                    etName = (EditText) childView.findViewById(R.id.et_name);
                }

                if (etName != null) {
                    String current_text = textJson.getJSONObject(i).getString("replaced_value");

                    // A cleared field stores "" as replaced_value. Non-empty text is transformed
                    // only when the item's type is "text"; other types are stored exactly as
                    // typed.
                    if (!etName.getText().toString().isEmpty()) {
                        String stemp = etName.getText().toString();

                        if (textJson.getJSONObject(i).getString("type").equals("text")) {
                            String text_transform = textJson.getJSONObject(i).getString("text_transform");
                            // Any text_transform value other than these three leaves the text
                            // unchanged.
                            switch (text_transform) {
                                case "uppercase": {
                                    stemp = stemp.toUpperCase();
                                    break;
                                }
                                case "lowercase": {
                                    stemp = stemp.toLowerCase();
                                    break;
                                }
                                // The first non-whitespace character after whitespace or at the
                                // start is title-cased and the rest are lower-cased, with
                                // whitespace kept as is; "hELLO  wORLD" becomes "Hello  World".
                                case "capitalize": {
                                    if (stemp != null) {
                                        StringBuilder sb = new StringBuilder(stemp);
                                        int sz = sb.length();
                                        boolean cap = true;
                                        for (int j = 0; j < sz; j++) {
                                            char c = sb.charAt(j);
                                            if (Character.isWhitespace(c)) {
                                                cap = true;
                                            } else if (cap) {
                                                sb.setCharAt(j, Character.toTitleCase(c));
                                                cap = false;
                                            } else {
                                                sb.setCharAt(j, Character.toLowerCase(c));
                                            }
                                        }
                                        stemp = sb.toString();
                                    }
                                    break;
                                }
                            }
                        }

                        textJson.getJSONObject(i).put("replaced_value", stemp);
                    } else {
                        textJson.getJSONObject(i).put("replaced_value", "");
                    }

                    if (etName.getText().toString().equalsIgnoreCase(current_text)) {
                        continue;
                    }
                }
            } catch (Exception ex) {
                Log.e("textJson>>>", Log.getStackTraceString(ex));
            }
        }
        Intent intent = new Intent();
        intent.putExtra("IsTextPicker", true);
        intent.putExtra("TextValues", textJson.toString());
        intent.putExtra("changes", true);
        // setResult must come before onBackPressed, which finishes the activity, so the caller
        // receives RESULT_OK with these extras.
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
