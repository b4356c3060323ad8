/*
 * Runs one pass over the device address book, building Contact objects and handing them to a batch
 * listener, between start and finish callbacks on a load listener. The ContactAPI instance picked
 * at construction decides the path. The older provider is read one person per row, with phones
 * fetched per contact. The newer one is read one phone row at a time and merged by contact id. On
 * the newer path the loader also marks contacts whose numbers are in RosterProcessor's pending
 * set, and it refills ConversationLoader's shared number-to-name map.
 */
package com.quavivex.android.base.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.BaseECPServiceActivity;
import com.quavivex.android.ecp.ui.ECPApplication;
import com.quavivex.android.ecp.ui.RosterProcessor;
import com.quavivex.android.ecp.ui.conversation.ConversationLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the contacts and hands them to the listeners in batches.
 */
public final class ContactLoader implements Runnable {
    
    /**
     * Obtained from ContactAPI.getAPI, which also stores this context's resolver statically; its
     * concrete class decides which query path run takes.
     */
    private ContactAPI api;
    private ContactBatchListener batchListener;
    private ContactLoadListener loadListener;
    private Context context;
    private int total;
    private long lastTime;

    /**
     * Constructs a ContactLoader.
     * @param batchListener The listener of batching data.
     * @param loadListener The listener of loading.
     */
    public ContactLoader(ContactBatchListener batchListener, ContactLoadListener loadListener,Context context) {
        this.batchListener = batchListener;
        this.loadListener = loadListener;
        this.api = ContactAPI.getAPI(context);
        this.context = context;
        lastTime =0;
    }

    /**
     * Passes the first list to the batch listener.
     */
    private void dispatchBatch(List<Contact>... contacts) {
        // With no batch listener, batches are dropped, but run still queries and builds every
        // contact.
        if (this.batchListener == null) return;
        if (contacts == null) return;
        
        // Only the first list is passed on; every call in run supplies at most one list.
        this.batchListener.onBatchLoaded(contacts[0]);
    }

