// Stands in for the app's server (CPLphp JSON scripts, photo uploads, place search): java -cp <classes> server.StubServer <httpsPort> <httpPort>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Keeps users, contacts, friend requests, messages, reset codes, proposals and uploaded files in memory. */
public final class StubServer {
    static final String DIR = "stubs/server/";
    static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    static final String BLOG = "http://www.sample-app.example/e-blog/";
    static final String DEFAULT_AVATAR = "defaultavatar.png";

    static final class User { String id, name, email, password, phone, locale, regid, created, pic; }
    static final class Contact { String status, created = now(); Contact(String status) { this.status = status; } }
    static final class Request { String id, from, to; }
    static final class Message { String id, from, to, status = "0", lat, lng, type, text, img, liked = "0"; }
    record Part(String filename, byte[] data) { }

    static final Map<String, User> users = new LinkedHashMap<>(); // a user added by phone before registering has no email
    static final Map<String, Map<String, Contact>> contacts = new HashMap<>(); // owner id -> contact id -> contact
    static final List<Request> requests = new ArrayList<>();
    static final Map<String, Message> messages = new LinkedHashMap<>();
    static final Map<String, String[]> resets = new HashMap<>(); // idavalider -> {user id, code}
    static final Map<String, byte[]> files = new HashMap<>();
    static final List<String[]> proposals = new ArrayList<>(); // {idevol, votes, detailevol}
    static final List<String> places = new ArrayList<>();
    static final SecureRandom random = new SecureRandom();
    static int lastId = 1000, httpPort;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        httpPort = Integer.parseInt(args[1]);
        for (String line : lines("proposals.txt")) proposals.add(line.split("\\|", 3));
        places.addAll(lines("places.txt"));
        files.put(DEFAULT_AVATAR, avatarPng());
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, Integer.parseInt(args[0])), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : List.of(https, HttpServer.create(new InetSocketAddress(local, httpPort), 0))) {
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("READY");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        Object reply;
        int status = 200;
        try {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String base = "http://" + hostName(ex.getRequestHeaders().getFirst("Host")) + ":" + httpPort;
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (StubServer.class) {
                if (path.startsWith("/uploads/")) {
                    reply = files.get(name);
                } else if (type.startsWith("multipart/form-data")) {
                    reply = upload(name, multipart(body, ex.getRequestHeaders().getFirst("Content-Type")), base); // the boundary keeps its case
                } else {
                    Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                    p.putAll(form(new String(body, UTF_8)));
                    reply = path.endsWith("/autocomplete/json") ? places(p.getOrDefault("input", ""))
                            : answer(name + ":" + p.getOrDefault(name.equals("CPL-Getevol.php") ? "todo" : "tag", ""), p, base);
                }
            }
            if (reply == null) {
                status = 404;
                reply = "no such page";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = "server failure";
        }
        byte[] out = reply instanceof byte[] b ? b : reply instanceof String t ? t.getBytes(UTF_8) : json(reply).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? URLConnection.guessContentTypeFromName(name)
                : reply instanceof String ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
        System.err.println("REQ " + ex.getRequestMethod() + " " + path + " " + status);
    }

    /** The JSON scripts, keyed by script name and tag (todo for CPL-Getevol.php). */
    static Map<String, Object> answer(String key, Map<String, String> p, String base) {
        User me = member(p.get("MEID"));
        switch (key) {
            case "index.php:login": {
                for (User u : users.values()) {
                    if (u.email != null && u.email.equalsIgnoreCase(p.get("email")) && u.password.equals(p.get("password"))) {
                        if (!empty(p.get("updateregid"))) u.regid = p.get("updateregid");
                        return obj("success", 1, "user", user(u, base), "bigrefreshdata", payload(u.id, base));
                    }
                }
                return obj("success", 0);
            }
            case "index.php:register": {
                for (String k : List.of("name", "email", "password", "phone", "locale", "regid")) if (empty(p.get(k))) return obj("success", 2);
                User u = byPhone(p.get("phone"));
                if (u != null && u.email != null || byEmail(p.get("email")) != null || p.get("phone").equals("error")) return obj("success", 0);
                if (u == null) u = newUser(p.get("phone"));
                u.name = p.get("name"); u.email = p.get("email"); u.password = p.get("password");
                u.locale = p.get("locale"); u.regid = p.get("regid"); u.created = now();
                return obj("success", 1, "user", user(u, base), "bigrefreshdata", payload(u.id, base));
            }
            case "index.php:dobigrefresh":
                return me == null ? obj("success", 0) : obj("bigrefreshdata", payload(me.id, base));
            case "index.php:getallmessages":
                return me == null ? obj("success", 0) : obj("messrefreshdata", payload(me.id, base));
            case "index.php:sendnewmess": {
                User from = member(p.get("fromUid"));
                String type = p.getOrDefault("mediatype", "");
                if (from == null || !contactsOf(from.id).containsKey(p.get("toUid")) || !List.of("0", "1", "2").contains(type)
                        || !isNumber(p.get("lat")) || !isNumber(p.get("lng"))) return obj("success", "notsent");
                Message m = new Message();
                m.id = nextId(); m.from = from.id; m.to = p.get("toUid"); m.lat = p.get("lat"); m.lng = p.get("lng");
                m.type = type; m.text = p.getOrDefault("message", ""); m.img = type.equals("1") ? p.getOrDefault("lienimm", "") : "nourl";
                messages.put(m.id, m);
                return obj("success", "sentsucess", "data", obj("id", m.id));
            }
            case "index.php:deletemessage": {
                Message m = messages.get(p.get("MessID"));
                if (me == null || m == null || !me.id.equals(m.from) && !me.id.equals(m.to)) return obj("deleteresult", obj("deletestatus", "deletefailed"));
                messages.remove(m.id);
                Map<String, Object> result = obj("deletestatus", "deletesuccess");
                result.putAll(payload(me.id, base));
                return obj("deleteresult", result);
            }
            case "index.php:readmessage": { // a received message: its fields, its sender; it is read from now on
                Message m = messages.get(p.get("MessID"));
                if (me == null || m == null || !me.id.equals(m.to)) return obj("success", "nomessage");
                User from = users.get(m.from);
                Map<String, Object> data = obj("MessId", m.id, "FromId", m.from, "ToId", m.to, "MessStatus", m.status, "Lat", m.lat, "Lng", m.lng,
                        "Mediatype", m.type, "Message", m.text, "Imurl", m.img, "Liked", m.liked,
                        "fromname", from.name, "frompicurl", pic(from, base), "friendstatus", contactsOf(me.id).containsKey(m.from) ? "1" : "0");
                m.status = "1";
                return obj("success", "messageread", "data", data);
            }
            case "index.php:likemessage": {
                Message m = messages.get(p.get("MessID"));
                if (me == null || m == null || !me.id.equals(m.to)) return obj("success", "nomessage");
                m.liked = "1";
                return obj("success", "messageliked", "data", obj("MessId", m.id, "Liked", m.liked));
            }
            case "index.php:updateinfo": {
                String name = p.get("newname"), mail = p.get("newmail");
                User other = byEmail(mail);
                if (me == null || !me.password.equals(p.get("lsd")) || empty(name) || empty(mail) || other != null && other != me) {
                    return obj("success", "infonotupdated");
                }
                me.name = name;
                me.email = mail;
                return obj("success", "infosuccessfulyupdated");
            }
            case "index.php:addct": { // adds the contact on my side and asks them; a phone not yet registered is kept for its owner
                String phone = p.get("numtel");
                if (me == null || empty(phone) || phone.equals("error") || phone.equals(me.phone)) return obj("success", 0);
                User friend = byPhone(phone);
                if (friend == null) {
                    friend = newUser(phone);
                    friend.name = empty(p.get("name")) ? phone : p.get("name");
                }
                if (contactsOf(me.id).containsKey(friend.id)) return obj("success", 0);
                Request theirs = request(friend.id, me.id);
                Contact c;
                if (theirs != null) {
                    requests.remove(theirs);
                    c = befriend(me.id, friend.id);
                } else {
                    c = new Contact("0");
                    contactsOf(me.id).put(friend.id, c);
                    Request r = new Request();
                    r.id = nextId(); r.from = me.id; r.to = friend.id;
                    requests.add(r);
                }
                return obj("success", 1, "user", obj("uid", friend.id, "name", friend.name, "picurl", pic(friend, base),
                        "status_contact", "1", "status_friendship", c.status, "friendship_created_at", c.created));
            }
            case "CPL-Friendrequest.php:getinvites": {
                List<Object> list = new ArrayList<>();
                for (Request r : requests) {
                    if (me != null && r.to.equals(me.id)) {
                        list.add(obj("requestid", r.id, "demandeurname", users.get(r.from).name, "picurl", pic(users.get(r.from), base)));
                    }
                }
                return obj("friendrequests", list.isEmpty() ? "no" : list); // {"friendrequests":"no"} is the 23-character "none"
            }
            case "CPL-Friendrequest.php:ouiounon": {
                String choice = p.getOrDefault("choix", "");
                Request r = requests.stream().filter(q -> q.id.equals(p.get("requestid")) && me != null && q.to.equals(me.id)).findFirst().orElse(null);
                if (r == null || !List.of("accept", "refuse").contains(choice)) return obj("friendrequests", List.of(obj("result", "norequest")));
                requests.remove(r);
                if (choice.equals("accept")) {
                    befriend(r.to, r.from);
                    return obj("friendrequests", List.of(obj("result", "acceptedfrq")), "bigrefreshdata", payload(me.id, base));
                }
                contactsOf(r.from).remove(r.to);
                return obj("friendrequests", List.of(obj("result", "refusedfrq")));
            }
            case "CPL-Friendrequest.php:deletect": {
                String other = p.get("CTID");
                if (me == null || other == null || contactsOf(me.id).remove(other) == null) return obj("success", "nofriendship");
                contactsOf(other).remove(me.id);
                requests.removeIf(r -> r.from.equals(me.id) && r.to.equals(other) || r.from.equals(other) && r.to.equals(me.id));
                return obj("success", "deletedfriendship", "bigrefreshdata", payload(me.id, base));
            }
            case "processmdp.php:mdpoublie": {
                User u = byPhone(p.get("phone"));
                if (u == null || u.email == null) return obj("success", "pbstatutornumber");
                String id = nextId(), code = String.format("%05d", random.nextInt(100000));
                resets.put(id, new String[] {u.id, code});
                System.out.println("SMS " + u.phone + " " + code);
                return obj("success", "createdtempforvalidation", "idavalider", id);
            }
            case "processmdp.php:validcoderecu": {
                String[] reset = resets.get(p.get("idconcerne"));
                if (reset == null) return obj("success", "unsuccessfulreset");
                User u = users.get(reset[0]);
                if (!reset[1].equals(p.get("codereset")) || !u.email.equalsIgnoreCase(p.get("mail"))) return obj("success", "falserequest");
                resets.remove(p.get("idconcerne"));
                u.password = reset[1];
                return obj("success", "codesuccessfulyreset");
            }
            case "CPL-Getevol.php:getevol": {
                List<Object> list = new ArrayList<>();
                for (String[] e : proposals) list.add(obj("idevol", e[0], "detailevol", e[2], "votes", e[1]));
                return obj("resultevol", list);
            }
            case "CPL-Getevol.php:voter": {
                for (String[] e : proposals) {
                    if (e[0].equals(p.get("selectedevol"))) {
                        e[1] = String.valueOf(Integer.parseInt(e[1]) + 1);
                        return obj("voterequest", List.of(obj("result", "votedOK")));
                    }
                }
                return obj("voterequest", List.of(obj("result", "noevol")));
            }
            case "weblinks.php:":
                return obj("blog", BLOG);
            default:
                return null;
        }
    }

    /** CPL-SendMessPic.php (image1) and CPL-Profilepic.php (image1, nez); the answers never hold the word the app takes for a failure. */
    static Object upload(String script, Map<String, Part> parts, String base) {
        Part image = parts.get("image1");
        User owner = parts.containsKey("nez") ? member(new String(parts.get("nez").data(), UTF_8)) : null;
        if (!script.equals("CPL-SendMessPic.php") && !script.equals("CPL-Profilepic.php")) return null;
        if (image == null || image.data().length == 0) return obj("success", "noimage");
        if (script.equals("CPL-Profilepic.php") && owner == null) return obj("success", "nouser");
        String ext = image.filename().replaceAll("^.*\\.", "").toLowerCase();
        String name = nextId() + "." + (ext.matches("png|gif|jpe?g") ? ext : "jpg");
        files.put(name, image.data());
        if (owner == null) return obj("success", 1, "data", obj("lien", base + "/uploads/" + name));
        owner.pic = name;
        return obj("success", "successipp", "data", obj("lien", base + "/uploads/" + name));
    }

    /** Place suggestions whose description holds every word typed. */
    static Map<String, Object> places(String input) {
        // The Google Places Autocomplete service needs an API key and gives each prediction more
        // fields, such as place_id. Here any key is ignored. Each prediction holds only a
        // description, taken in file order from lines of places.txt that contain every
        // accent-folded word typed.
        List<Object> found = new ArrayList<>();
        String[] words = fold(input).trim().split("[\\s,]+");
        for (String place : places) {
            if (found.size() < 5 && Arrays.stream(words).allMatch(w -> fold(place).contains(w))) found.add(obj("description", place));
        }
        return obj("predictions", found, "status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    /** The refresh block: my contacts, the messages I sent or received, and my pending friend requests. */
    static Map<String, Object> payload(String me, String base) {
        List<Object> list = new ArrayList<>(), markers = new ArrayList<>(), contents = new ArrayList<>();
        contactsOf(me).forEach((id, c) -> list.add(obj("unique_id", id, "name", users.get(id).name, "status_contact", "1",
                "status_friendship", c.status, "friendship_created_at", c.created, "picurl", pic(users.get(id), base))));
        for (Message m : messages.values()) {
            if (m.from.equals(me) || m.to.equals(me)) {
                markers.add(obj("MessId", m.id, "FromId", m.from, "ToId", m.to, "MessStatus", m.status, "Lat", m.lat, "Lng", m.lng));
                contents.add(obj("MessId", m.id, "Mediatype", m.type, "Message", m.text, "Imurl", m.img, "Liked", m.liked));
            }
        }
        long pending = requests.stream().filter(r -> r.to.equals(me)).count();
        return obj("allcontacts", obj("contactlist", list), "allmessages", obj("mapattributes", markers, "messattributestosave", contents),
                "friendrequestlist", List.of(obj("nbrerequest", pending == 0 ? "zero" : String.valueOf(pending))));
    }

    static Map<String, Object> user(User u, String base) {
        return obj("name", u.name, "email", u.email, "unique_id", u.id, "uid", u.id, "phone", u.phone,
                "created_at", u.created, "status", "1", "picurl", pic(u, base));
    }

    static Contact befriend(String a, String b) {
        contactsOf(b).put(a, new Contact("1"));
        Contact c = new Contact("1");
        contactsOf(a).put(b, c);
        return c;
    }

    static Map<String, Contact> contactsOf(String id) {
        return contacts.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    static Request request(String from, String to) {
        return requests.stream().filter(r -> r.from.equals(from) && r.to.equals(to)).findFirst().orElse(null);
    }

    static User newUser(String phone) {
        User u = new User();
        u.id = nextId(); u.phone = phone; u.created = now();
        users.put(u.id, u);
        return u;
    }

    /** A registered user (one who has an email), or null. */
    static User member(String id) {
        User u = id == null ? null : users.get(id);
        return u != null && u.email != null ? u : null;
    }

    static User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    static User byEmail(String email) {
        return users.values().stream().filter(u -> u.email != null && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    static String pic(User u, String base) {
        return base + "/uploads/" + (u.pic == null ? DEFAULT_AVATAR : u.pic);
    }

    static String nextId() {
        return String.valueOf(++lastId);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Lower case without accents, so "musee" finds "Musée". */
    static String fold(String s) {
        return Normalizer.normalize(s.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o == null || o instanceof Number) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s == null ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    /** Splits a multipart/form-data body into its parts by name. */
    static Map<String, Part> multipart(byte[] body, String type) {
        Map<String, Part> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return parts;
        for (String chunk : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head < 0 ? "" : chunk.substring(0, head));
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(chunk.substring(0, head));
            String data = chunk.substring(head + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            parts.put(name.group(1), new Part(file.find() ? file.group(1) : "", data.getBytes(ISO_8859_1)));
        }
        return parts;
    }

    static String hostName(String host) {
        if (host == null || host.isBlank()) return "127.0.0.1";
        return host.startsWith("[") ? host.substring(0, host.indexOf(']') + 1) : host.replaceAll(":\\d*$", "");
    }

    static List<String> lines(String file) throws IOException {
        return Files.readAllLines(Path.of(DIR + file)).stream().filter(l -> !l.isBlank() && !l.startsWith("#")).toList();
    }

    static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(DIR + "server.p12"))) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** The picture of a user without one: a grey disc with a white head and shoulders. */
    static byte[] avatarPng() throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setClip(new Ellipse2D.Double(0, 0, 96, 96));
        g.setColor(new Color(0xB0BEC5));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(30, 16, 36, 36);
        g.fillOval(14, 58, 68, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
