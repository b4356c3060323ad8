/*
 * Holds an organization list and a member list, but its listener methods act on neither: onData
 * ignores its input, and handleEvent and handleFailure return false for every code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import logic.extenal.android.bean.OrganizationInfo;

public final class OrganizationAction extends ListenerTask {
    private List organizations;
    private List members;

    private OrganizationAction(ActivityContext context) {
        super(context);
    }

    private void setLists(List orgs, List members) {
        this.organizations = orgs;
        this.members = members;
    }

    /**
     * Wraps the single organization in a one-element list, so both setters leave organizations as
     * a List.
     */
    private void setOrganization(OrganizationInfo org, List contacts) {
        List list = new ArrayList(1);
        list.add(org);
        this.organizations = list;
        this.members = contacts;
    }

    @Override
    public final void onData(Object data) {

    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void registerHandlers() {

    }

    @Override
    public final boolean handleFailure(AsyncTaskState message, TaskExecutor executor) {
        return false;
    }
}
