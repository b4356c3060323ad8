/*
 * Picks one logo card at random, then loads its image from local storage or asks the activity to
 * fetch it. onData queues a LogoListTask, which reads the valid logos from the LogoCacheStore.
 * handleEvent receives them as a LogoListEvent. It either caches a decoded bitmap in
 * MainFrontActivity.cachedBitmap or dispatches message 50 with the card's id and url, then sends
 * 313 and unregisters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public final class LogoAction extends ListenerTask {
    /**
     * A field initializer runs after the base constructor, so this sees the kernel the base set.
     */
    final LogoCacheStore logoService = new LogoCacheStore(kernel);

    public LogoAction(MainFrontActivity context) {
        super(context);
    }

    /**
     * Decodes the file at path. A missing file gives null, and BitmapFactory also returns null for
     * data it cannot decode; the stream is closed in finally either way.
     */
    private static Bitmap findByName(String path) {
        Bitmap bitmap;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    @Override
    public final void onData(Object data) {
        ((MainFrontActivity) kernel).taskExecutor.submitAt(new LogoListTask(this), itemId);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case LogoListEvent.LOGO_LIST_CODE /*131149*/:
                Message msg = new Message();
                LogoListEvent event = (LogoListEvent) message;
                List<ContactCard> logos = event.logos;
                if (logos != null && logos.size() > 0) {
                    // For example, 4 logos give nextInt(4) in 0..3, so each card is equally likely
                    // on every event.
                    ContactCard card = logos.get((new Random()).nextInt(logos.size()));
                    if (card != null && !StringUtils.isEmpty(card.remark)) {
                        // When storage is not mounted nothing is cached or dispatched, and only
                        // the 313 message below goes out.
                        if (CommonUtils.isSdcardMounted()) {
                            AppLog.logNotice("get logo from SD\t-\t-\t");
                            Bitmap bitmap = findByName(card.remark);
                            // If the file is missing or cannot be decoded, message 50 asks the
                            // activity to fetch the image by url instead.
                            if (bitmap == null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", card.displayName);
                                bundle.putString("url", card.address);
                                ((MainFrontActivity) kernel).dispatchMessage(50, bundle);
                            } else {
                                MainFrontActivity.cachedBitmap = bitmap;
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", card.displayName);
                        bundle.putString("url", card.address);
                        ((MainFrontActivity) kernel).dispatchMessage(50, bundle);
                    }
                }
                // 313 is sent on every 131149 event, including when no logos came back.
                msg.what = 313;
                ((MainFrontActivity) kernel).handler.sendMessage(msg);
                // Unregisters right after the first logo result is handled.
                unregister();
                result = true;
                break;
        }
        return result;
    }

    @Override
    public final void registerHandlers() {
    }

    @Override
    public final boolean handleFailure(AsyncTaskState message, TaskExecutor executor) {
        return false;
    }
}
