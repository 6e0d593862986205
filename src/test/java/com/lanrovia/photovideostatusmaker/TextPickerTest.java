/*
 * Robolectric tests of the text picker that a template's text slot opens, and of the values it
 * hands back. The first test goes from the maker's third slot into TextPickerActivity, fills a
 * name and a date, and takes the result with Done. It then feeds that result back to the maker and
 * checks that reopening the slot and exporting both use the new texts. The second test builds the
 * picker straight from a hand-made TextJSON extra to check the three case transforms and a date
 * field that asks for the date and then the time. Rows are read through the two helpers at the
 * end, which need the rows to be laid out first.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.lanrovia.photovideostatusmaker.Activity.VideoMakerActivity;
import com.lanrovia.photovideostatusmaker.Addtext.TextPickerActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 10: the text slot, TextPickerActivity's fields, transforms and date/time pickers. */
public class TextPickerTest extends AppTest {

    @Test
    public void textSlotEditsTheTemplateTextsAndTheExportUsesThem() throws Exception {
        downloadTemplate("bday01");
        VideoMakerActivity maker = openMaker("bday01");
        RecyclerView slots = maker.imageRecyclerView;
        // The bday01 maker shows three slots, and the one at index 2 is the text slot tapped next.
        assertEquals(3, slots.getChildCount());
        slots.getChildAt(2).findViewById(R.id.cv_parent_layout).performClick();

        // The maker starts the picker for a result; this intent builds the picker here and is
        // handed back with the result further down.
        Intent textIntent = shadowOf(maker).getNextStartedActivityForResult().intent;
        assertEquals(TextPickerActivity.class.getName(), textIntent.getComponent().getClassName());
        TextPickerActivity picker = Robolectric.buildActivity(TextPickerActivity.class, textIntent).setup().get();
        RecyclerView fields = picker.recyclerView;
        // The rows may not be attached when setup returns, so the test polls until both exist
        // before reading hints or fields.
        waitUntil("the fields", () -> fields.getChildCount() == 2);
        assertEquals("Your Name", hint(fields, 0));
        assertEquals("Birthday Date", hint(fields, 1));

        field(fields, 0).setText("ria sen");
        field(fields, 1).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker)).updateDate(2024, 2, 9);
        // DatePicker counts months from zero, so month 2 with day 9 is written back as 09 Mar 2024
        // once OK is tapped.
        dateDialog.findViewById(R.id.tvOk).performClick();
        assertEquals("09 Mar 2024", field(fields, 1).getText().toString());

        picker.findViewById(R.id.cvDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        JSONArray values = new JSONArray(result.getStringExtra("TextValues"));
        // "ria sen" was typed but the returned value is upper-cased, so Done applies the
        // template's transform to the name field before building the result.
        assertEquals("RIA SEN", values.getJSONObject(0).getString("replaced_value"));
        assertEquals("09 Mar 2024", values.getJSONObject(1).getString("replaced_value"));

        // Delivering the picker's result to the maker stands in for the picker finishing;
        // reopening the slot then checks that the saved date is passed back into the new picker.
        shadowOf(maker).receiveResult(textIntent, Activity.RESULT_OK, result);
        maker.imageRecyclerView.getChildAt(2).findViewById(R.id.cv_parent_layout).performClick();
        Intent again = shadowOf(maker).getNextStartedActivityForResult().intent;
        RecyclerView refilled = Robolectric.buildActivity(TextPickerActivity.class, again).setup().get().recyclerView;
        waitUntil("the fields again", () -> refilled.getChildCount() == 2);
        assertEquals("09 Mar 2024", field(refilled, 1).getText().toString());
        maker.exportButton.performClick();
        // The first entry under the "====" tag is taken as the export command, and both edited
        // texts must appear in it as text='...' values.
        String command = ShadowLog.getLogsForTag("====").get(0).msg;
        assertTrue(command, command.contains("text='RIA SEN'") && command.contains("text='09 Mar 2024'"));
        // The test waits for the export to finish rather than leaving it running after the
        // assertions.
        waitUntil("the export", () -> maker.exportComplete);
    }

    @Test
    public void doneTransformsTheTextsAndADateTimeFieldTakesDateThenTime() throws Exception {
        // org.json accepts these unquoted keys and single-quoted strings. The fourth entry is a
        // date field whose format ends in hours, minutes and AM/PM, and is_time makes it ask for a
        // time too.
        JSONArray texts = new JSONArray("[{type:text,label:A,replace_key:'{a}',text_transform:uppercase},"
                + "{type:text,label:B,replace_key:'{b}',text_transform:lowercase},"
                + "{type:text,label:C,replace_key:'{c}',text_transform:capitalize},"
                + "{type:date,label:D,replace_key:'{d}',text_transform:none,format:'dd MMM yyyy hh.mm a',is_time:true}]");
        for (int i = 0; i < texts.length(); i++) {
            // Each entry starts with an empty replaced_value and zeroed date and time parts, the
            // same keys the result carries back, as the hour check at the end shows.
            texts.getJSONObject(i).put("replaced_value", "").put("date", 0).put("month", 0).put("year", 0).put("hour", 0).put("minutes", 0);
        }
        Intent open = new Intent(app, TextPickerActivity.class).putExtra("TextJSON", texts.toString());
        TextPickerActivity picker = Robolectric.buildActivity(TextPickerActivity.class, open).setup().get();
        RecyclerView fields = picker.recyclerView;
        waitUntil("the fields", () -> fields.getChildCount() == 4);
        // The same mixed-case text goes into the first three fields, so the outputs differ only by
        // transform: uppercase gives HELLO WORLD, lowercase gives hello world, capitalize gives
        // Hello World.
        for (int i = 0; i < 3; i++) {
            field(fields, i).setText("hELLO wORLD");
        }

        field(fields, 3).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker)).updateDate(2024, 11, 31);
        // Month 11 is December. With is_time set, this first OK does not save; it hides the date
        // picker and shows the time picker in the same dialog.
        dateDialog.findViewById(R.id.tvOk).performClick();
        TimePicker time = dateDialog.findViewById(R.id.timePicker);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(View.GONE, dateDialog.findViewById(R.id.datePicker).getVisibility());
        time.setHour(18);
        time.setMinute(45);
        // The second OK saves: 18:45 in the hh.mm a format reads 06.45 PM.
        dateDialog.findViewById(R.id.tvOk).performClick();
        assertEquals("31 Dec 2024 06.45 PM", field(fields, 3).getText().toString());

        // Opened again, the first OK again moves on to the time instead of saving.
        field(fields, 3).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tvOk).performClick();
        assertTrue(again.isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.timePicker).getVisibility());
        // Cancel closes the reopened dialog without a change, so Done still returns the value
        // picked earlier.
        again.findViewById(R.id.tvCancel).performClick();

        picker.findViewById(R.id.cvDone).performClick();
        JSONArray values = new JSONArray(shadowOf(picker).getResultIntent().getStringExtra("TextValues"));
        assertEquals("HELLO WORLD", values.getJSONObject(0).getString("replaced_value"));
        assertEquals("hello world", values.getJSONObject(1).getString("replaced_value"));
        assertEquals("Hello World", values.getJSONObject(2).getString("replaced_value"));
        assertEquals("31 Dec 2024 06.45 PM", values.getJSONObject(3).getString("replaced_value"));
        // The text shows 06 PM, while the stored hour keeps the 24-hour value 18.
        assertEquals(18, values.getJSONObject(3).getInt("hour"));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers wait
     * for the rows first.
     */
    private static EditText field(RecyclerView fields, int position) {
        return fields.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_name);
    }

    private static String hint(RecyclerView fields, int position) {
        // The hint on the row's TextInputLayout is the label text the test compares, such as Your
        // Name.
        TextInputLayout layout = fields.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.til_name);
        return layout.getHint().toString();
    }
}
