package com.quavivex.android.ecp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the host does it (AppDriver): grants the manifest's permissions, creates its services and
 * binds each under an intent that names it, finds the manifest's launcher, starts it, runs the main looper,
 * follows the activities it opens, prints the visible texts of the screen it ends on and saves a picture of it to
 * target/start.png. An example, kept out of the normal test run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // the installer's part: the manifest's permissions granted, its services created and bound
        AppDriver.install();
        Activity shown = AppDriver.launch();
        System.out.println("start " + shown.getClass().getName());
        AppDriver.run(20);
        for (int i = 0; i < 5; i++) {
            Activity next = AppDriver.next(20);
            if (next == null) {
                break;
            }
            shown = next;
            System.out.println("start " + shown.getClass().getName());
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("screen of " + shown.getClass().getName() + ":");
        printTexts(root);
        // a dialog is a window of its own above the activity
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null) {
            dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        }
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            System.out.println("dialog:");
            printTexts(dialogRoot);
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null && dialogRoot.getWidth() > 0) {
            canvas.translate((w - dialogRoot.getWidth()) / 2f, (h - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        for (String text : AppDriver.texts(view)) {
            System.out.println("  " + text);
        }
    }
}
