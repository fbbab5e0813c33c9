package br.com.dormelin;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import station.StationServer;

public class MultipartUtilityTest {
    StationServer server;
    Map<String, String> recado = new HashMap<>();

    @Before
    public void start() throws IOException {
        server = StationServer.start();
        recado.put("REC_ID", "7");
        recado.put("REC_AUDIO", "");
        server.recados.add(recado);
    }

    @After
    public void stop() {
        server.stop();
    }

    String upload(String id, File audio) throws IOException {
        MultipartUtility multipart = new MultipartUtility("http://127.0.0.1:" + StationServer.PORT + "/recados_upload");
        multipart.addFormField("rec_id", id);
        multipart.addFilePart("rec_audio", audio);
        return multipart.finish();
    }

    @Test
    public void theFileGoesWithTheFieldsAndAMissingFileIsLeftOut() throws IOException {
        assertEquals("ok", upload("7", new File("no/such/recording.mp3")));
        assertEquals("", recado.get("REC_AUDIO"));

        File audio = File.createTempFile("recording", ".mp3");
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;   // every byte value, CR and LF among them
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(bytes);
        }
        assertEquals("ok", upload("7", audio));
        assertArrayEquals(bytes, server.audios.get("recado_7.mp4"));
        assertTrue(recado.get("REC_AUDIO").endsWith("/audio/recado_7.mp4"));
    }

    @Test(expected = IOException.class)
    public void anErrorAnswerIsAnIOException() throws IOException {
        upload("8", new File("no/such/recording.mp3"));   // no such recado
    }
}
