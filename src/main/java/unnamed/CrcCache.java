/*
 * Keeps one map, shared across the process, from a crc string to an int. It is filled from the
 * received-message history of one user and then extended with put and putAll. getInstance is the
 * only path that loads from the database, and it loads only while the map is empty. Later calls
 * with a different uid therefore keep the first user's entries until clear empties the map.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide static map from a crc string key to an int. Writes and reads in getCrc take the
 * lock.
 */
public final class CrcCache{
    private static Map crcMap = new HashMap();
    private static CrcCache instance;
    private static ReentrantLock lock = new ReentrantLock(); 
    
    private CrcCache(){
       
    }
    
    public static CrcCache getInstance(KernelService service, String uid){
        if(instance == null){
            instance = new CrcCache();
        }
       loadCrcMap(service, uid);
        return instance;
    }
    
    // Returns -1 when the key is unknown (unboxing a missing value throws).
    public static int getCrc(String crc){
        lock.lock();
        try{
            if(crcMap != null ){
                return (Integer) crcMap.get(crc);
            }
        }catch(Exception e){
            
        }finally{
            lock.unlock();
        }
        return -1;
    }
    
    private static void loadCrcMap(KernelService service,String uid){
        // The size check makes loading happen only while the map is empty, so repeated getInstance
        // calls skip the database after a load that returned rows.
        if(crcMap != null && crcMap.size() == 0){
            if(!StringUtils.isNotEmpty(uid)){
                return;
            }
            MessageHistoryDao2 msgHisDao = new MessageHistoryDao2(service);
            lock.lock();
            try{
                // The history query runs while the lock is held, so getCrc and put calls on other
                // threads wait until the whole result is merged.
                crcMap.putAll(msgHisDao.getRecvCrcIds(uid));
                AppLog.logDebug("CRC", "crc_map size = " + crcMap.size());
            }finally{
                lock.unlock();
            }
        }
    }
    
    public static void clear(){
        lock.lock();
        try{
            if(crcMap!=null){
                crcMap.clear();
            }
        }finally{
            lock.unlock();
        }
    }
    
    
    public static void put(String crc, int crc32){
        lock.lock();
        try{
            crcMap.put(crc, crc32);
        }finally{
            lock.unlock();
        }
    }
    
    public static void putAll(HashMap map){
        if(map != null && !map.isEmpty()){
            lock.lock();
            try{
                crcMap.putAll(map);
            }finally{
                lock.unlock();
            }
        }
    }
    
}
