/*
 * The start (README): boots the app in Robolectric as a device would, through AppHost, with the
 * school-server stand-in running, lets the 2 s splash pass, prints the texts of the screen then
 * shown and writes its screenshot to target/start-screen.png. Run by the Maven profile "start";
 * not part of the test suite.
 */
package stubs.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = AppHost.boot();
        host.launch();
        host.pass(Duration.ofMillis(2100));
        Activity screen = host.current();
        System.out.println("== Screen shown: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        for (String text : AppHost.texts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/start-screen.png");
        host.shutdown();
    }
}
