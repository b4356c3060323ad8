package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("unchecked")
public final class ImageCache {
    protected static BitmapCache memCache;
    protected static final int ecpInfoType;
    private static TaskPool executor;

    private static ReentrantLock lock;

    public static SparseArray entriesById;
    public static HashMap idByKey;
    public static HashMap idByName;
    public static HashMap idByAlias;
    public static HashMap urlByKey;
    public static HashMap keyByUrl;

    private static SparseArray localKeysById;

    static SparseArray cacheKeysById;
    static HashMap cacheKeysByUrl;
    private static HashMap cacheKeysByPair;

    private static ImageCache instance;
    static String accountKey;
    static Context context;
    static ContentResolver resolver;

    static {
        memCache = BitmapCache.getInstance();
        // Resolved once at class load. If the index has no ecp_info entry, unboxing the null
        // throws and class initialisation fails.
        ecpInfoType = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue());
        lock = new ReentrantLock();
        entriesById = new SparseArray<>();
        idByKey = new HashMap<>();
        idByName = new HashMap<>();
        idByAlias = new HashMap<>();
        urlByKey = new HashMap<>();
        keyByUrl = new HashMap<>();
        localKeysById = new SparseArray<>();
        cacheKeysById = new SparseArray<>();
        cacheKeysByUrl = new HashMap<>();
        cacheKeysByPair = new HashMap<>();
    }

    /**
     * The argument is ignored; getInstance records the account key. Every new instance re-fetches
     * the TaskPool that clear() shuts down.
     */
    private ImageCache(String s) {
        executor = TaskPool.getInstance();
    }

    /**
     * Decodes thumbnail bytes and caches them under s1. The id and url indexes change only when
     * the memory cache accepts the bitmap, and ids of 0 or less are never indexed. The decoded
     * bitmap is returned even if caching fails. Null is returned only if decoding fails.
     */
    public static Bitmap cacheImage(int i, String s, String s1, byte abyte0[]) {
        Bitmap bitmap = null;
        bitmap = ImageStore.decodeThumbnail(abyte0);
        if (bitmap != null) {
            new StringBuilder("缓存图像：").append(i).append(" ").append(s);
            if (memCache.putBitmap(s1, bitmap)) {
                if (i > 0) {
                    cacheKeysById.put(i, s1);
                }
                if (StringUtils.isNotEmpty(s)) {
                    cacheKeysByUrl.put(s, s1);
                }
                if (i > 0 && StringUtils.isNotEmpty(s)) {
                    idByKey.put(s, Integer.valueOf(i));
                }
            }
        }
        return bitmap;
    }

    /**
     * s is the pair key whose bitmap is being replaced, and s1 the key for the new one. A null or
     * empty s evicts nothing.
     */
    public static Bitmap cacheImageByKey(String s, String s1, byte abyte0[]) {
        Bitmap bitmap = null;
        bitmap = ImageStore.decodeThumbnail(abyte0);
        if (bitmap != null) {
            String randomUuidNoDashes = IdGenerator.randomUuidNoDashes();
            String oldKey = StringUtils.isNotEmpty(s) ? (String) cacheKeysByPair.get(s) : null;
            if (memCache.putBitmap(randomUuidNoDashes, bitmap)
                    && StringUtils.isNotEmpty(s1)) {
                cacheKeysByPair.put(s1, randomUuidNoDashes);
            }
            // Eviction runs after registration, so the old bitmap stays cached until the new one
            // is in place.
            if (oldKey != null) {
                memCache.removeBitmap(oldKey);
                if (oldKey.equals(cacheKeysByPair.get(s))) {
                    cacheKeysByPair.remove(s);
                }
            }
        }
        return bitmap;
    }

    public static ImageCache getInstance(

            Context context, String s) {
        // accountKey is null only before the first call. clear() leaves it set, so a different key
        // forces a reset.
        if (accountKey != null && !accountKey.equals(s)) {
            clear();
        }
        // Only the first call for an account stores the context and loads that account's saved
        // images. Later calls with the same key ignore the context passed.
        if (instance == null) {
            instance = new ImageCache(s);
            accountKey = s;
            ImageCache.context = context;
            resolver = context.getContentResolver();
            ImageStore.loadUserImages(resolver, accountKey);
        }
        return instance;
    }

    /**
     * Drops all per-account state and shuts down the executor. Loads queue nothing until
     * getInstance builds a new instance and pool.
     */
    public static void clear() {
        idByKey.clear();
        idByAlias.clear();
        if (entriesById != null) {
            int i = entriesById.size();
            for (int j = 0; j < i; j++) {
                CacheEntry cacheentry = (CacheEntry) entriesById
                        .valueAt(j);
                if (cacheentry.items != null) {
                    cacheentry.items.clear();
                }
            }

            entriesById.clear();
        }
        urlByKey.clear();
        keyByUrl.clear();
        cacheKeysById.clear();
        cacheKeysByUrl.clear();
        cacheKeysByPair.clear();
        localKeysById.clear();
        memCache.clearSoftCache();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        context = null;
        resolver = null;
        instance = null;
    }

    /**
     * A cached bitmap is delivered at once. A key whose bitmap was evicted is dropped, and a
     * BitmapLoadTask is queued instead. Ids of 0 or less are ignored.
     */
    public static void loadCachedImage(int i, Handler handler) {
        if (i <= 0) {
            return;
        }
        String s = (String) cacheKeysById.get(i);
        if (StringUtils.isNotEmpty(s)) {
            new StringBuilder("[获取图像]：").append(i).append(" ").append(s);
            // keys prefixed with "@_@" are placeholders without a cached image
            if (s.startsWith("@_@")) {
                return;
            }
            Bitmap bitmap = memCache.getBitmap(s);
            if (bitmap != null) {
                deliverBitmap(handler, bitmap);
                return;
            }
            // The cache no longer holds this bitmap, so forget the key and fall through to a
            // background load.
            cacheKeysById.remove(i);
        }
        if (executor != null) {
            executor.submit(new BitmapLoadTask(i, null, handler));
        }
    }

    /**
     * Sends what=1 with the bitmap. On the main thread the handler runs inline, before this
     * returns; elsewhere the message is queued. A null bitmap sends nothing at all.
     */
    public static void deliverBitmap(Handler handler, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Message message = handler.obtainMessage(1, bitmap);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.handleMessage(message);
        } else {
            handler.sendMessage(message);
        }
    }

    public static void ignoreKey(String s) {
    }

    public static void loadImageByUrl(String s, Handler handler) {
        if (StringUtils.isEmpty(s)) {
            return;
        }
        // A url known to belong to a contact id goes through the id lookup, unless it equals the
        // normalised account key. In that case it uses the url cache.
        if (idByKey.containsKey(s)
                && !StringUtils.normalize(accountKey).equals(s)) {
            loadCachedImage(
                    ((Integer) idByKey.get(s)).intValue(), handler);
        } else {
            String s1 = (String) cacheKeysByUrl.get(s);
            if (StringUtils.isNotEmpty(s1)) {
                new StringBuilder("[获取图像]：").append(s).append(" ").append(s1);
                if (s1.startsWith("@_@")) {
                    return;
                }
                Bitmap bitmap = memCache.getBitmap(s1);
                if (bitmap != null) {
                    deliverBitmap(handler, bitmap);
                    return;
                }
                cacheKeysByUrl.remove(s);
            }
            if (executor != null) {
                executor.submit(new BitmapLoadTask(-1, s, handler));
            }
        }
    }

    /**
     * Records the pair in both directions under the lock; if either side is empty nothing is
     * recorded.
     */
    private static void fillMapping(String s, String s1) {
        lock.lock();
        new StringBuilder("填充数据：").append(s).append(" ").append(s1);
        try {
            if (StringUtils.isNotEmpty(s) && StringUtils.isNotEmpty(s1)) {
                urlByKey.put(s, s1);
                keyByUrl.put(s1, s);
            }
        } finally {
            lock.unlock();
        }
    }

    public static void loadImageByKey(String s, String s1, Handler handler) {
        String s2;

        // Pair key is s, "_", s1. For example, "g1" and "v2" give "g1_v2", and a null s gives
        // "null_v2".
        s2 = (new StringBuilder(String.valueOf(s)))
                .append("_")
                .append(s1)
                .toString();
        Bitmap bitmap = null;

        if (cacheKeysByPair.get(s2) != null) {
            bitmap = memCache.getBitmap((String) cacheKeysByPair
                    .get(s2));
            if (bitmap == null) {
                cacheKeysByPair.remove(s2);
            }
        }

        if (bitmap != null) {
            deliverBitmap(handler, bitmap);
        } else {
            // On a miss, any stored group image is shown first, then a rebuild may follow.
            ImageInfo imageinfo = ImageStore.queryGroupImage(resolver,
                    accountKey, s);

            if (imageinfo != null)
            {
                // The stored blob is cached under its recorded path, so a later call hits only
                // when that path equals s2.
                if (imageinfo.imageBlob != null) {
                    Bitmap bitmap1 = cacheImageByKey(null, imageinfo.imagePath,
                            imageinfo.imageBlob);
                    if (bitmap1 != null) {
                        deliverBitmap(handler, bitmap1);
                    }

                }
                // rebuild the composite image in the background when it is missing or stale
                if ((imageinfo.imageBlob == null || StringUtils
                        .isNotEmpty(imageinfo.imagePath)
                        && !imageinfo.imagePath.equals(s2))
                        && NetworkUtil.isNetworkAvailable(context)) {
                    (new Thread(new CompositeLoadTask(s, imageinfo,
                            s2, handler))).start();
                }
            } else {
                // With no stored record the handler receives nothing, since deliverBitmap drops
                // null.
                deliverBitmap(handler, null);
            }
        }
    }

    /**
     * Removes the bitmap but keeps the id's key, so later local loads deliver nothing.
     */
    private static boolean evictById(int i) {
        boolean flag;
        String s = (String) localKeysById.get(i);
        flag = false;
        if (s != null) {
            flag = memCache.removeBitmap(s);
        }
        return flag;
    }

    /**
     * Returns false for a null bitmap or when the cache refuses it; in both cases the id mapping
     * stays unchanged.
     */
    public static boolean putLocalBitmap(int i, Bitmap bitmap) {
        boolean flag = false;
        if (bitmap == null) {
            return false;
        }
        String s = IdGenerator
                .randomUuidNoDashes();
        flag = memCache.putBitmap(s, bitmap);
        if (flag) {
            localKeysById.put(i, s);
        }
        return flag;
    }

    /**
     * Never schedules a load. An unknown id or an evicted bitmap sends nothing.
     */
    public static void loadLocalBitmap(int i, Handler handler) {
        Bitmap bitmap = null;
        String s = (String) localKeysById.get(i);
        if (s != null) {
            bitmap = memCache.getBitmap(s);
        }
        deliverBitmap(handler, bitmap);
    }


    /**
     * Drops s from idByKey and removes only the first item in its entry whose key equals s. The
     * other maps keep their entries for s.
     */
    private static void removeEntry(String s) {
        lock.lock();
        try {
            if (idByKey.get(s) != null) {
                int i = ((Integer) idByKey.get(s)).intValue();
                boolean flag = false;
                CacheEntry cacheentry = (CacheEntry) entriesById.get(i);
                if (cacheentry != null) {
                    ArrayList arraylist = cacheentry.items;
                    if (arraylist != null) {
                        int j = 0;
                        do {
                            if (j >= arraylist.size()) {
                                break;
                            }
                            if (((SortableItem) arraylist.get(j)).key
                                    .equals(s)) {
                                flag = true;
                                arraylist.remove(j);
                                break;
                            }
                            j++;
                        } while (true);
                        if (flag) {
                            cacheentry.items = arraylist;
                        }
                    }
                    entriesById.put(i, cacheentry);
                }
                idByKey.remove(s);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Merges one row into the entry for id i under the lock, creating the entry if absent. Empty
     * strings never overwrite: s3 sets thumbKey, and s links the key to the id and marks the entry
     * loaded.
     */
    public static void fillData(int i, String s, String s1, String s2, String s3, String s4, int type) {
        lock.lock();
        new StringBuilder("填充数据：").append(i).append(" ").append(type).append(" ").append(s).append(" ").append(s1).append(" ").append(s2).append(" ")
                .append(s3).append(" ").append(s4);
        CacheEntry cacheentry;
        SortableItem accountentry;
        try {
            cacheentry = (CacheEntry) entriesById.get(i);
            if (cacheentry == null) {
                cacheentry = new CacheEntry();
            }
            if (StringUtils.isNotEmpty(s3)) {
                cacheentry.thumbKey = s3;
            }
            if (StringUtils.isNotEmpty(s)) {
                cacheentry.loaded = true;
                idByKey.put(s, Integer.valueOf(i));
                // If this id already has a cached image, the key shares its cache key, so url
                // lookups hit without reloading.
                if (cacheKeysById.get(i) != null) {
                    cacheKeysByUrl.put(s, cacheKeysById.get(i));
                }
            }
            if (StringUtils.isNotEmpty(s1)) {
                idByName.put(s1, Integer.valueOf(i));
            }
            if (StringUtils.isNotEmpty(s1) && StringUtils.isNotEmpty(s)) {
                urlByKey.put(s1, s);
                keyByUrl.put(s, s1);
                // Only ecp_info rows add an SortableItem. Duplicates are detected through
                // SortableItem's equals.
                if (type == ecpInfoType) {
                    accountentry = new SortableItem();
                    accountentry.key = s;
                    accountentry.value = s1;
                    accountentry.extra = s3;
                    accountentry.subtitle = s4;
                    if (cacheentry.items == null) {
                        cacheentry.items = new ArrayList();
                    }
                    if (!cacheentry.items.contains(accountentry)) {
                        cacheentry.items.add(accountentry);
                    }
                    // fallbackKey keeps the first non-empty s4 seen.
                    if (StringUtils.isEmpty(cacheentry.fallbackKey)) {
                        cacheentry.fallbackKey = s4;
                    }
                }
            }
            if (StringUtils.isNotEmpty(s2)) {
                idByAlias.put(s2, Integer.valueOf(i));
            }
            cacheentry.entryId = i;
            entriesById.put(i, cacheentry);
        } finally {
            lock.unlock();
        }
    }

}
