/*
 * Activity that puts the contact_search_activity layout on screen when it is created.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class SearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.contact_search_activity);
		super.onCreate(savedInstanceState);
	}

 
}
