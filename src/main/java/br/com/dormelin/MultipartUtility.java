package br.com.dormelin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One multipart/form-data POST: the fields and files are gathered, finish() sends them
 * and returns the server's answer. finish() does network I/O: call it off the main thread.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";

    private final String requestURL;
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public MultipartUtility(String requestURL) {
        this.requestURL = requestURL;
    }

    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=UTF-8" + LINE_FEED + LINE_FEED
                + value + LINE_FEED);
    }

    // Nothing recorded: the request goes without this part.
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        if (!uploadFile.isFile()) {
            return;
        }
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"" + LINE_FEED
                + "Content-Type: application/octet-stream" + LINE_FEED + LINE_FEED);
        try (InputStream in = new FileInputStream(uploadFile)) {
            copy(in, body);
        }
        write(LINE_FEED);
    }

    public String finish() throws IOException {
        write("--" + boundary + "--" + LINE_FEED);
        HttpURLConnection httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        try {
            httpConn.setDoOutput(true);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = httpConn.getOutputStream()) {
                body.writeTo(out);
            }
            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned non-OK status: " + status);
            }
            try (InputStream in = httpConn.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                copy(in, response);
                return response.toString("UTF-8");
            }
        } finally {
            httpConn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }
}
