package com.zenvero.canvas;

import android.app.Activity;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.ui.activities.LoginActivity;
import java.io.IOException;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B -q test -Dtest=Start): starts the backend stand-in, launches the app from its
 * launcher activity under Robolectric as a tap on its icon would, and follows the startup chain to the login
 * screen, printing what each screen shows and saving its picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    @Test
    public void run() throws IOException {
        Activity screen = Screens.launch();
        show(screen);
        while (!(screen instanceof LoginActivity)) {
            screen = Screens.next(screen, 60_000);
            Await.until(() -> true, 2_000);
            show(screen);
        }
    }

    private static void show(Activity screen) throws IOException {
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + " (" + Screens.save(screen, name) + ")");
        Screens.texts(screen).forEach(text -> System.out.println("   " + text));
    }
}
