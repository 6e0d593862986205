/*
 * Dismisses the given dialog on click. The date picker dialog uses it for Cancel, which leaves the
 * stored values unchanged.
 */
package app.textpicker;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
   public final Dialog dialog;

   public DismissDialogListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
