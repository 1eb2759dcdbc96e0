// Stand-in for the association's web services (card check, mail requests, accident reports, news feed, portal login): an HTTPS server on 127.0.0.1:443.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers from its data: {"members": [...], "news": [...], "portalUsers": [...]} (see stubs/sample/webservices.json).
 * Its key comes from the trust store the clients use (-Djavax.net.ssl.trustStore / trustStorePassword).
 */
public final class WebServices {

    /** A posted form that was accepted: a sent mail or a stored accident report. */
    public static final class Form {
        public final String path;
        public final Map<String, String> fields;

        Form(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }
    }

    private static final String[] CARD_FIELDS = {"Betrag", "VB", "JKABG", "Mitglied", "schB", "schF", "schFFW", "Titel", "zDatum"};
    private static final String[] MAIL_FIELDS = {"jagdnr", "gebdatum", "name", "mail", "bundesland"};
    private static final Map<String, String[]> FORMS = Map.of(
            "/app/best/getbestaetigung.php", new String[]{"lang", "jagdnr", "gebdatum", "name", "mail", "bundesland"},
            "/app/best/getbestaetigung_zahlung.php", MAIL_FIELDS,
            "/app/best/getZahlschein.php", MAIL_FIELDS,
            "/app/best/mailchanged_info.php", new String[]{"new", "old", "jagdnr", "gebdatum"},
            "/reports/meldungunfall.php", new String[]{"datum", "lat", "long"});
    private static final String IMAGES = "/app/news/images/";

    private static final List<Form> outbox = new CopyOnWriteArrayList<>();
    private static final List<Form> reports = new CopyOnWriteArrayList<>();
    private static final Map<String, JSONObject> members = new HashMap<>();
    private static JSONObject data;
    private static HttpsServer server;
    private static ExecutorService executor;

    public static void start(File dataFile) throws Exception {
        start(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
    }

    public static synchronized void start(JSONObject serverData) throws Exception {
        stop();
        data = serverData;
        outbox.clear();
        reports.clear();
        members.clear();
        for (JSONObject member : list("members")) {
            members.put(member.getString("region") + "/" + hash("SHA-1", cardId(member)), member);
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", WebServices::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Mails sent: confirmation, payment confirmation, payment slip and mail-change requests. */
    public static List<Form> outbox() {
        return outbox;
    }

    public static List<Form> reports() {
        return reports;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/appdata.php/getjnr/") || path.equals("/appdata.php") && "getjnr".equals(query.get("f"))) {
                reply(exchange, 200, "text/xml", cardCheck(path, query));
            } else if (FORMS.containsKey(path)) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply(exchange, 200, "text/plain", posted(path, form(body)));
            } else if (path.equals("/app/news/news.json")) {
                reply(exchange, 200, "application/json", news(exchange.getRequestHeaders().getFirst("Host")));
            } else if (path.matches(IMAGES + "\\d+_(list|detail)\\.png") && newsItem(path.substring(IMAGES.length(), path.indexOf('_'))) != null) {
                boolean large = path.endsWith("_detail.png");
                reply(exchange, 200, "image/png", picture(large ? 800 : 400, large ? 600 : 300));
            } else if (path.equals("/jagd-app/api/user")) {
                String user = portalUser(exchange.getRequestHeaders().getFirst("Authorization"));
                if (user == null) {
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"jagd-app\"");
                    reply(exchange, 401, "text/plain", "Unauthorized");
                } else {
                    reply(exchange, 200, "application/json", new JSONObject().put("username", user).toString());
                }
            } else {
                reply(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", e.toString());
        }
    }

    /** Same id as the app builds per region: OOE as is; NOE and KTN without J/j in the card, without dots and blanks, lower case. */
    private static String cardId(JSONObject member) {
        String names = member.optString("birthday") + member.optString("firstName") + member.optString("lastName");
        if (member.optString("region").equals("ooe")) {
            return member.optString("card") + names;
        }
        return (member.optString("card").replace("J", "").replace("j", "") + names).trim().replace(".", "").replace(" ", "").toLowerCase();
    }

    private static String cardCheck(String path, Map<String, String> query) throws Exception {
        boolean ooe = path.startsWith("/appdata.php/getjnr/");
        String region = ooe ? "ooe" : query.containsKey("mgl") ? "ktn" : "noe";
        JSONObject member = members.get(region + "/" + (ooe ? path.substring(path.lastIndexOf('/') + 1) : query.get("id")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items><item><ErrNr>");
        if (member == null) {
            return xml.append("1</ErrNr></item></items>").toString();
        }
        xml.append("0</ErrNr>");
        if (ooe) {
            // Data1 (paid years) and Data2 (photo) as hex of AES/ECB with zero bytes padding, keyed by the id's SHA-256.
            byte[] key = new byte[16];
            String keyHex = hash("SHA-256", cardId(member));
            for (int i = 0; i < 16; i++) {
                key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
            }
            element(xml, "Data1", encrypt(key, member.optString("paid")));
            element(xml, "Data2", encrypt(key, member.optString("photo")));
        } else {
            element(xml, "ZahlungJK", base64(member.optString("paid")));
            for (String field : CARD_FIELDS) {
                element(xml, field, base64(member.optString(field)));
            }
        }
        return xml.append("</item></items>").toString();
    }

    private static String posted(String path, Map<String, String> fields) {
        List<String> missing = new ArrayList<>();
        for (String field : FORMS.get(path)) {
            if (fields.getOrDefault(field, "").trim().isEmpty()) {
                missing.add(field);
            }
        }
        if (!missing.isEmpty()) {
            return "Fehlende Angaben: " + String.join(", ", missing);
        }
        boolean report = path.startsWith("/reports/");
        (report ? reports : outbox).add(new Form(path, fields));
        return report ? "OK" : "Mail sent";
    }

    private static String news(String host) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject item : list("news")) {
            String image = "https://" + host + IMAGES + item.get("news_id");
            items.put(new JSONObject(item.toString()).put("image_listview_cropped", image + "_list.png").put("image_detailview", image + "_detail.png"));
        }
        return new JSONObject().put("data", items).toString();
    }

    private static JSONObject newsItem(String id) throws JSONException {
        for (JSONObject item : list("news")) {
            if (item.get("news_id").toString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** A plain placeholder picture: one solid green area. */
    private static byte[] picture(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0x2E7D32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The portal user named by HTTP Basic credentials (OkHttp encodes them as ISO-8859-1), or null. */
    private static String portalUser(String authorization) throws JSONException {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.ISO_8859_1);
        for (JSONObject user : list("portalUsers")) {
            if (credentials.equals(user.getString("user") + ":" + user.getString("password"))) {
                return user.getString("user");
            }
        }
        return null;
    }

    private static List<JSONObject> list(String name) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = data.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String hash(String algorithm, String text) throws GeneralSecurityException {
        return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encrypt(byte[] key, String text) throws GeneralSecurityException {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return hex(cipher.doFinal(Arrays.copyOf(plain, (plain.length / 16 + 1) * 16)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
    }

    private static void reply(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type.startsWith("image/") ? type : type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
