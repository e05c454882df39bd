package com.brivanex.srmmx;

import static org.junit.Assert.assertTrue;

import com.util.AuthService;

import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import verifyserver.VerificationServer;

/** What the tests share: the server stand-in, waiting for its replies, and image files. */
public final class TestSupport {

    public static void startServer() throws IOException {
        VerificationServer.start(URI.create(AuthService.ip).getPort());
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A JPEG file of this width, two pixels high. */
    public static String image(File file, int width) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }
}
