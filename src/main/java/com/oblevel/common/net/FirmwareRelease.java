package com.oblevel.common.net;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The newest band firmware published on the server ({@link ServerAddress}) for a band family: the record
 * Firmware/{family} {version, image: {url}}. An image begins with its version, a 4-byte big-endian int.
 * Both calls block: run them off the main thread.
 */
public final class FirmwareRelease {

    public final int version;
    private final String url;

    private FirmwareRelease(int version, String url) {
        this.version = version;
        this.url = url;
    }

    /**
     * @return the family's release, or null while none is published
     * @throws IOException when the server cannot be reached
     */
    public static FirmwareRelease latest(Context context, String family) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.get(context)
                + "/1.1/classes/Firmware/" + family).openConnection();
        // HttpURLConnection reports a missing record (HTTP 404) as a FileNotFoundException, which
        // is handled below as not published.
        try (InputStream in = connection.getInputStream()) {
            JsonObject record = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // A record without version or image.url throws an unchecked exception instead of
            // returning null.
            return new FirmwareRelease(record.get("version").getAsInt(),
                    record.getAsJsonObject("image").get("url").getAsString());
        } catch (FileNotFoundException notPublished) {
            return null;
        } finally {
            // Runs on every path, including the not-published return.
            connection.disconnect();
        }
    }

    /**
     * @return the image, read whole
     */
    public byte[] download() throws IOException {
        // This is the image URL taken from the record; it is not built from ServerAddress.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until end of stream, so the whole image is held in memory.
            for (int read; (read = in.read(buffer)) != -1; ) {
                image.write(buffer, 0, read);
            }
            return image.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
