/*
 * Builds the quiet-hours settings panel: a checkbox plus start and end times, each with a row and
 * a button that open a picker. bindView inflates the layout once and wires the shared click and
 * check listeners. It then opens the private preferences and restores the saved times and checkbox
 * state. The listener classes read this panel's package-private fields and write back through the
 * editor created in bindView, so they save nothing until bindView has run. A static instance is
 * kept, and refreshContent clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;

public final class QuietHoursPanel extends BasePage {
    /**
     * StartTimeSetListener, EndTimeSetListener and ShowToggleListener write these same keys as
     * string literals, so renaming a key means changing it in both places.
     */
    private static final String START_HOUR_KEY = "start_hour";
    private static final String START_MINUTE_KEY = "start_minute";
    private static final String START_TIME_KEY = "start_time";
    private static final String END_TIME_KEY = "end_time";
    private static final String END_HOUR_KEY = "end_hour";
    private static final String END_MINUTE_KEY = "end_minute";
    public static final String SHOW_KEY = "is_show";
    TextView startText;
    TextView endText;
    ImageButton startButton;
    ImageButton endButton;
    private View endRow;
    CheckBox checkBox;
    /**
     * Created in bindView from prefs and null until then; the listeners check for null before
     * writing.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private View startRow;
    private ContactPrefs dataHolder;

    /**
     * One listener of each kind is created per panel and shared by every row, button and the
     * checkbox.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new ShowToggleListener(this);
    private View.OnClickListener clickListener = new QuietHoursClickListener(this);
    /**
     * getInstance builds a new panel only while this is null, whatever activity is passed.
     */
    static QuietHoursPanel instance;

    QuietHoursPanel(MainFrontActivity main) {
        super(main);
    }
  
    /**
     * Inflates and wires the views the same way bindView does but does not load preferences, so
     * prefs and editor stay null after it.
     */
    private View createView(Activity hostActivity, int position) {
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.item_quiet_hours, null);
        this.startButton = ((ImageButton) this.rootView.findViewById(R.id.start_pick));
        this.endButton = ((ImageButton) this.rootView.findViewById(R.id.end_pick));
        this.startText = ((TextView) this.rootView.findViewById(R.id.quiet_hours_start_text));
        this.endText = ((TextView) this.rootView.findViewById(R.id.quiet_hours_end_text));
        this.checkBox = ((CheckBox) this.rootView.findViewById(R.id.quiet_hours_checkbox));
        this.startRow = this.rootView.findViewById(R.id.quiet_hours_start_row);
        this.endRow = this.rootView.findViewById(R.id.quiet_hours_end_row);
        this.startRow.setOnClickListener(this.clickListener);
        this.endRow.setOnClickListener(this.clickListener);
        this.startButton.setOnClickListener(this.clickListener);
        this.endButton.setOnClickListener(this.clickListener);
        this.checkBox.setOnCheckedChangeListener(this.checkListener);
        return this.rootView;
    }
 
    private static QuietHoursPanel getInstance(MainFrontActivity main) {
        if (instance == null)
            instance = new QuietHoursPanel(main);
	    return(instance);
    }
 
    /**
     * Pads a single digit: 7 gives "07", which is returned at the length check. 12 gives "012",
     * which is longer than two, so the plain "12" is returned. A negative value such as -5
     * likewise returns "-5".
     */
    protected static String formatTwoDigits(int value) {
        String padded = "0" + String.valueOf(value);
        if (padded.length() == 2) {
            return padded;
        } else if (padded.length() > 2) {
            return String.valueOf(value);
        } else {
            return padded;
        }
    }

    private static CheckBox getCheckBox(QuietHoursPanel panel) {
        return panel.checkBox;
    }

    /**
     * Finds every widget again in the already inflated rootView and attaches the listeners again.
     * It requires a non-null rootView and does not touch preferences.
     */
    private void bindViews() {
        this.startButton = (ImageButton) this.rootView.findViewById(R.id.start_pick);
        this.endButton = (ImageButton) this.rootView.findViewById(R.id.end_pick);
        this.startText = (TextView) this.rootView.findViewById(R.id.quiet_hours_start_text);
        this.endText = (TextView) this.rootView.findViewById(R.id.quiet_hours_end_text);
        this.checkBox = (CheckBox) this.rootView.findViewById(R.id.quiet_hours_checkbox);
        this.startRow = this.rootView.findViewById(R.id.quiet_hours_start_row);
        this.endRow = this.rootView.findViewById(R.id.quiet_hours_end_row);
        this.startRow.setOnClickListener(this.clickListener);
        this.endRow.setOnClickListener(this.clickListener);
        this.startButton.setOnClickListener(this.clickListener);
        this.endButton.setOnClickListener(this.clickListener);
        this.checkBox.setOnCheckedChangeListener(this.checkListener);
    }

    private static TextView getStartText(QuietHoursPanel panel) {
        return panel.startText;
    }

    @Override
    public int indexOf(ViewRow row) {
        return 0;
    }

    @Override
    public View createView(int type, AsyncTaskState viewModel) {
        return null;
    }

    @Override
    public View bindView(Object $type, int position) {
        // Later calls return the cached view, so preferences are read only on the first bind.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.item_quiet_hours, null);
        this.startButton = ((ImageButton) this.rootView.findViewById(R.id.start_pick));
        this.endButton = ((ImageButton) this.rootView.findViewById(R.id.end_pick));
        this.startText = ((TextView) this.rootView.findViewById(R.id.quiet_hours_start_text));
        this.endText = ((TextView) this.rootView.findViewById(R.id.quiet_hours_end_text));
        this.checkBox = ((CheckBox) this.rootView.findViewById(R.id.quiet_hours_checkbox));
        this.startRow = this.rootView.findViewById(R.id.quiet_hours_start_row);
        this.endRow = this.rootView.findViewById(R.id.quiet_hours_end_row);
        this.startRow.setOnClickListener(this.clickListener);
        this.endRow.setOnClickListener(this.clickListener);
        this.startButton.setOnClickListener(this.clickListener);
        this.endButton.setOnClickListener(this.clickListener);
        this.checkBox.setOnCheckedChangeListener(this.checkListener);
        // the times and the switch are kept in the app's preferences file and shown again
        this.prefs = this.context.getSharedPreferences(ContactPrefs.PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // The editor exists before the checkbox is restored, because setChecked can fire
        // ShowToggleListener, which writes through it.
        this.editor = this.prefs.edit();
        // The saved text replaces the layout's text. When nothing is saved, the layout's own text
        // is the default and stays.
        this.startText.setText(this.prefs.getString(START_TIME_KEY, this.startText.getText().toString()));
        this.endText.setText(this.prefs.getString(END_TIME_KEY, this.endText.getText().toString()));
        // The check listener is already attached here. So a saved state that differs from the
        // layout's default fires ShowToggleListener, which restyles the rows and saves the same
        // value again.
        this.checkBox.setChecked(this.prefs.getBoolean(SHOW_KEY, this.checkBox.isChecked()));
        return this.rootView;
    }

    @Override
    public void setType(int type) {   
    }

    @Override
    public void restoreState(int resId, Bundle state) {
    }

    private static void noOp() {
    }

    private static SharedPreferences.Editor getEditor(QuietHoursPanel panel) {
        return panel.editor;
    }

    private static SharedPreferences getPrefs(QuietHoursPanel panel) {
        return panel.prefs;
    }

    private static TextView getEndText(QuietHoursPanel panel) {
        return panel.endText;
    }

    private static ImageButton getStartButton(QuietHoursPanel panel) {
        return panel.startButton;
    }

    private static ImageButton getEndButton(QuietHoursPanel panel) {
        return panel.endButton;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // Clearing instance makes the next getInstance call build a fresh panel.
        instance = null;
    }
  
    @Override
    public int compare(ViewRow viewRow) {
        return 0;
    }
}
