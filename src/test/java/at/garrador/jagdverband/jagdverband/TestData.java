package at.garrador.jagdverband.jagdverband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import at.garrador.jagdverband.jagdverband.data.AppDataReader;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.provider.FirebaseInitProvider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import webservice.WebServices;

/** The tests' one helper for setting data up: a fresh install in a region, data through the stand-ins' own API. */
public final class TestData {
    public static final String OOE = "0", NOE = "1", KTN = "2";
    private static ServerSocket silent;

    private TestData() {
    }

    /**
     * A fresh install in a region ("0" OOE, "1" NOE, "2" KTN: the flags as SplashActivity sets them from R.string.layout):
     * empty database and accounts, nothing stored on the device, FirebaseApp started as a phone's process start does,
     * and the BouncyCastle provider a phone has built in (AES/ECB/ZeroBytePadding of the OOE card check).
     */
    public static void install(String region) throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        if (silent != null) silent.close();
        SplashActivity.IS_OOE = region.equals(OOE);
        SplashActivity.IS_NOE = region.equals(NOE);
        SplashActivity.IS_KTN = region.equals(KTN);
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        FirebaseAuth.getInstance().signOut();
        MainActivity.appDataReader = new AppDataReader();
        Field preferences = LoginPreferences.class.getDeclaredField("sSharedPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "at.garrador.jagdverband.jagdverband.ktn.firebaseinitprovider");
        }
    }

    /** Stores JSON text (an object, an array or a plain value) under a path of the database stand-in, through its API. */
    public static void put(String path, String json) throws Exception {
        Object value = new JSONArray("[" + json + "]").get(0);
        FirebaseDatabase.getInstance().getReference(path).setValue(plain(value));
        idle();
    }

    /** Starts the web-services stand-in with the given data (JSON text as in stubs/sample/webservices.json); stop it after the test. */
    public static void web(String json) throws Exception {
        if (silent != null) silent.close();
        WebServices.start(new JSONObject(json));
    }

    /**
     * Takes the web services' address with a server that accepts connections and never answers, as one past the app's 10 s timeout;
     * counts them. The next install or web call gives the address back.
     */
    public static AtomicInteger silentServer() throws Exception {
        WebServices.stop();
        ServerSocket server = silent = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        AtomicInteger connections = new AtomicInteger();
        new Thread(() -> {
            List<Socket> open = new ArrayList<>();
            try {
                while (true) {
                    open.add(server.accept());
                    connections.incrementAndGet();
                }
            } catch (IOException closed) {
            }
        }).start();
        return connections;
    }

    /** A verified account that is signed in, as after registration and confirming the mail. */
    public static void account(String mail, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(mail, password);
        FirebaseAuth.confirmEmailVerification(mail);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition gives a value other than null or false (background work, the web stand-in), for up to 10 s. */
    public static <T> T await(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
        }
        throw new AssertionError("Condition not met within 10 s");
    }

    /** The next activity the given one started, waiting for it as for a timer or a server reply. */
    public static Intent nextStarted(Activity activity) throws Exception {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(plain(((JSONArray) value).get(i)));
            return list;
        }
        return value;
    }
}
