/*
 * Syncs cached logos with a fetched list, queues downloads for the entries the store returns, and
 * records when logos were fetched. It then retires logos whose end time has passed by setting
 * their status to 0 and deleting their files and rows. Downloads happen only when the request
 * succeeded and listed cases, while the expiry and file cleanup run on every call. A
 * LogoSyncTaskResult is posted at the end.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LogoSyncTask extends Task
{
    public static final int TASK_TYPE = -65598;
    final KernelService service;
    final LogoCacheStore logoDao;
    final CommonInfoStore settingsDao;
    private boolean autoLogo;
    private CaseXmlHandler logData;
    private String region;

    public LogoSyncTask(KernelService service, EcpGetLogoRequest request)
    {
        super(-65598);
        this.service = service;
        this.autoLogo = request.success;
        this.region = request.resolution;
        this.logData = request.logoInfo;
        this.logoDao = new LogoCacheStore(service);
        this.settingsDao = new CommonInfoStore(service);
    }

    @Override
    public final int getRetryCount()
    {
        return -65598;
    }

    @Override
    public final void refreshContent()
    {
        this.logData.clear();
        super.refreshContent();
    }

    @Override
    public final void execute()
    {
        AppLog.logWarn("logo size=" + this.logData.cases);
        if ((this.autoLogo) && (!this.logData.cases.isEmpty()))
        {
            // The returned map goes from logo id to URL; each entry becomes one delayed download.
            Map logos = this.logoDao.syncLogos(this.logData.cases);

            if (!logos.isEmpty())
            {
                // Starts at -1 so the entries are passed 0, 1, 2 and so on in iteration order.
                int i = -1;

                for (Map.Entry entry : (Set<Map.Entry>) logos.entrySet())
                {
                    i++;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", (String)entry.getKey());
                    bundle.putString("url", (String)entry.getValue());
                    this.service.logoDownloader.downloadLogoDelayed(bundle, i);
                }
            }
        }
        // The fetch time is stored on success, or on failure when the trimmed resolution equals
        // W0000 ignoring case; other failures leave GETLOGO unchanged.
        if ((this.autoLogo) || ((!this.autoLogo) && (StringUtils.trimmed(this.region).equalsIgnoreCase("W0000"))))
        {
            String now = String.valueOf(System.currentTimeMillis());
            // Passes null for the account, unlike the per-account keys used by the other tasks.
            this.settingsDao.setValue(SyncKey.GETLOGO, null, now);
        }

        // Mark logos whose end time has passed as inactive
        LogoCacheStore logoStore = this.logoDao;
        try
        {
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(0));
            // Current epoch milliseconds, compared against endtime in the WHERE clause.
            String[] whereArgs = {String.valueOf(new Date().getTime())};
            logoStore.update(LogoCacheStore.logoUri, values, "endtime < ? ", whereArgs);
        }
        catch (Exception e)
        {
            // A failed update is logged and cleanup continues with whatever status values are
            // already stored.
            LogoCacheStore.logError(e);
        }

        // Delete the files of inactive logos and drop their entries
        Iterator iterator = this.logoDao.getLogoPaths(0).entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // An entry is skipped entirely, row included, unless external storage is mounted and
            // both its id and path are non-empty.
            if ((CommonUtils.isSdcardMounted()) && (StringUtils.isNotEmpty((String)entry.getKey())) && (StringUtils.isNotEmpty((String)entry.getValue())))
                try
                {
                    File file = new File((String)entry.getValue());
                    if (file.exists())
                        file.delete();
                }
                catch (Exception ignored)
                {
                }
                finally
                {
                    // Inside finally, so the row is deleted even when the file delete throws.
                    this.logoDao.deleteLogoById((String)entry.getKey());
                }
        }
        submit(new LogoSyncTaskResult(this), Priority.WAKE_UP);
    }

    @Override
    public final void onResume()
    {
        this.wakeable = true;
        super.onResume();
    }
}
