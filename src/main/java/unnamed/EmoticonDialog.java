/*
 * A dialog that lets the user pick an emoticon and inserts its text into a target EditText.
 * onCreate builds a TabHost with one static-emoticon tab or, when mode is 1, a second animated-GIF
 * tab. Each tab's grid is inflated on first request by createEmojiView or createGifView and cached
 * in emoView or gifView. The icon bitmaps are decoded once in onCreate into emoBitmaps and
 * gifBitmaps, which are handed to the grid adapters. A grid click reaches onEmojiItemClick, which
 * picks the text by the current tab and tabType, checks maxLength, inserts it and dismisses the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

public final class EmoticonDialog extends Dialog {
    /**
     * Tag of the static-emoticon tab; it is also the fallback tag in getViewForTag, getTabTag and
     * currentTag.
     */
    private static final String TAB_EMO_TAG = "def_emo_tag";
    private static final String TAB_GIF_EMO_TAG = "def_gif_emo_tag";
    Context context;
    View emoView;
    View gifView;
    EmoticonGifListAdapter emoAdapter;
    ListTaskAdapter gifAdapter;
    ArrayList<Bitmap> emoBitmaps = new ArrayList();
    ArrayList<Bitmap> gifBitmaps = new ArrayList();
    EditText editText;
    /**
     * Chooses the text table for the first tab: 1, 2 and 3 pick the three alternative replacement
     * arrays in ActivityHelper, and any other value picks emojiKeys.
     */
    int tabType = 0;
    /**
     * A value of 1 adds the GIF tab and decodes the GIF bitmaps; any other value gives one
     * emoticon tab.
     */
    int mode = 0;
    TabHost tabHost;
    String currentTag;
    /**
     * A value of 0 or less means the target text has no length limit.
     */
    int maxLength;
    TextCallback gifListener;
    TextCallback emoListener;

    private EmoticonDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    private EmoticonDialog(Context context, int style) {
        this(context);
        this.mode = style;
    }

    /**
     * Returns the emoticon panel's measured height once it has been laid out. Before that, while
     * the view is null or its height is 0, it returns -2, which equals
     * ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    private int getPanelHeight() {
        if ((this.emoView != null) && (this.emoView.getHeight() != 0))
            return this.emoView.getHeight();
        return -2;
    }

    /**
     * Any tag other than the GIF tag, including null, gets the emoticon view.
     */
    private View getViewForTag(String tag) {
        if ("def_gif_emo_tag".equals(tag)) {
            return createGifView();
        }
        return createEmojiView();
    }

    private void setTabType(int type) {
        this.tabType = type;
    }

    /**
     * position indexes the chosen array directly, so it must lie within the array that backs the
     * grid being shown.
     */
    private void onEmojiItemClick(AdapterView<?> adapterView, View view, int position, long id, TextCallback back) {
        Object emoOrGifText = null;
        int index = this.editText.getSelectionStart();
        Editable editable = this.editText.getText();

        // Tab index 1 exists only in mode 1, so the GIF names are used only there. Every other
        // case falls through to the table chosen by tabType.
        int currentIndex = this.tabHost.getCurrentTab();
        if (currentIndex == 1) {
            emoOrGifText = ActivityHelper.gifjiNames[position];
        } else if (this.tabType == 1) {
            emoOrGifText = ActivityHelper.weiboReplacements[position];
        } else if (this.tabType == 2) {
            emoOrGifText = ActivityHelper.tencentReplacements[position];
        } else if (this.tabType == 3) {
            emoOrGifText = ActivityHelper.renrenReplacements[position];
        } else {
            emoOrGifText = ActivityHelper.emojiKeys[position];
        }

        // Text is inserted only when no callback is passed and an EditText is set. With a callback
        // nothing is inserted here, but the dialog is still dismissed.
        if ((back == null) && (this.editText != null)) {
            // Example: with maxLength 10, current text length 8 and a 3-character code, 8 + 3 = 11
            // > 10, so the text is left unchanged; a maxLength of 0 skips the check. When the user
            // selected backwards, start can exceed end, so the replace orders the two with min and
            // max.
            if ((this.maxLength <= 0) || (this.editText.getText().length() + ((CharSequence) emoOrGifText).length() <= this.maxLength)) {
                // With a selection, only the selected range is replaced.
                if (this.editText.hasSelection())
                    editable.replace(Math.min(index, this.editText.getSelectionEnd()),
                            Math.max(index, this.editText.getSelectionEnd()), (CharSequence) emoOrGifText);
                else {
                    // Without a selection, the code goes in at the cursor position.
                    editable.insert(index, (CharSequence) emoOrGifText);
                }
            }
        }
        // dismiss also triggers the DismissRecycler listener registered in onCreate.
        dismiss();
    }

    private void setEditText(EditText editText) {
        this.editText = editText;
    }

    private void setEditTextWithLimit(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    /**
     * Returns 1 for the GIF tag in mode 1 and 0 otherwise. getTabIndex exposes it, and the value
     * matches the GIF tab's index in mode 1.
     */
    private int isGifTab(String tag) {
        int result = 0;
        if (1 == this.mode) {
            result = "def_gif_emo_tag".equals(tag) ? 1 : 0;
        }
        return result;
    }

    /**
     * Maps a tab position back to its tag: position 1 gives the GIF tag only in mode 1, and every
     * other case gives the emoticon tag.
     */
    private String getTabTag(int position) {
        String tag = "def_emo_tag";
        if (1 == this.mode) {
            tag = position == 1 ? "def_gif_emo_tag" : "def_emo_tag";
        }
        return tag;
    }

    private void setEmoListener(TextCallback emoListener) {
        this.emoListener = emoListener;
    }

    private void setGifListener(TextCallback gifListener) {
        this.gifListener = gifListener;
    }

    /**
     * Builds the emoticon grid on the first call and returns the cached view after that. Labels
     * from emojiKeys and icon ids from emojiIcons are paired by index, so both arrays must have
     * the same length and order. The adapter is given emoBitmaps, which onCreate fills in the same
     * order.
     */
    final View createEmojiView() {
        if (this.emoView == null) {
            this.emoView = LinearLayout.inflate(this.context,
                    R.layout.default_emo_grid, null);
            GridView gridView = ((GridView) this.emoView
                    .findViewById(R.id.emoGridView1));
            gridView.setOnItemClickListener(new ItemClickListener2(this));
            ArrayList<String> emotions = new ArrayList<String>();
            ArrayList<Integer> emoIds = new ArrayList<Integer>();
            for (CharSequence txt : ActivityHelper.emojiKeys) {
                emotions.add(txt.toString());
            }
            for (int resIcon : ActivityHelper.emojiIcons) {
                emoIds.add(Integer.valueOf(resIcon));
            }
            this.emoAdapter = new EmoticonGifListAdapter(this, emotions, emoIds,
                    this.emoBitmaps);
            gridView.setAdapter(this.emoAdapter);
        }
        return this.emoView;
    }

    /**
     * Builds the GIF grid the same way, pairing gifjiNames with gifjiResIds by index; gifBitmaps
     * is filled only in mode 1.
     */
    final View createGifView() {
        if (this.gifView == null) {
            this.gifView = LinearLayout.inflate(this.context,
                    R.layout.gif_emo_grid, null);
            GridView gridView = ((GridView) this.gifView
                    .findViewById(R.id.emoGridView1));
            gridView.setOnItemClickListener(new ItemClickListener3(this));
            ArrayList<String> emotions = new ArrayList<String>();
            ArrayList<Integer> emoIds = new ArrayList<Integer>();

            for (CharSequence txt : ActivityHelper.gifjiNames) {
                emotions.add(txt.toString());
            }
            for (int resIcon : ActivityHelper.gifjiResIds) {
                emoIds.add(Integer.valueOf(resIcon));
            }

            this.gifAdapter = new ListTaskAdapter(this, emotions, emoIds,
                    this.gifBitmaps);
            gridView.setAdapter(this.gifAdapter);
        }
        return this.gifView;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content width is 90 percent of the screen width; for example, a 720-pixel-wide
        // screen gives 648.
        View view = LinearLayout.inflate(this.context, R.layout.emo_dialog,
                null);
        setContentView(view, new ViewGroup.LayoutParams(
                (int) (0.9D * ScreenConfig.screenWidth),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnDismissListener(new DismissRecycler(this));

        tabHost = ((TabHost) this.findViewById(android.R.id.tabhost));
        // setup() must come before addTab when the TabHost is looked up by id rather than hosted
        // by a TabActivity.
        tabHost.setup();

        // Mode 1 builds two tabs with left and right indicator layouts: default emoticons at index
        // 0 and animated ones at index 1. onEmojiItemClick relies on this order when it treats
        // index 1 as the GIF tab.
        if (this.mode == 1) {
            View indictor1 = LinearLayout.inflate(this.context,
                    R.layout.emo_dialog_tab_left_button, null);
            TextView tv1 = (TextView) indictor1.findViewById(R.id.tv_title);
            tv1.setText("默认表情");
            this.tabHost.addTab(this.tabHost.newTabSpec("def_emo_tag")
                    .setContent(new TabFactory(this)).setIndicator(indictor1));

            View indictor2 = LinearLayout.inflate(this.context,
                    R.layout.emo_dialog_tab_right_button, null);
            TextView tv2 = (TextView) indictor2.findViewById(R.id.tv_title);
            tv2.setText("动态表情");

            this.tabHost.addTab(this.tabHost.newTabSpec("def_gif_emo_tag")
                    .setContent(new TabViewFactory(this))
                    .setIndicator(indictor2));
        } else {
            // Other modes build one tab whose indicator is not clickable and is styled as a title
            // bar with a prompt to choose an emoticon.
            View indictor1 = LinearLayout.inflate(this.context,
                    R.layout.im_emo_tab, null);
            indictor1.setClickable(false);
            TextView tv = (TextView) indictor1.findViewById(R.id.tv_title);
            tv.setBackgroundResource(R.drawable.common_base_alert_dialog_top_bg);
            tv.setText("请选择表情");
            tv.setTextColor(Color.WHITE);

            this.tabHost.addTab(this.tabHost.newTabSpec("def_emo_tag")
                    .setContent(new TabFactory(this)).setIndicator(indictor1));
        }

        // Right after tab 0 is selected, curTabIndex is 0, so currentTag starts as the emoticon
        // tag in both modes.
        this.tabHost.setCurrentTab(0);
        int curTabIndex = this.tabHost.getCurrentTab();
        this.currentTag = (1 == this.mode) ? (curTabIndex == 1 ? "def_gif_emo_tag"
                : "def_emo_tag")
                : "def_emo_tag";

        // The listener is attached after the initial selection, so the setCurrentTab(0) above does
        // not reach it.
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // Every emoticon icon is decoded into memory up front, one bitmap per resource, in the
        // same order as emojiIcons.
        for (int resId : ActivityHelper.emojiIcons) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.context
                    .getResources(), resId);
            this.emoBitmaps.add(bitmap);
        }
        // In other modes gifBitmaps stays empty.
        if (this.mode == 1)
            for (int resIcon : ActivityHelper.gifjiResIds) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.context
                        .getResources(), resIcon);
                this.gifBitmaps.add(bitmap);
            }
    }

    /**
     * The static methods from here to the end give other classes in the package access to this
     * dialog's private methods and fields. The reset methods overwrite the cached views, adapters,
     * tab host and current tag.
     */
    static int getPanelHeight(EmoticonDialog dialog) {
        return dialog.getPanelHeight();
    }

    static View getViewForTag(EmoticonDialog dialog, String tag) {
        return dialog.getViewForTag(tag);
    }

    static int getTabIndex(EmoticonDialog dialog, String tag) {
        return dialog.isGifTab(tag);
    }

    static void handleItemClick(EmoticonDialog dialog, AdapterView<?> adapterView, View view, int position, long id,
            TextCallback back) {
        dialog.onEmojiItemClick(adapterView, view, position, id, back);
    }

    static void resetEmoAdapter(EmoticonDialog dialog, EmoticonGifListAdapter adapter) {
        dialog.emoAdapter = adapter;
    }

    static void resetGifAdapter(EmoticonDialog dialog, ListTaskAdapter adapter) {
        dialog.gifAdapter = adapter;
    }

    static void resetEmoView(EmoticonDialog dialog, View view) {
        dialog.emoView = view;
    }

    static void resetGifView(EmoticonDialog dialog, View view) {
        dialog.gifView = view;
    }

    static void resetTabHost(EmoticonDialog dialog, TabHost tabHost) {
        dialog.tabHost = tabHost;
    }

    static void resetCurrentTag(EmoticonDialog dialog, String tag) {
        dialog.currentTag = tag;
    }
}
