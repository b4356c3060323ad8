/*
 * Clears the text of the auto-complete edit box when the view it listens to is tapped.
 */
package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.adapter.AdvancedAutoCompleteTextView;

/**
 * 点击时，将autoComplete text view清空
 */
public final class ClearTextClickListener implements View.OnClickListener {
    /**
     * 构造方法
     * 
     * @param _view 自动联想编辑框
     * 
     */
    public ClearTextClickListener(final AdvancedAutoCompleteTextView _view) {
        this.textView = _view;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @param v 当前被单击的视图
     */
    @Override
    public void onClick(final View v) {
        // The text is cleared on the view that getAutoCompleteViewOf returns for the stored box;
        // the clicked view v is not used.
        AdvancedAutoCompleteTextView.getAutoCompleteViewOf(textView)
                .setText("");
    }

    /**
     * 自动联想编辑框
     */
    private final AdvancedAutoCompleteTextView textView;
}
