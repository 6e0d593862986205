/*
 * An input filter for text fields, shared as one stateless INSTANCE.
 */
package app.textpicker;

import android.text.InputFilter;
import android.text.Spanned;

/** Rejects input that contains anything other than letters and spaces. */
public final class LetterOnlyFilter implements InputFilter {
   public static final LetterOnlyFilter INSTANCE = new LetterOnlyFilter();

   @Override
   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Only the inserted range from start to end is checked. Returning "" drops the whole
      // insertion, so pasting "ab1" adds nothing, while null keeps "ab c" as typed. isSpaceChar
      // accepts Unicode space separators but not tabs or newlines.
      while(start < end) {
         if (!Character.isLetter(source.charAt(start)) && !Character.isSpaceChar(source.charAt(start))) {
            return "";
         }

         ++start;
      }

      return null;
   }
}
