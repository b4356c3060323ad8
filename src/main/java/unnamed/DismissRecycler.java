/*
 * Releases an EmoticonDialog's resources when the dialog is dismissed. It hands every bitmap in
 * the emoticon list to CommonUtils.recycleBitmap and clears that list, then does the same for the
 * gif list. It then passes null to the dialog's static reset helpers for the adapters, views, tab
 * host and current tag. Any exception is printed and ends the remaining steps, so a failure in the
 * emoticon pass leaves the gif pass unrun.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import java.util.Iterator;

final class DismissRecycler implements DialogInterface.OnDismissListener {
   final EmoticonDialog owner;

   DismissRecycler(EmoticonDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      try {
         Iterator iterator = this.owner.emoBitmaps.iterator();

         while(iterator.hasNext()) {
            Bitmap bitmap = (Bitmap)iterator.next();
            CommonUtils.recycleBitmap(bitmap);
         }

         this.owner.emoBitmaps.clear();
         EmoticonDialog.resetEmoAdapter(this.owner, null);
         iterator = this.owner.gifBitmaps.iterator();

         while(iterator.hasNext()) {
            Bitmap bitmap = (Bitmap)iterator.next();
            CommonUtils.recycleBitmap(bitmap);
         }

         this.owner.gifBitmaps.clear();
         EmoticonDialog.resetGifAdapter(this.owner, null);
         EmoticonDialog.resetEmoView(this.owner, null);
         EmoticonDialog.resetGifView(this.owner, null);
         EmoticonDialog.resetTabHost(this.owner, null);
         EmoticonDialog.resetCurrentTag(this.owner, null);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
