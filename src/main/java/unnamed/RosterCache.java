/*
 * Holds public static roster, contact and group maps for one account, filled from an
 * EcpContactSync and a GroupStore when the single instance is built. Each map loads only while it
 * is empty. The account passed to the first getInstance therefore stays in effect until clearCache
 * empties the maps and drops the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


public final class RosterCache{

	
	public static ArrayList pendingList = new ArrayList();
	public static ArrayList cachedList = new ArrayList();
	public static HashMap rosterMap = new HashMap();
	public static HashMap contactMap = new HashMap();
	public static Map groupMap = new HashMap();
	
	final EcpContactSync rosterSource;
	final GroupStore groupSource;
    private static String currentAccount;
    
    private static RosterCache instance;
    private RosterCache(String account,EcpContactSync rosterSource,GroupStore groupSource){
        super();
        this.rosterSource = rosterSource;
	    this.groupSource = groupSource;
        // Each map is replaced by the object the source returns, so a reference taken to the
        // earlier empty map does not see the loaded entries.
        if(rosterMap.size() == 0){
            rosterMap = this.rosterSource.getEcpContactIds(account);
            AppLog.logDebug("ROSTER", "---------------\u521d\u59cb\u5316\u7f13\u5b58-----1----------" + rosterMap.size())  ;
        }
        if(contactMap.size() == 0){
            contactMap = this.rosterSource.loadPublicIds(account);
            AppLog.logDebug("ROSTER", "---------------\u521d\u59cb\u5316\u7f13\u5b58-----2----------" + contactMap.size())  ;
        }
        if(groupMap.size() == 0){
            groupMap = this.groupSource.getGroupMap(account);
            AppLog.logDebug("ROSTER", "---------------\u521d\u59cb\u5316\u7f13\u5b58-----3----------" + groupMap.size())  ;
        }
    }
    
    public static RosterCache getInstance(String account,EcpContactSync rosterSource,GroupStore groupSource) {
        // Later calls ignore their arguments and return the cached instance, even when given
        // another account.
        if(instance == null){
            instance = new RosterCache(account,rosterSource,groupSource);         
        }
        return instance;
    }
	
    
    /**
     * The existing map objects are cleared in place, so references handed out earlier see them
     * empty; the next getInstance reloads all three.
     */
    public static void clearCache(){
        if (rosterMap.size() > 0) {
        	rosterMap.clear();
        }
        if (contactMap.size() > 0) {
        	contactMap.clear();
        }
        if (groupMap.size() > 0) {
        	groupMap.clear();
        }
        instance = null;
        AppLog.logDebug("ROSTER", "---------------\u6e05\u7406\u7f13\u5b58---------------");
    }
}
