/*
 * Plain holder for one menu entry read from a node element's attributes. MenuResponse writes the
 * fields directly, and parentId ties a node to its parent for child lookups. The private accessors
 * are reachable only inside this class.
 */
package unnamed;

public final class MenuNode {

    public String id;
    public String name;
    public String pubId;
    public String rule;
    String parentId;

    private String getId() {
        return this.id;
    }

    private void setId(String id) {
        this.id = id;
    }

    private String getName() {
        return this.name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private String getParentId() {
        return this.parentId;
    }

    private void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private String getPubId() {
        return this.pubId;
    }

    private void setPubId(String pubId) {
        this.pubId = pubId;
    }

    private String getRule() {
        return this.rule;
    }

    private void setRule(String rule) {
        this.rule = rule;
    }
}
