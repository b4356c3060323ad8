/*
 * Keeps a row of dot ImageViews in a container to mark the current page. dots holds them in order,
 * one shows the selected drawable and the rest the normal one, and currentIndex says which is
 * current. createDot builds each dot, and every add goes to both the list and the container so the
 * two stay aligned.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public final class PageIndicator {
	ViewGroup	container;
	int	currentIndex;
	List dots;
	Context context;
	int	normalRes;
	int selectedRes;

	private	PageIndicator(Context context, ViewGroup container, int selectedResId, int normalResId) {
		this.dots = new ArrayList();
		this.container = container;
		this.context = context;
		this.selectedRes = R.drawable.contact_list_recommend_viewpage_point_selected;
		this.normalRes = R.drawable.contact_list_recommend_viewpage_point_unselected;
	}

	public PageIndicator(Context context,
			ViewGroup container, int count,
			int selectedResId, int normalResId) {
		// Creates count dots with the first one selected; a count of zero or less adds none, and
		// currentIndex stays 0.
		this(context, container, R.drawable.contact_list_recommend_viewpage_point_selected,
				R.drawable.contact_list_recommend_viewpage_point_unselected);
		for (int i = 0;; i++) {
			if (i >= count) {
				return;
			}
			ImageView dot = createDot();
			if (i == 0)
				dot.setImageResource(selectedRes);
			this.dots.add(dot);
			this.container.addView(dot);
		}
	}

	private void addDot() {
		ImageView dot = createDot();
		if (dots.size() == 0) {
			dot.setImageResource(selectedRes);
		}
		dots.add(dot);
		container.addView(dot);
		// Points at the new last dot; with 3 dots, adding a fourth sets the index to 3.
		this.currentIndex = (-1 + dots.size());
	}

	private void addDots(int count) {
		for (int i = 0;; i++) {
			if (i >= count) {
				return;
			}
			ImageView dot = createDot();
			if (i == 0)
				dot.setImageResource(selectedRes);
			dots.add(dot);
			container.addView(dot);
		}
	}

	/**
	 * Removes the dot at currentIndex. If it was the last one, the previous dot is selected and
	 * the index steps back: 4 dots at index 3 become 3 dots at 2. Otherwise the dot that slid into
	 * that index is selected.
	 */
	private void removeLastDot() {
		boolean	isLast = false;
		if (currentIndex == -1 + dots.size())
			isLast = true;
		container.removeView((View) dots.get(currentIndex));
		dots.remove(currentIndex);
		if (!isLast) {
			((ImageView) dots.get(currentIndex))
					.setImageResource(selectedRes);
			return;
		}
		((ImageView) dots.get(-1 + currentIndex)).setImageResource(selectedRes);
			
		currentIndex = (-1 + currentIndex);
	}

	/**
	 * An index outside 0..size-1 leaves every dot normal.
	 */
	private void setCurrentIndex(int index) {
		currentIndex = index;
		for (int i = 0;; i++) {
			if (i >= dots.size())
				return;
			if (index == i) {
				((ImageView) dots.get(i))
						.setImageResource(selectedRes);
			} else {
				((ImageView)this.dots.get(i))
						.setImageResource(normalRes);
			}
		}

	}

	private ImageView createDot() {
		ImageView dot = new ImageView(this.context);
		dot.setPadding(4, 0, 4, 0);
		dot.setImageResource(normalRes);
		return dot;
	}

	/**
	 * Removes every child of the container and leaves currentIndex unchanged.
	 */
	private void clearDots() {
		this.dots.clear();
		this.container.removeAllViews();
	}
}
