package com.lorvito.NeWay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorvito.NeWay.Activities.Splash;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: the backend replacement, then the launcher under Robolectric. Prints the texts on the
 * screen it reaches and saves a picture of it as target/screen.png.
 * Run: mvn -B test -Dtest=StartApp   (add -Dstart.session=demo to start signed in as the demo user)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

    @Test
    public void start() throws IOException {
        if ("demo".equals(System.getProperty("start.session"))) {
            signInDemoUser();
        }
        Activity splash = launch(Splash.class);
        settle(2000);
        Activity screen = follow(splash);
        settle(3000);
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

}
