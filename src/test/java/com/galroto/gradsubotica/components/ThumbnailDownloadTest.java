/*
 * Checks that Parser.parseNews, for a gallery post, fetches the small and large thumbnails over
 * https even when their URLs say http, scales them and writes them to files at the URLs' paths.
 * MockWebServer serves the same 1000 by 500 PNG twice over TLS, using a certificate made here and
 * trusted through HttpsURLConnection's default socket factory. The test then reads the written
 * small file's bounds to check the scaled size, and checks the attachment count.
 */
package com.galroto.gradsubotica.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;

import com.galroto.gradsubotica.model.News;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/** Parser.parseNews fetches a post's thumbnails over https, scales them and writes them. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailDownloadTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thumbnailsAreFetchedOverHttpsScaledAndWritten() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        // The client side trusts only this one certificate.
        HandshakeCertificates trusted = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        // The default factory is global for the JVM, so later https connections in the same run
        // also use it.
        HttpsURLConnection.setDefaultSSLSocketFactory(trusted.sslSocketFactory());

        BufferedImage image = new BufferedImage(1000, 500, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        try (MockWebServer server = new MockWebServer()) {
            server.useHttps(serverCertificates.sslSocketFactory(), false);
            // Two queued responses, one for each thumbnail fetched.
            for (int i = 0; i < 2; i++) {
                server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            }
            server.start();
            // the file lands at the URL's path, so the path is this test's folder; asked as http
            String base = "http://localhost:" + server.getPort() + folder.getRoot().getAbsolutePath();
            // Three empty attachments give the expected server image count of 3.
            Post post = new Gson().fromJson("{\"slug\":\"s\",\"attachments\":[{},{},{}],\"thumbnail_images\":{"
                    + "\"thumbnail\":{\"url\":\"" + base + "/small.jpg\"},\"large\":{\"url\":\"" + base + "/large.jpg\"}}}", Post.class);
            Context context = RuntimeEnvironment.getApplication();

            // Category 3 selects the gallery handling.
            News news = new Parser(context).parseNews(context, post, 3, 0);

            // The stored path equals the folder path plus the file name, which shows that the
            // URL's path is used as the file path.
            assertEquals(new File(folder.getRoot(), "large.jpg").getPath(), news.getImageURLList().get(News.THUMBNAIL_LARGE_POS));
            assertEquals(new File(folder.getRoot(), "small.jpg").getPath(), news.getImageURLList().get(News.THUMBNAIL_SMALL_POS));
            // Only the first request is checked for https.
            assertTrue(server.takeRequest().getRequestUrl().isHttps());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the stored size and does not decode the pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(news.getImageURLList().get(News.THUMBNAIL_SMALL_POS), bounds);
            // scaled to the screen's shorter side divided by 1.2, keeping the aspect ratio
            int width = (int) (Math.min(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels) / 1.2);
            assertEquals(width, bounds.outWidth);
            // The height keeps the 2:1 ratio with integer division: a width of 400 gives 500 * 400
            // / 1000 = 200.
            assertEquals(500 * width / 1000, bounds.outHeight);
            assertEquals(3, news.getImagesServerCount());
        }
    }
}
