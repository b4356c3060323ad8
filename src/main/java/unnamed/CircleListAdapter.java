/*
 * Backs a list whose first four rows are fixed, with section titles at positions 0 to 2 and a
 * circle toolbar at 3, followed by one row per circle. setCircles turns a raw list of ContactItem
 * records into Circle rows and captures the ids of the special sections. selectedPosition is
 * shared by the selection methods and getView and marks the highlighted row. getView rebuilds
 * every row from scratch because rows are recycled. The edit-mode flag, flipped by the toolbar
 * controls, decides whether circle rows show delete buttons and whether a row tap edits a circle
 * or selects it; onClick reports taps to the CircleActionListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import logic.bean.Circle;

public final class CircleListAdapter extends BaseAdapter implements View.OnClickListener {
    private CircleActionListener listener;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Parsed circles in list order; a row position minus headerCount indexes into this list.
     */
    private ArrayList circles = new ArrayList();
    /**
     * The last raw list passed to setCircles, kept as given.
     */
    public ArrayList items = new ArrayList();
    /**
     * Number of fixed rows before the circles; getCount, getItem, getCircle and the selection
     * logic all offset by it.
     */
    public int headerCount = 4;
    /**
     * Row currently highlighted, -1 for none; set by setCircles, selectPosition and
     * normalizeSelection.
     */
    public int selectedPosition = -1;
    public static final int TYPE_FRIENDS = 0;
    public static final int TYPE_CLOUD_RECORD = 1;
    public static final int TYPE_PHONE_CONTACTS = 2;
    public static final int TYPE_CIRCLE_HEADER = 3;
    /**
     * When true, circle rows show their delete button and tapping a circle row asks the listener
     * to edit it; toggled by the toolbar controls and switched off when row 3 is drawn with no
     * circles.
     */
    private boolean editMode = false;
    /**
     * Ids of the special sections, taken from the lastTime of the matching records in setCircles.
     */
    public long phoneContactsId;
    public long friendsId;
    public long invitedGroupId;
    public long cloudRecordId;
    public int circleCount = 0;
    /**
     * Titles for rows 0 to 2, indexed directly by row position in getView.
     */
    public static String[] sectionTitles = {"翼聊好友", "云端通讯录", "手机联系人"};

    /**
     * Records are told apart by name: "-3", "0", "-2" and "-7" only store their lastTime as a
     * section id, "-8" is skipped, and every other record becomes a Circle whose groupKey, name
     * and id come from the record's name, id and lastTime. For example, names "0", "-3", "a", "b"
     * with primaryNumber "b" store two ids, build two circles, select row 1 + 4 = 5 and return 2.
     */
    public final int setCircles(ArrayList contactItems, String primaryNumber) {
        this.circleCount = 0;
        // A null list returns 0 but leaves the previous circles and items in place.
        if (contactItems == null) {
            return this.circleCount;
        }
        this.items = contactItems;
        // Clearing first makes repeated calls replace rather than append; selectedPosition changes
        // only when a circle matches primaryNumber, otherwise the old selection survives.
        this.circles.clear();
        for (int i = 0; i < this.items.size(); i++) {
            ContactItem ci = (ContactItem) this.items.get(i);
            if (ci.name.equals("-3")) {
                this.phoneContactsId = ci.lastTime;
            } else if (ci.name.equals("0")) {
                this.friendsId = ci.lastTime;
            } else if (ci.name.equals("-2")) {
                this.cloudRecordId = ci.lastTime;
            } else if (ci.name.equals("-7")) {
                this.invitedGroupId = ci.lastTime;
            } else if (!ci.name.equals("-8")) {
                this.circleCount++;
                Circle circle = new Circle();
                circle.groupKey = ci.name;
                circle.name = ci.id;
                circle.id = ci.lastTime;
                circle.type = ci.type;
                circle.iconUrl = ci.avatarUrl;
                this.circles.add(circle);
                if (primaryNumber != null && primaryNumber.equals(circle.groupKey)) {
                    // circles.size() - 1 is the index just added; adding headerCount turns it into
                    // a row position.
                    this.selectedPosition = (this.circles.size() - 1) + this.headerCount;
                }
            }
        }
        return this.circleCount;
    }

    /**
     * Keeps a circle selection on a valid row after the circles change: it moves to the first
     * circle row, or to row 0 when no circles remain. Selections on the fixed rows are left alone.
     */
    public final void normalizeSelection() {
        if (this.selectedPosition >= this.headerCount) {
            if (this.circles.size() == 0) {
                this.selectedPosition = 0;
            } else if (this.circles.size() > 0) {
                this.selectedPosition = this.headerCount;
            }
        }
    }

    /**
     * Stores the row as selected and returns the id to load for it: friendsId for row 0,
     * phoneContactsId for row 2, the circle's id for circle rows, and -100 for rows 1 and 3 or any
     * negative value. A circle position must be below getCount(), because getCircle reads the list
     * directly.
     */
    public final long selectPosition(int selected) {
        this.selectedPosition = selected;
        if (selected == 0) {
            return this.friendsId;
        }
        if (selected == 2) {
            return this.phoneContactsId;
        }
        if (selected >= this.headerCount) {
            Circle circle = getCircle(selected);
            if (circle != null) {
                return circle.id;
            }
            return -100L;
        }
        return -100L;
    }

    /**
     * Maps the selection to a kind: 0 for row 0, 1 for row 2, 2 for any circle row, and -1 for
     * rows 1 and 3 and for no selection.
     */
    public final int getSelectionKind() {
        if (this.selectedPosition == 0) {
            return 0;
        }
        if (this.selectedPosition == 2) {
            return 1;
        }
        return this.selectedPosition < this.headerCount ? -1 : 2;
    }

    public final void setListener(CircleActionListener lsn) {
        this.listener = lsn;
    }

    public CircleListAdapter(Context con) {
        this.inflater = LayoutInflater.from(con);
        this.context = con;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Fixed rows are always counted, so the list has four rows even with no circles.
        return this.circles.size() + this.headerCount;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // Fixed rows have no item, so positions 0 to 3 return null.
        if (position < this.headerCount || this.circles.size() <= 0) {
            return null;
        }
        return this.circles.get(position - this.headerCount);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean selected;
        CircleViewHolder holder;
        // Recycled views carry their holder as the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView != null) {
            CircleViewHolder holder2 = (CircleViewHolder) convertView.getTag();
            holder = holder2;
        } else {
            convertView = this.inflater.inflate(R.layout.item_contact_group, (ViewGroup) null);
            CircleViewHolder holder3 = new CircleViewHolder(this);
            holder3.titleText = (TextView) convertView.findViewById(R.id.txt_all_class);
            holder3.headerView = convertView.findViewById(R.id.layout_all_class);
            holder3.arrowIcon = (ImageView) convertView.findViewById(R.id.img_left_arrow);
            holder3.actionRow = convertView.findViewById(R.id.layout_sub_circle);
            holder3.addRow = convertView.findViewById(R.id.layout_circle_add);
            holder3.rowBackground = convertView.findViewById(R.id.layout_item_bg);
            holder3.groupRow = convertView.findViewById(R.id.layout_circle_info);
            holder3.countText = (TextView) convertView.findViewById(R.id.txt_circle_name);
            holder3.deleteButton = (Button) convertView.findViewById(R.id.btn_circle_dismiss);
            holder3.editRow = convertView.findViewById(R.id.layout_circle_opr);
            holder3.doneRow = convertView.findViewById(R.id.layout_circle_dismiss_1);
            holder3.circleExpandRow = convertView.findViewById(R.id.layout_circle_dismiss);
            holder3.actionButton = (Button) convertView.findViewById(R.id.btn_circle_opr);
            convertView.setTag(holder3);
            holder = holder3;
        }
        // Every view state is reset before the position-specific branches, because a recycled view
        // may still show the state of the row it last displayed.
        holder.actionButton.setOnClickListener(this);
        holder.addRow.setOnClickListener(this);
        holder.rowBackground.setOnClickListener(this);
        holder.doneRow.setOnClickListener(this);
        setTitleColor(holder, false);
        setCountColor(holder, false);
        holder.actionRow.setVisibility(View.GONE);
        setExpandButtons(holder, true);
        holder.editRow.setVisibility(View.GONE);
        holder.groupRow.setVisibility(View.GONE);
        setButtonVisibility(holder, 0, 8);
        // The row position and the circle (null on fixed rows) are stored as tags so onClick can
        // tell which row was tapped.
        holder.rowBackground.setTag(Integer.valueOf(position));
        holder.deleteButton.setTag(getItem(position));
        holder.headerView.setVisibility(View.VISIBLE);
        // The highlight applies only when the selected row is a circle row or one of rows 0 to 2,
        // so row 3 is never drawn as selected.
        if (position == this.selectedPosition) {
            if (this.selectedPosition >= this.headerCount) {
                selected = true;
            } else if (this.selectedPosition == 0 || this.selectedPosition == 1 || this.selectedPosition == 2) {
                selected = true;
            } else {
                selected = false;
            }
        } else {
            selected = false;
        }
        if (selected) {
            holder.rowBackground.setBackgroundResource(R.drawable.contact_leftbar_selected_bg);
            // Title rows colour the title text; circle rows colour the name text.
            if (position < this.headerCount) {
                setTitleColor(holder, true);
            } else if (position >= this.headerCount) {
                setCountColor(holder, true);
            }
        } else {
            holder.rowBackground.setBackgroundResource(android.R.color.transparent);
        }
        holder.arrowIcon.setVisibility(View.GONE);
        if (position == 0) {
            setHeaderText(holder, 0, sectionTitles[position]);
        } else if (position == 1) {
            setHeaderText(holder, 0, sectionTitles[position]);
        } else if (position == 2) {
            setHeaderText(holder, 0, sectionTitles[position]);
            holder.arrowIcon.setVisibility(View.GONE);
        } else if (position == 3) {
            setHeaderText(holder, 8, "");
            holder.actionRow.setVisibility(View.VISIBLE);
            holder.editRow.setVisibility(View.VISIBLE);
            if (this.circles == null || this.circles.size() == 0) {
                holder.circleExpandRow.setVisibility(View.GONE);
                this.editMode = false;
            } else {
                holder.circleExpandRow.setVisibility(View.VISIBLE);
                // In edit mode the action button is shown with one label and the done row is
                // hidden; otherwise the button is hidden behind the done row and delete buttons
                // stay hidden.
                if (this.editMode) {
                    holder.actionButton.setText("完成");
                    setExpandButtons(holder, false);
                    setButtonVisibility(holder, 8, 0);
                } else {
                    holder.actionButton.setText("解散");
                    setExpandButtons(holder, true);
                    setButtonVisibility(holder, 0, 8);
                }
            }
        } else {
            // Circle rows hide the header and show the circle's name, with a fixed fallback label
            // if no circle is found.
            setHeaderText(holder, 8, "");
            if (this.editMode) {
                setButtonVisibility(holder, 8, 0);
            } else {
                setButtonVisibility(holder, 0, 8);
            }
            holder.groupRow.setVisibility(View.VISIBLE);
            Circle circle = getCircle(position);
            if (circle == null) {
                holder.countText.setText("未知分组");
            } else {
                holder.countText.setText(circle.name);
            }
            holder.deleteButton.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Converts a row position to a circle by subtracting headerCount. Fixed rows give null, and a
     * position at or past getCount() makes the list lookup throw IndexOutOfBoundsException.
     */
    private Circle getCircle(int position) {
        if (position < this.headerCount) {
            return null;
        }
        int pos = position - this.headerCount;
        return (Circle) this.circles.get(pos);
    }

    /**
     * Sets the header's visibility, and sets its title only for non-empty text; every caller that
     * passes empty text also hides the header.
     */
    private static void setHeaderText(CircleViewHolder holder, int visibility, String text) {
        holder.headerView.setVisibility(visibility);
        if (!TextUtils.isEmpty(text)) {
            holder.titleText.setText(text);
        }
    }

    // Only the delete button's visibility is applied; the first value is ignored
    private static void setButtonVisibility(CircleViewHolder holder, int rowVisibility, int visibility) {
        holder.deleteButton.setVisibility(visibility);
    }

    /**
     * True hides the action button and shows the done row; false does the reverse, so exactly one
     * of the two edit toggles is visible.
     */
    private static void setExpandButtons(CircleViewHolder holder, boolean hideButton) {
        if (hideButton) {
            holder.actionButton.setVisibility(View.GONE);
            holder.doneRow.setVisibility(View.VISIBLE);
            return;
        }
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.doneRow.setVisibility(View.GONE);
    }

    /**
     * Selected rows use white text and the others the normal class colour; setTitleColor below
     * does the same for the title.
     */
    private void setCountColor(CircleViewHolder holder, boolean selected) {
        if (!selected) {
            holder.countText.setTextColor(this.context.getResources().getColor(R.color.contact_class));
        } else {
            holder.countText.setTextColor(this.context.getResources().getColor(R.color.common_white));
        }
    }

    private void setTitleColor(CircleViewHolder holder, boolean selected) {
        if (!selected) {
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.contact_class));
        } else {
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.common_white));
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Each case returns, so the place of the default label does not change which branch runs.
        switch (v.getId()) {
            case R.id.btn_circle_opr:
                AppLog.logTrace("R.id.btn_circle_opr");
                Log.i("wendy", "R.id.btn_circle_opr");
                toggleEditMode();
                return;
            // The done row and the action button both toggle edit mode, whichever of them is
            // visible.
            case R.id.layout_circle_dismiss_1:
                toggleEditMode();
                return;
            default:
                return;
            // Row taps are ignored without a listener and on row 3. In edit mode a circle row is
            // sent for editing; any other row goes to onItemSelected with its position.
            case R.id.layout_item_bg:
                AppLog.logTrace("R.id.layout_item_bg");
                Log.i("wendy", "R.id.layout_item_bg1");
                if (this.listener != null) {
                    // The tag is the Integer set in getView, parsed back through its string form.
                    int position = Integer.valueOf(v.getTag().toString()).intValue();
                    Log.i("wendy", "R.id.layout_item_bg position==" + position);
                    if (position != 3) {
                        if (this.editMode && position >= this.headerCount) {
                            Circle circle = (Circle) getItem(position);
                            this.listener.onCircleEdit(circle);
                            return;
                        }
                        this.listener.onItemSelected(position);
                        return;
                    }
                    return;
                }
                return;
            // Adding is capped at 30 circles, beyond which a toast is shown instead. This branch
            // calls the listener without a null check, so one must be set before the add row is
            // tapped.
            case R.id.layout_circle_add:
                if (this.circles.size() < 30) {
                    this.listener.onAddCircle();
                    AppLog.logTrace("R.id.layout_circle_add");
                    return;
                } else {
                    CommonUtils.showToast(this.context, R.string.circle_nums_override);
                    return;
                }
        }
    }

    /**
     * Flipping the flag alone changes nothing on screen; notifyDataSetChanged makes the list call
     * getView again for the shown rows.
     */
    private void toggleEditMode() {
        this.editMode = !this.editMode;
        notifyDataSetChanged();
    }
}
