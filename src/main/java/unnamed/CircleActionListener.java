/*
 * Callbacks the circle list adapter fires to add, edit or select a circle row.
 */
package unnamed;

import logic.bean.Circle;

public interface CircleActionListener {
    void onAddCircle();

    void onCircleEdit(Circle circle);

    void onItemSelected(int i);
}
