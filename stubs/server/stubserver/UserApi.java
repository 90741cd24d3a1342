/*
 * Registers the StubServer's user handlers: login, logout, the hide-password flag and the newest
 * app version. Login Base64-decodes and Triple-DES decrypts the password, fails if decode returns
 * null on error or the stored password differs, and otherwise returns a token plus the user
 * without password and with a praise count. Version comparison treats missing or non-numeric parts
 * as zero.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stands in for the app's backend (not available) on its user paths.
 * Users: login (password sent Triple-DES encoded, as the app's Des3 does), logout, whether the
 * change-password entry is hidden, and the newest app version.
 */
class UserApi {

    private static final String DES3_KEY = "velsatia@zgxy#learning24";
    private static final String DES3_IV = "20171018";

    static void register(final StubServer server) {
        server.onOpen("interfaceapi/user/user!login.action", request -> {
            JsonObject user = StubServer.find(server.data.getAsJsonArray("users"), "userAccount",
                    new JsonPrimitive(request.param("account")));
            if (user == null || !user.get("password").getAsString().equals(decode(request.param("password")))) {
                return StubServer.fail(1, "账号或密码错误");
            }
            JsonObject shown = user.deepCopy();
            shown.remove("password");
            shown.addProperty("zanTotal", PeopleApi.praisers(server, user.get("userId").getAsInt()).size());
            JsonObject reply = StubServer.ok();
            reply.addProperty("token", server.newToken(user.get("userId").getAsInt()));
            reply.add("user", shown);
            return reply;
        });
        server.on("interfaceapi/user/user!logout.action", request -> {
            server.dropToken(request.param("token"));
            return StubServer.ok();
        });
        server.on("interfaceapi/hidemgt/hide!hidePassword.action", request -> {
            JsonObject reply = StubServer.ok();
            reply.addProperty("isHide", server.data.get("hidePassword").getAsBoolean());
            return reply;
        });
        server.onOpen("interfaceapi/apkversion/apkversion!getNewestAPK.action", request -> {
            JsonObject newest = server.data.getAsJsonObject("apkVersion");
            JsonObject reply = StubServer.ok();
            reply.addProperty("versionName", newest.get("versionName").getAsString());
            reply.addProperty("apkUrl", newest.get("apkUrl").getAsString());
            reply.addProperty("content", newest.get("content").getAsString());
            reply.addProperty("isUpdate", newerThan(newest.get("versionName").getAsString(), request.param("type")));
            return reply;
        });
    }

    static String decode(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(DES3_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(DES3_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Compares dotted versions part by part, numbers as numbers. */
    static boolean newerThan(String newest, String current) {
        String[] a = newest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