    /**
     * Implements loading.
     */
    public void run() {
        // Started
        if (this.loadListener != null) {
            // Called before any query, on whatever thread executes this Runnable, which also does
            // all the blocking reads below.
            this.loadListener.onLoadStarted();
        }
        
        // Seeds the shared pending set from the roster table only when it is empty, so the
        // selection marks below can match roster accounts. This needs the context to be that
        // activity type and a current user with a user id; otherwise the set is left as it is.
        if(RosterProcessor.pendingHeadIds.isEmpty() && (context instanceof BaseECPServiceActivity	&& ECPService.currentUser != null && ECPService.currentUser.userId != null)) {
        	String[] paramNames = {"user_id"};
        	String[] paramValues = {ECPService.currentUser.userId};
        	ArrayList<RosterContactInfo> infoList = ((ECPApplication)context.getApplicationContext()).dataEngine.queryRosterContacts(Boolean.FALSE, paramNames, paramValues);
        	for (RosterContactInfo item : infoList) {
    			RosterProcessor.addPendingHead(item.account);
			}
        }
        
        // Declared outside the try so that finally can close whichever cursor was opened.
        Cursor c = null;
        
        try {
            // Load
        	String[] colums = new String[]{"NUMBER"};
        	Map<String, Contact> allContects = null;
        	List<Contact> sendList = null;
        	// The older path gets one row per person; the newer path gets one row per phone
        	// number, so a contact with two numbers appears on two rows.
        	if (api instanceof ContactAPISdk4) {
        		c = context.getContentResolver().query(Contacts.People.CONTENT_URI, null, null, null, Contacts.People.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			}else if(api instanceof ContactAPISdk5){
				// Keyed by CONTACT_ID, this map merges the per-number rows into a single Contact.
				allContects = new HashMap<String,Contact>();
	        	sendList = new ArrayList<Contact>();
	        	
	        	String[] projection = { Phone.CONTACT_ID, Phone.DATA1, Phone.DATA2, Phone.DISPLAY_NAME} ;
				c = context.getContentResolver().query(Phone.CONTENT_URI, projection, null,null, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			}
            
            if(api instanceof ContactAPISdk4){
            	if ((c != null) && (c.getCount() > 0)) {
	            	Contact c1;
			        sendList = new ArrayList<Contact>();
			        // The first batches hold one contact each, later ones up to 50.
			        int batchSize = 1;
			        int batchIndex = 0;
			        int batchCount = 0;
			        while (c.moveToNext()) {
			        	 c1 = new Contact();
			            
			            String contactId = c.getString(c.getColumnIndex(Contacts.People._ID));
			            c1.setId(contactId);
			            c1.setName(c.getString(c.getColumnIndex(Contacts.People.DISPLAY_NAME)));
			            for (String pro : colums) {
			                if ("NUMBER".equals(pro)) {
			                    // A null primary phone id means no phones. A non-numeric one
			                    // throws here, and the catch below ends the whole load at that
			                    // row; contacts still waiting in sendList are never dispatched.
			                    int primaryPhoneIndex = c.getColumnIndex(Contacts.People.PRIMARY_PHONE_ID);
			                    if (!c.isNull(primaryPhoneIndex) && Integer.parseInt(c.getString(primaryPhoneIndex)) > 0) {
			                    	c1.setPhones(api.getPhoneNumbers(contactId));
			                    }
			                } else if ("EMAIL".equals(pro)) {
			                	c1.setEmails(api.getEmailAddresses(contactId));
			                } else if ("NOTE".equals(pro)) {
			                	ArrayList<String> notes = new ArrayList<String>();
			                	notes.add(c.getString(c.getColumnIndex(Contacts.People.NOTES)));
			                	c1.setNotes(notes);
			                } else if ("ADDRESS".equals(pro)) {
			                	c1.setAddresses(api.getContactAddresses(contactId));
			                } else if ("IM".equals(pro)) {
			                	c1.setIms(api.getIM(contactId));
			                } else if ("ORG".equals(pro)) {
			                	c1.setOrg(api.getContactOrg(contactId));
			                }
			                
			            }
			            
			            // Full pinyin of the display name gives the sort order, and its upper-case
			            // initials give the search key.
			            c1.setSortKey(CommonUtil.getPinyinFull(c1.getName()));
			            c1.setSearchKey(CommonUtil.getPinyinInitialsUpper(c1.getName()));
			            
			            sendList.add(c1);
			            batchIndex++;

			            // The size switch happens after the seventh dispatch. For example, 60
			            // contacts give seven single-contact batches, then one of 50 and a final
			            // 3.
			            if (batchIndex == batchSize) {
			            	dispatchBatch(sendList);
			            	batchCount++;
			            	if (batchCount == 7) {
			            		batchSize = 50;
			            	}
			            	sendList = new ArrayList<Contact>();
			            	batchIndex = 0;
			            }
			        }
			        // Sends the remainder; when the count lands exactly on a batch boundary this
			        // is an empty list.
			        dispatchBatch(sendList);
            	} else {
            		// An empty or missing cursor still yields one empty batch, so listeners always
            		// get a result.
            		dispatchBatch(new ArrayList());
            	}
			}else if(api instanceof ContactAPISdk5){
				if ((c != null) && (c.getCount() > 0)) {
					total = c.getCount();
					dispatchBatch(null);
	    			Contact contact = null;
	    			// The map is static and shared, and it is rebuilt from scratch on each load
	    			// down this path.
	    			ConversationLoader.sessionMap.clear();
	    			// Only the first 50 new contacts form a batch. After that batchSize becomes
	    			// -1, the size check stays false, and every later contact goes out in the
	    			// final dispatch; 120 contacts give batches of 50 and 70.
	    			int batchSize = 50;
	    			int batchIndex = 0;
	    			
	    			 while(c.moveToNext()){ 
	    				String contactId = c.getString(c.getColumnIndexOrThrow(Phone.CONTACT_ID)); 
	    				String personName = c.getString(c.getColumnIndexOrThrow(Phone.DISPLAY_NAME));//联系人名称 
	    			    String contactNumber = c.getString(c.getColumnIndexOrThrow(Phone.DATA1));//电话号码 
	    			    int phoneType= c.getInt(c.getColumnIndexOrThrow(Phone.DATA2));
	    			    
	    			   // A repeat CONTACT_ID adds the number to the Contact already created, which
	    			   // may already have been dispatched, so the listener's object can gain
	    			   // phones after delivery. Repeats do not count toward the batch.
	    			   if(allContects.containsKey(contactId)) {
	  						if (phoneType == Phone.TYPE_HOME) { 
	  							PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_HOME);
	  							allContects.get(contactId).addPhone(phone);
	  						} else if (phoneType == Phone.TYPE_MOBILE || phoneType == Phone.TYPE_CUSTOM) { 
	  							PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_MOBILE);
	  							allContects.get(contactId).addPhone(phone);
	  						} else if (phoneType == Phone.TYPE_WORK) { 
	  							PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_WORK);
	  							allContects.get(contactId).addPhone(phone);
	  						} else if (phoneType == Phone.TYPE_OTHER) { 
	  							PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_OTHER);
	  							allContects.get(contactId).addPhone(phone);
	  						}
	  						
	  						// When several numbers of one contact are pending, the last row read
	  						// sets selectedNumber.
	  						if(RosterProcessor.pendingHeadIds.contains(contactNumber)) {
	  							allContects.get(contactId).selected = true;
	  							allContects.get(contactId).selectedNumber = contactNumber;
	  						}
	  						
	  					} else {
	  						contact = new Contact();
	  						contact.setId(contactId);
	  						contact.setName(personName);

	  						if (phoneType == Phone.TYPE_HOME) { 
	      						PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_HOME);
	      						contact.addPhone(phone);
	      					} else if (phoneType == Phone.TYPE_MOBILE || phoneType == Phone.TYPE_CUSTOM) { 
	      						PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_MOBILE);
	      						contact.addPhone(phone);
	      					} else if (phoneType == Phone.TYPE_WORK) { 
	      						PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_WORK);
	      						contact.addPhone(phone);
	      					} else if (phoneType == Phone.TYPE_OTHER) { 
	      						PhoneEntry phone = new PhoneEntry(contactNumber, Phone.TYPE_OTHER);
	      						contact.addPhone(phone);
	      					}
	  						if(RosterProcessor.pendingHeadIds.contains(contactNumber)) {
	  							contact.selected = true;
	  							contact.selectedNumber = contactNumber;
	  						}
	  						// Keys are computed once per contact, from the name on its first row.
	  						contact.setSortKey(CommonUtil.getPinyinFull(contact.getName()));
	  						contact.setSearchKey(CommonUtil.getPinyinInitialsUpper(contact.getName()));

	  						allContects.put(contactId, contact);
	  						
	  						sendList.add(contact);
	  						batchIndex++;
	  					}
	    			   
