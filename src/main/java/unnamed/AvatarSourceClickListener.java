/*
 * Handles taps in the photo-source list: position 0 starts the camera, position 1 opens the image
 * picker, and either one then cancels the owner's source dialog if it exists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class AvatarSourceClickListener implements AdapterView.OnItemClickListener {
    final UserInfoPage2 owner;

    AvatarSourceClickListener(UserInfoPage2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
            // Positions follow the order in which showPhotoSourceDialog adds its two items; any
            // other position does nothing.
            switch (position) {
            case 0:
            	owner.takePhoto();
            	
    			if(owner.sourceDialog != null){
    				owner.sourceDialog.cancel();
    			}	
            	break;
            case 1:
            	owner.pickImage();
            	
    			if(owner.sourceDialog != null){
    				owner.sourceDialog.cancel();
    			}	
            	break;
			default:
				break;
            }
            
    }
}
