// Stand-in for the app's backend: its state in memory, started from the seed data file
// stubs/server/seed.json (users, tokens, verification codes, tickets, uploads, seed lists).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state. Seed lists are JsonArrays of JsonObjects, kept live: {@link #list(String)} gives the
 * array by its seed key (a new empty one for a key the seed lacks), so other paths can add their
 * own lists ("orders", "teams", ...). In seed.json the text "${ROOT}" stands for the server's root
 * URL, so seed image URLs are served by the server itself (/static/NAME gives a small PNG), and
 * "${DAY+N}" / "${DAY-N}" / "${DAY}" the date (yyyy-MM-dd) N days from the day the server starts, so
 * activities stay upcoming.
 */
public class Store {

    /** Bytes with their content type. */
    public static class Blob {
        public final String type;
        public final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final BackendServer server;
    private final JsonObject seed;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, JsonObject> tickets = new HashMap<>();
    private final Map<String, Blob> uploads = new HashMap<>();
    private final Map<String, Blob> images = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(BackendServer server) {
        this.server = server;
        String text = readSeed().replace("${ROOT}", server.rootUrl());
        Matcher m = Pattern.compile("\\$\\{DAY([+-]\\d+)?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            m.appendReplacement(sb, day.toString());
        }
        m.appendTail(sb);
        seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    private static String readSeed() {
        try {
            String prop = System.getProperty("server.seed");
            File f = new File(prop != null && !prop.isEmpty() ? prop : "stubs/server/seed.json");
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
                if (in != null) return new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
            }
            throw new IllegalStateException("seed data not found: " + f.getAbsolutePath()
                    + " (run from the project root or set -Dserver.seed=PATH)");
        } catch (IOException e) {
            throw new IllegalStateException("seed data unreadable", e);
        }
    }

    // ------------------------------------------------------------------ lists and ids

    /** The live list for a seed key; created empty when the seed has none. */
    public JsonArray list(String key) {
        if (!seed.has(key)) seed.add(key, new JsonArray());
        return seed.getAsJsonArray(key);
    }

    /** A single seed object by key (e.g. "app_version"), or null. */
    public JsonObject object(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The item of list key whose field idKey equals id (compared as strings), or null. */
    public JsonObject find(String key, String idKey, String id) {
        if (id == null) return null;
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, idKey))) return o;
        }
        return null;
    }

    /** A new id for list key, above every idKey value it holds. */
    public String nextId(String key, String idKey) {
        int max = ids.getOrDefault(key, 0);
        for (JsonElement e : list(key)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), idKey)));
            } catch (NumberFormatException ignored) {
            }
        }
        ids.put(key, max + 1);
        return String.valueOf(max + 1);
    }

    // ------------------------------------------------------------------ users and tokens

    public JsonObject userById(String id) {
        return find("users", "user_id", id);
    }

    public JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    public JsonObject userByToken(String token) {
        if (token == null) return null;
        return userById(tokens.get(token));
    }

    /** A fresh token for the user. */
    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }

    /** Ends every session of the user. */
    public void dropTokensOf(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    /** Passwords are kept as the md5 hex of what the app sends, and compared the same way. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean passwordMatches(JsonObject user, String password) {
        return password != null && md5(password).equals(str(user, "password_md5"));
    }

    public void setPassword(JsonObject user, String password) {
        user.addProperty("password_md5", md5(password));
    }

    // ------------------------------------------------------------------ codes and tickets

    /** Issues a random 6-digit code for (type, phone); printed to stdout. */
    public String issueCode(String type, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("[stand-in server] verify code for " + phone + " (" + type + "): " + code);
        return code;
    }

    /** Whether code is the one issued for (type, phone); a matching code is used up. */
    public boolean checkCode(String type, String phone, String code) {
        String key = type + ":" + phone;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** A one-use ticket carrying purpose, phone and (when known) user_id. */
    public String issueTicket(String purpose, String phone, String userId) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        JsonObject t = new JsonObject();
        t.addProperty("purpose", purpose);
        t.addProperty("phone", phone);
        t.addProperty("user_id", userId);
        tickets.put(ticket, t);
        return ticket;
    }

    /** The ticket's data if it exists for this purpose (then used up), else null. */
    public JsonObject takeTicket(String purpose, String ticket) {
        JsonObject t = ticket == null ? null : tickets.get(ticket);
        if (t == null || !purpose.equals(str(t, "purpose"))) return null;
        tickets.remove(ticket);
        return t;
    }

    // ------------------------------------------------------------------ files

    /** Keeps the bytes and gives the URL that serves them back. */
    public String saveUpload(String filename, String type, byte[] bytes) {
        String ext = "";
        if (filename != null && filename.lastIndexOf('.') >= 0) ext = filename.substring(filename.lastIndexOf('.'));
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        uploads.put(name, new Blob(type == null ? "application/octet-stream" : type, bytes));
        return server.rootUrl() + "uploads/" + name;
    }

    Blob upload(String name) {
        return uploads.get(name);
    }

    /** A small generated PNG for any seed image name. */
    Blob staticImage(String name) {
        return images.computeIfAbsent(name, n -> {
            try {
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                int rgb = n.hashCode() & 0xffffff | 0x404040;
                for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return new Blob("image/png", out.toByteArray());
            } catch (IOException e) {
                return null;
            }
        });
    }

    // ------------------------------------------------------------------ json helpers

    /** A field as a string ("" for JSON null), or null when absent. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null) return null;
        if (e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of o holding only the given keys (absent ones left out). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) r.add(k, o.get(k).deepCopy());
        }
        return r;
    }

    /** A deep copy of o without the given keys. */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject r = o.deepCopy();
        for (String k : keys) r.remove(k);
        return r;
    }

    static void removeIf(JsonArray a, java.util.function.Predicate<JsonObject> p) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            if (p.test(it.next().getAsJsonObject())) it.remove();
        }
    }
}
