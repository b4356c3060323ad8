/*
 * Holds the four item views of one inflated page, with each item's title TextView and cover
 * ImageView. RecommendPanel fills it and sets it as the page view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PageViewHolder {

	final RecommendPanel owner;
	View firstItem;
	View secondItem;
	View thirdItem;
	View fourthItem;
	TextView firstTitle;
	TextView secondTitle;
	TextView thirdTitle;
	TextView fourthTitle;
	ImageView firstCover;
	ImageView secondCover;
	ImageView thirdCover;
	ImageView fourthCover;

	PageViewHolder(RecommendPanel panel) {
		this.owner = panel;
	}

}
