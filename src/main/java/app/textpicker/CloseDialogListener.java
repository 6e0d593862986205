/*
 * Dismisses the given dialog on click. The date picker dialog attaches it to its close frame.
 */
package app.textpicker;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
   public final Dialog dialog;

   public CloseDialogListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
