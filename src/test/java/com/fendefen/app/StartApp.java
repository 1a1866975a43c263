package com.fendefen.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fendefen.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The start: launches MainActivity as the launcher does, with the backend stand-in running and the permissions granted,
 * prints the texts the screen shows and saves a screenshot to target/start.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        settle();
        View root = main.getWindow().getDecorView();
        System.out.println("SCREEN: " + screenText(main));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("SCREENSHOT: " + out.getAbsolutePath());
        assertTrue(screenText(main).contains("我的位置"));
    }
}
