// Stand-in for the radio station's own server (every URL_* string of the app), which cannot be
// had here: plain Java on the JDK's com.sun.net.httpserver, bound to 127.0.0.1:8077. It answers
// from its own state, seeded at start from station.txt beside it (songs, the week's schedule,
// social links, site, ads), and keeps what the app posts in memory for the run.
//   java stubs/server/station/StationServer.java        (from the project's root)
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StationServer {
    public static final int PORT = 8077;
    static final String BASE = "http://127.0.0.1:" + PORT;
    static final int META_INTERVAL = 8192;
    static final long SONG_MILLIS = 60_000;

    // seed data
    final List<String[]> songs = new ArrayList<>();      // {StreamTitle, cover}
    final List<String[]> programas = new ArrayList<>();  // {weekdays, start, end, name, locutor, photo}
    final Map<String, String> links = new LinkedHashMap<>();
    final List<String[]> ads = new ArrayList<>();        // {name, link, image}
    // what the app posts
    public final List<Map<String, String>> recados = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> pedidos = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> mensagens = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> audios = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(100);
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Station stand-in server on " + BASE);
    }

    public static StationServer start() throws IOException {
        return new StationServer("stubs/server/station/station.txt");
    }

    StationServer(String seedFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "song": songs.add(rest); break;
                case "programa": programas.add(rest); break;
                case "social": case "site": links.put(f[1], f[2]); break;
                case "ad": ads.add(rest); break;
                default: throw new IOException("unknown line in " + seedFile + ": " + line);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The song on air now: the seed's songs in turn, one a minute. */
    public String[] currentSong() {
        return songs.get((int) (System.currentTimeMillis() / SONG_MILLIS % songs.size()));
    }

    /** The programa on air now by the schedule, or null. */
    public String[] programaNoAr() {
        Calendar now = Calendar.getInstance();
        String hora = new SimpleDateFormat("HH:mm").format(now.getTime());
        for (String[] p : programaDoDia(now.get(Calendar.DAY_OF_WEEK))) {
            if (p[1].compareTo(hora) <= 0 && hora.compareTo(p[2]) < 0) return p;
        }
        return null;
    }

    public List<String[]> programaDoDia(int sweek) {
        List<String[]> day = new ArrayList<>();
        for (String[] p : programas) if (p[0].contains(String.valueOf(sweek))) day.add(p);
        day.sort((a, b) -> a[1].compareTo(b[1]));
        return day;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equals(ex.getRequestMethod());
            switch (path) {
                case "/stream": stream(ex); return;
                case "/api": {
                    String[] p = programaNoAr();
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("capa_musica", BASE + "/img/" + currentSong()[1]);
                    o.put("programa", p == null ? null : p[3]);
                    o.put("locutor", p == null ? null : p[4]);
                    o.put("prg_inicio", p == null ? null : p[1]);
                    o.put("prg_fim", p == null ? null : p[2]);
                    send(ex, 200, "application/json", json(o)); return;
                }
                case "/api_site": send(ex, 200, "application/json", json(pick("SIT_DOMAIN"))); return;
                case "/social": send(ex, 200, "application/json", json(pick("RED_FACEBOOK", "RED_INSTAGRAM", "RED_YOUTUBE", "RED_TWITTER", "RED_WHATSAPP"))); return;
                case "/site": send(ex, 200, "application/json", json(pick("RED_SITE", "SIT_LINK_ANDROID"))); return;
                case "/publicidade": {
                    List<Object> list = new ArrayList<>();
                    for (String[] a : ads) list.add(object("PUB_NOME", a[0], "PUB_URL", a[1], "PUB_IMAGEM", BASE + "/img/" + a[2]));
                    send(ex, 200, "application/json", json(list)); return;
                }
                case "/programacoes": {
                    int sweek = Integer.parseInt(required(query, "sweek"));
                    if (sweek < 1 || sweek > 7) throw new IllegalArgumentException("sweek " + sweek);
                    List<Object> list = new ArrayList<>();
                    for (String[] p : programaDoDia(sweek)) list.add(object("PRO_NOME", p[3], "PRG_INICIO", p[1], "LOC_NOME", p[4], "LOC_FOTO", BASE + "/img/" + p[5]));
                    send(ex, 200, "application/json", json(list)); return;
                }
                case "/recados":
                    if (post) {
                        Map<String, String> in = form(body(ex));
                        String id = String.valueOf(lastId.incrementAndGet());
                        Map<String, String> r = new LinkedHashMap<>();
                        r.put("REC_ID", id);
                        for (String k : new String[]{"REC_NOME", "REC_CIDADE", "REC_ESTADO", "REC_DESCRICAO"}) r.put(k, required(in, k));
                        r.put("REC_AUDIO", "");
                        r.put("REC_STATUS", "1");
                        r.put("REC_DATA", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
                        r.put("REC_IP", ex.getRemoteAddress().getAddress().getHostAddress());
                        r.put("REC_EXT_ID", "");
                        r.put("REC_TIPO", "1");
                        r.put("REC_SIT_ID", "1");
                        r.put("REC_LINK", "");
                        recados.add(0, r);
                        send(ex, 200, "text/plain", id);
                    } else {
                        send(ex, 200, "application/json", json(new ArrayList<Object>(recados)));
                    }
                    return;
                case "/pedidos":
                    if (post) {
                        Map<String, String> in = form(body(ex));
                        String id = String.valueOf(lastId.incrementAndGet());
                        Map<String, String> p = new LinkedHashMap<>();
                        p.put("PED_ID", id);
                        p.put("PED_DATA", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
                        for (String k : new String[]{"PED_NOME", "PED_CIDADE", "PED_ESTADO", "PED_DESCRICAO", "PED_UUID"}) p.put(k, required(in, k));
                        p.put("PED_AUDIO", "");
                        pedidos.add(0, p);
                        send(ex, 200, "text/plain", id);
                    } else if (query.containsKey("del")) {
                        if (!pedidos.remove(find(pedidos, "PED_ID", query.get("del")))) throw new IllegalStateException();
                        send(ex, 200, "text/plain", "ok");
                    } else {
                        List<Object> list = new ArrayList<>();
                        String uuid = required(query, "uuid");
                        for (Map<String, String> p : pedidos) if (uuid.equals(p.get("PED_UUID"))) list.add(p);
                        send(ex, 200, "application/json", json(list));
                    }
                    return;
                case "/fale_conosco": {
                    Map<String, String> in = form(body(ex));
                    Map<String, String> m = new LinkedHashMap<>();
                    for (String k : new String[]{"CON_NOME", "CON_EMAIL", "CON_TELEFONE", "CON_ASSUNTO", "CON_MENSAGEM"}) m.put(k, required(in, k));
                    mensagens.add(m);
                    send(ex, 200, "application/json", json(object("status", "ok", "id", String.valueOf(lastId.incrementAndGet())))); return;
                }
                case "/recados_upload": upload(ex, recados, "REC_ID", "rec_id", "rec_audio", "REC_AUDIO", "recado_"); return;
                case "/pedidos_upload": upload(ex, pedidos, "PED_ID", "ped_id", "ped_audio", "PED_AUDIO", "pedido_"); return;
                case "/camera": case "/termos": case "/ks": case "/chat":
                    send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Rádio Dormelin</h1><p>" + path.substring(1) + "</p></body></html>"); return;
                default:
                    if (path.startsWith("/img/") && path.endsWith(".png")) { send(ex, 200, "image/png", placeholder(path)); return; }
                    if (path.startsWith("/audio/") && audios.containsKey(path.substring(7))) { send(ex, 200, "audio/mp4", audios.get(path.substring(7))); return; }
                    send(ex, 404, "text/plain", "not found");
            }
        } catch (IllegalArgumentException | IllegalStateException e) {   // a missing field, an unknown id
            send(ex, e instanceof IllegalStateException ? 404 : 400, "text/plain", String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    /** An endless stream with ICY metadata: after every META_INTERVAL bytes of audio, the song on air. */
    private void stream(HttpExchange ex) throws IOException {
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.getResponseHeaders().set("icy-name", links.getOrDefault("SIT_DOMAIN", "radio"));
        ex.getResponseHeaders().set("icy-genre", "Variedades");
        if (icy) ex.getResponseHeaders().set("icy-metaint", String.valueOf(META_INTERVAL));
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        byte[] silence = new byte[META_INTERVAL];
        try {
            while (!Thread.currentThread().isInterrupted()) {
                out.write(silence);
                if (icy) {
                    byte[] text = ("StreamTitle='" + currentSong()[0] + "';").getBytes(StandardCharsets.UTF_8);
                    int blocks = (text.length + 15) / 16;
                    out.write(blocks);
                    out.write(text);
                    out.write(new byte[blocks * 16 - text.length]);
                }
                out.flush();
                Thread.sleep(500);
            }
        } catch (IOException | InterruptedException e) {
            // the listener went away, or the server stops
        }
    }

    private void upload(HttpExchange ex, List<Map<String, String>> rows, String idField, String idPart,
                        String filePart, String audioField, String prefix) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data; boundary=")) throw new IllegalArgumentException("not multipart");
        String boundary = type.substring(type.indexOf('=') + 1);
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        for (String part : new String(body(ex), StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);   // less the CRLF before the next boundary
            String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (name.equals(filePart)) file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> row = find(rows, idField, required(fields, idPart));
        if (row == null) throw new IllegalStateException("unknown " + idPart);
        if (file != null) {
            String name = prefix + row.get(idField) + ".mp4";
            audios.put(name, file);
            row.put(audioField, BASE + "/audio/" + name);
        }
        send(ex, 200, "text/plain", "ok");
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String field, String value) {
        for (Map<String, String> row : rows) if (row.get(field).equals(value)) return row;
        return null;
    }

    private Map<String, Object> pick(String... keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys) o.put(k, links.getOrDefault(k, ""));
        return o;
    }

    private static Map<String, Object> object(String... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return o;
    }

    private static String required(Map<String, String> in, String key) {
        String v = in.get(key);
        if (v == null) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(byte[] body) {
        return form(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        try {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) out.put(URLDecoder.decode(pair, "UTF-8"), "");
                else out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    /** A blank placeholder picture (the station's art is not here), its colour taken from its name. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + (type.contains("charset") ? "" : "; charset=utf-8"), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static String json(Object value) {
        if (value == null) return "null";
        if (value instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (b.length() > 1) b.append(',');
                b.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (List<?>) value) {
                if (b.length() > 1) b.append(',');
                b.append(json(o));
            }
            return b.append(']').toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
