/*
 * Handles clicks in the SkinPickerPage popup: the photo button starts a capture and the gallery
 * button opens the gallery, and either one then closes the popup if it is still showing.
 */
package unnamed;

import android.view.View;

final class DialogClickListener
  implements View.OnClickListener
{
  final SkinPickerPage page;

  DialogClickListener(SkinPickerPage page)
  {
    this.page = page;
  }

  @Override
  public final void onClick(View view)
  {
    // The flag is set before the id check, so a click on any other view sets it as well.
    this.page.autoFinish = true;
    switch (view.getId())
    {
    case R.id.take_photo:
      SkinPickerPage.takePhoto(this.page);
      if (this.page.popup.isShowing())
        this.page.popup.dismiss();
      break;
    case R.id.native_pic:
      this.page.openGallery();
      if (this.page.popup.isShowing())
        this.page.popup.dismiss();
      break;
    default:
      break;
    }
  }
}
