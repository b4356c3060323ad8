/*
 * Caches the contact-phone view rows of one account as three lookups: phone to account, account to
 * phone, and lookup key to contact id. getInstance binds the account, keeps the ContentResolver
 * and registers a ContactPhoneObserver, so a change under that view reloads the maps through
 * loadCache. reset empties the maps and drops the observer. loadCache only adds entries, so rows
 * removed from the view stay cached until reset runs.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;


public final class DaoCache{
	
	/**
	 * Both directions are filled from the same row, so when a phone or an account appears in
	 * several rows, the last row read wins.
	 */
	private static HashMap phoneToAccount = new HashMap();
	private static HashMap accountToPhone = new HashMap();
	private static HashMap lookupKeyToContactId = new HashMap();
	
	private static ReentrantLock lock = new ReentrantLock(); 
	
	private static DaoCache instance;
    private static String account;
    /**
     * Set only by getInstance, and loadCache needs it for its query, so a reload depends on
     * getInstance having run first.
     */
    private static ContentResolver resolver;
    private static ContentObserver observer;
	
    private DaoCache(String account){
        super();
        this.account = account;
    }
    
    public static DaoCache getInstance(Context context, String user_id){
        // A different user invalidates everything cached so far.
        if(account != null && !account.equals(user_id)) {
            reset();
        }
        if(instance == null){
            instance = new DaoCache(user_id);
            resolver = context.getContentResolver();
            if(observer != null){
                resolver.unregisterContentObserver(observer);
                observer = null;
            }
            observer = new ContactPhoneObserver(null);
            // notifyForDescendants is true, so changes on URIs below the view path also trigger a
            // reload.
            resolver.registerContentObserver(Uri.parse(EcpBaseDao.CONTACT_PHONE_VIEW_URI), true, observer);
        }
        
        return instance;
    }
    
	public static HashMap getAccountToPhone(){
		if(accountToPhone.isEmpty()){
			loadCache();
		}
		
		return accountToPhone;
	}
    
	private static void cacheEntry(int contactId, String phone,  String lookupKey,String ecpAccount){
	    try{
	        lock.lock();
	        if(StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(ecpAccount)){
	            phoneToAccount.put(phone, ecpAccount);
	            accountToPhone.put(ecpAccount, phone);
	        }
	        // A row with a contact id of zero or below, or with an empty lookup key, adds nothing
	        // to the lookup-key map but can still fill the two phone maps.
	        if(contactId > 0){
	            if(StringUtils.isNotEmpty(lookupKey)){
	                lookupKeyToContactId.put(lookupKey, contactId);
	            }
	        }
	    }finally{
	        lock.unlock();
	    }
	}
    
    /**
     * After this, the next getInstance creates a new instance and registers a new observer. The
     * maps are cleared while holding the lock.
     */
    public static void reset(){
        try{
            lock.lock();
            phoneToAccount.clear();
            accountToPhone.clear();
            lookupKeyToContactId.clear();
        }finally{
            lock.unlock();
        }
        instance = null;
        account = null;
        if(observer != null){
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
    }
    
    static void loadCache(){
        // With no bound account, the login bundle's "account" value is adopted and kept for later
        // loads; if neither source supplies one, nothing is loaded.
        if(StringUtils.isEmpty(account)) {
            if(LoginState.getLoginBundle() != null){
                account = LoginState.getLoginBundle().getString("account");
            }
            if(StringUtils.isEmpty(account)) {
                System.out.println("------------DaoCache user_id is null----------");
                return;
            }
        }
		Cursor c = null;
		try{
			String columns[] = {"contact_id","phone","lookupkey","ecp_account"};
			String selections = "user_id = ? ";
			String[] args = {account};
			// Only rows for the current account are read, and each one is merged into the existing
			// maps separately under the lock, not swapped in as a whole.
			c = resolver.query(Uri.parse(EcpBaseDao.CONTACT_PHONE_VIEW_URI), columns, selections, args, null);
			int contactIdIndex;
			int phoneIndex;
			int lookupKeyIndex;
			int ecpAccountIndex;
			if(c != null){
				contactIdIndex = c.getColumnIndex("contact_id");
				phoneIndex = c.getColumnIndex("phone");
				lookupKeyIndex = c.getColumnIndex("lookupkey");
				ecpAccountIndex = c.getColumnIndex("ecp_account");
				while(c.moveToNext()){
					int contactId = c.getInt(contactIdIndex);
					String phone = c.getString(phoneIndex);
					String lookupKey = c.getString(lookupKeyIndex);
					
					String ecpAccount = c.getString(ecpAccountIndex);					
					cacheEntry(contactId, phone,  lookupKey,ecpAccount);
				}
			}
		}catch(Exception e){
		    // A failed query or read is printed and swallowed, which leaves any rows already
		    // merged in place.
		    e.printStackTrace();
		}finally{
		    if(c != null){
		        c.close();
		    }
		}
    }

	private static HashMap getPhoneToAccount(){
		if(phoneToAccount.isEmpty()){
			loadCache();
		}
		return phoneToAccount;
	}
	
	private static HashMap getLookupKeyToContactId(){
		if(lookupKeyToContactId.isEmpty()){
			loadCache();
		}
		
		return lookupKeyToContactId;
	}
}
