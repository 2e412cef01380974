// Stand-in for the task server (task SDK) and the app server (pet store, handbook, WeChat pay),
// which can't be had here: JDK only, data in data.json, state in memory.
// Run: java stubs/server/StubServer.java [port] [data file]
import com.sun.net.httpserver.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static Map<String, Object> data;
    static Map<String, byte[]> uploads = new HashMap<>();
    static List<String> feedback = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        data = map(new Json(Files.readString(Path.of(args.length > 1 ? args[1] : "stubs/server/data.json"))).value());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 18090), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    static synchronized void handle(HttpExchange ex) throws java.io.IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, UTF_8), path = ex.getRequestURI().getPath(), base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www")) q.putAll(form(text));
        Map<String, Object> user = map(map(data.get("users")).get(ex.getRequestHeaders().getFirst("authorization")));
        Object answer = null;
        int status = 200;
        switch (path) {
            case "/task/details" -> answer = details(q.get("id"), "true".equals(q.get("changing")), user);
            case "/task/apply" -> answer = apply(find(q.get("task_id")), "1".equals(q.get("confirm")));
            case "/task/upload" -> {
                String name = uploads.size() + "_" + q.get("name");
                uploads.put(name, body);
                answer = ok(Map.of("url", base + "uploads/" + name));
            }
            case "/task/submit" -> answer = submit(map(new Json(q.get("content")).value()));
            case "/feedback" -> answer = ok(feedback.add(q.get("content")));
            case "/user/auth" -> answer = Boolean.TRUE.equals(user.get("authorized")) ? " " : base + "h5/auth?kind=" + q.get("kind");
            case "/pet/cats", "/pet/dogs" -> answer = bus(data.get(path.substring(5)));
            case "/pet/goods" -> {
                for (Object goods : list(data.get("goods"))) if (map(goods).get("id").equals(q.get("id"))) answer = bus(goods);
                if (answer == null) answer = fail(status = 404, "商品不存在");
            }
            case "/pay" -> answer = md5(text + text.length()).equals(ex.getRequestHeaders().getFirst("sign"))
                    ? bus(prepay(map(new Json(text).value()))) : fail(status = 401, "签名错误");
        }
        byte[] out = answer == null ? uploads.get(path.replaceFirst("/uploads/", ""))
                : (answer instanceof String s ? s : Json.write(answer)).getBytes(UTF_8);
        if (out == null) out = Json.write(fail(status = 404, "not found")).getBytes(UTF_8);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A task as this user sees it; changing answers the next task still open to apply for. */
    static Object details(String id, boolean changing, Map<String, Object> user) {
        List<Object> tasks = list(data.get("tasks"));
        Map<String, Object> task = find(id);
        for (int i = 1; changing && task != null && i < tasks.size(); i++) {
            Map<String, Object> next = map(tasks.get((tasks.indexOf(task) + i) % tasks.size()));
            if (status(next).equals("5")) {
                task = next;
                break;
            }
        }
        if (task == null) return fail(404, "任务不存在");
        Map<String, Object> shown = new HashMap<>(task);
        shown.putIfAbsent("user_task_id", "");
        shown.put("apply_task_status", status(task));
        shown.put("status_str", Map.of("5", "未报名", "1", "进行中", "2", "审核中").get(status(task)));
        shown.put("count_down", countDown(task));
        shown.put("is_vip", user.get("is_vip"));
        shown.put("vip_expire_time", System.currentTimeMillis() / 1000 + (Long) user.get("vip_seconds"));
        return ok(shown);
    }

    /** Refuses while another task is unfinished, unless the user confirms giving that one up. */
    static Object apply(Map<String, Object> task, boolean confirm) {
        if (task == null || !status(task).equals("5")) return fail(1, "该任务不能报名");
        for (Object other : list(data.get("tasks"))) {
            if (other == task || countDown(map(other)) == 0) continue;
            if (!confirm) return Map.of("code", 1001, "msg", "您还有未完成的任务",
                    "data", Map.of("task_id", map(other).get("id"), "count_down", countDown(map(other))));
            map(other).put("apply_task_status", "5");
        }
        int left = Integer.parseInt((String) task.get("balance_count"));
        if (left <= 0) return fail(2, "名额已满");
        task.put("balance_count", String.valueOf(left - 1));
        task.put("apply_task_status", "1");
        task.put("deadline", System.currentTimeMillis() + (Long) task.get("time_limit") * 1000);
        task.put("user_task_id", "U" + task.get("id"));
        return ok(null);
    }

    static Object submit(Map<String, Object> content) {
        for (Object o : list(data.get("tasks"))) {
            Map<String, Object> task = map(o);
            if (countDown(task) == 0 || !task.get("user_task_id").equals(content.get("user_task_id"))) continue;
            if (list(content.get("content")).size() != list(task.get("validate_steps")).size()) return fail(4, "请完成全部步骤");
            task.put("apply_task_status", "2");
            return ok(Map.of("order_code", "DD" + task.get("user_task_id") + System.currentTimeMillis() % 100000));
        }
        return fail(3, "任务已超时或已提交");
    }

    /** WeChat prepay data for the order, signed over its sorted fields. */
    static Map<String, Object> prepay(Map<String, Object> order) {
        Map<String, Object> pay = new TreeMap<>(Map.of("appid", data.get("wx_app_id"), "partnerid", data.get("wx_partner_id"),
                "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        // WeChat Pay issues the prepayid from its unified order call; here it is made from an MD5
        // of the order and nonce, with a wx prefix.
        pay.put("prepayid", "wx" + md5(order + "" + pay.get("noncestr")).substring(0, 24));
        // Signs the TreeMap's printed text, braces and comma-space separators included, with no
        // key, whereas WeChat Pay's MD5 sign hashes the sorted key=value pairs joined by & with
        // &key= and the merchant API key appended, then uppercases it.
        pay.put("sign", md5(pay.toString()).toUpperCase());
        return pay;
    }

    static String status(Map<String, Object> task) {
        return (String) task.getOrDefault("apply_task_status", "5");
    }

    static long countDown(Map<String, Object> task) {
        return status(task).equals("1") ? Math.max(0, ((Long) task.get("deadline") - System.currentTimeMillis()) / 1000) : 0;
    }

    static Map<String, Object> find(String id) {
        return list(data.get("tasks")).stream().map(StubServer::map).filter(t -> t.get("id").equals(id)).findFirst().orElse(null);
    }

    static Object ok(Object value) {
        Map<String, Object> answer = new HashMap<>(Map.of("code", 0));
        answer.put("data", value);
        return answer;
    }

    static Object fail(int code, String msg) {
        return Map.of("code", code, "msg", msg);
    }

    static Object bus(Object value) {
        return Map.of("code", 200, "data", Map.of("busData", value));
    }

    static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return values;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o == null ? new HashMap<>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    /** JSON of maps, lists, strings, numbers (Long when whole), booleans and null. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            while (s.charAt(i) <= ' ') i++;
            char c = s.charAt(i++);
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                while (s.charAt(i) <= ' ') i++;
                if (s.charAt(i) != c + 2) do {
                    if (c == '[') l.add(value());
                    else m.put((String) value(), value());
                    while (s.charAt(i) <= ' ' || s.charAt(i) == ':') i++;
                } while (s.charAt(i++) == ',');
                else i++;
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (; (c = s.charAt(i++)) != '"'; b.append(c)) {
                    if (c == '\\') c = switch (c = s.charAt(i++)) {
                        case 'u' -> (char) Integer.parseInt(s.substring(i, i += 4), 16);
                        case 'n' -> '\n';
                        default -> c;
                    };
                }
                while (i < s.length() && (s.charAt(i) <= ' ' || s.charAt(i) == ':')) i++;
                return b.toString();
            }
            int start = --i;
            while (i < s.length() && ",}] \n\t\r".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.matches("true|false") ? (Object) Boolean.valueOf(word)
                    : word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }

        static String write(Object o) {
            StringJoiner j;
            if (o instanceof Map<?, ?> m) {
                j = new StringJoiner(",", "{", "}");
                m.forEach((k, v) -> j.add(write(k) + ":" + write(v)));
            } else if (o instanceof List<?> l) {
                j = new StringJoiner(",", "[", "]");
                l.forEach(v -> j.add(write(v)));
            } else {
                return o instanceof String ? '"' + o.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"' : String.valueOf(o);
            }
            return j.toString();
        }
    }
}