	    			   // Empty numbers are kept out of sessionMap.
	    			   if(!StringUtils.isEmpty(contactNumber))
	    			   {
	        			   //号码中含有+86时去掉前三个字符
	        			   if(contactNumber.indexOf("+86") >= 0) {
	        				   contactNumber = contactNumber.substring(3 ,contactNumber.length());
	        			   }
	        			   
	        			   // Maps the possibly stripped number to the row's display name, so
	        			   // "+86123" is stored as "123". A later row with the same number
	        			   // replaces the name.
	        			   ConversationLoader.sessionMap.put(contactNumber, personName);
	    			   }
	    			   
	    		       if (batchSize > 0 && batchIndex == batchSize) {
	   		            	dispatchBatch(sendList);
	   		            	sendList = new ArrayList<Contact>();
	   		            	
	   		            	batchSize = -1;
	   		            	batchIndex = 0;
	   		            }
	    			}

	    			// Sends everything gathered after the first batch, or all contacts when there
	    			// were 50 or fewer; the list is empty when there were exactly 50.
	    			dispatchBatch(sendList);
				} else {
					dispatchBatch(new ArrayList());
				}
			}
        } catch (Exception e) {
            // Failures inside the try are printed and swallowed, so onLoadFinished below is still
            // called.
            e.printStackTrace();
        } finally {
            // Closes the cursor on both the normal and the failing path.
            if (c != null) c.close();
        }

        // Finished
        if (this.loadListener != null) {
            this.loadListener.onLoadFinished();
        }
    }
    
}
