package unnamed;

public interface RosterDetailCallback {
    void onResult(RosterContact rosterContact);
}
