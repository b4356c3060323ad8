/*
 * Holds two public strings and a list of strings that addItem fills.
 */
package unnamed;

import java.util.ArrayList;

public final class TextCollector {
    public String primary;
    public String secondary;
    ArrayList items = new ArrayList();

    private String getPrimary() {
        return primary;
    }

    private void setItems(ArrayList items) {
        // Passing null here makes addItem ignore every later item.
        this.items = items;
    }

    private String getSecondary() {
        return secondary;
    }

    private void setPrimary(String primary) {
        this.primary = primary;
    }

    private ArrayList getItems() {
        return items;
    }

    private void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public final void addItem(String item) {

        if ((this.items != null) && (item != null))
            this.items.add(item);
    }
}
