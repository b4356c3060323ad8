/*
 * Copies the list's scroll position into the page's firstVisible and visibleCount fields on every
 * scroll. When scrolling stops, it asks the page to load avatars for the visible rows that still
 * have no icon.
 */
package unnamed;

import android.widget.AbsListView;

import java.util.ArrayList;

final class ScrollPreloadListener implements AbsListView.OnScrollListener {

  private final SearchPage searchPage;

  ScrollPreloadListener(SearchPage searchPage) {
    this.searchPage = searchPage;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount) {
    this.searchPage.firstVisible = firstVisibleItem;
    this.searchPage.visibleCount = visibleItemCount;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      int begin = this.searchPage.firstVisible;
      // With firstVisible 3 and visibleCount 6, rows 3 through 8 are checked; loading starts only
      // in the idle state, never while the list is still moving.
      int end = begin + this.searchPage.visibleCount;
      ArrayList pull = new ArrayList();
      for (int i = this.searchPage.firstVisible; i < end; i++) {
        AppInfo2 app = this.searchPage.adapter.getEntry(i);
        if (app.icon == null) {
          pull.add(app.title);
        }
      }
      if (pull.size() > 0) {
        this.searchPage.preloadAvatars(pull);
      }
    }
  }
}
