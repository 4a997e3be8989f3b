import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.meltaza.Gallery;
import com.meltaza.TestSupport;
import com.meltaza.network.InterfaceURL;
import com.meltaza.smack.SmackImpl;
import com.meltaza.utils.DESUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.Accounts;
import shopserver.ShopServer;
import xmppserver.Agent;
import xmppserver.XmppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a launcher does, under Robolectric (its host here), against the shop
 * server stand-in on loopback, and performs the steps given in the system property "steps"
 * (separated by ';'): click:ID (or a view's tag), type:ID=TEXT, sms:ID=PHONE (types the code the
 * server sent to PHONE), item:ID=N, back, wait:MS, dialog:ok|cancel; a showing pop-up or dialog
 * is searched first. The phone's parts: link:TEXT, rate:ID=N, more:ID, notification, ID#N,
 * net:off|on, elsewhere:LOGIN (another phone logs in as LOGIN, to the chat too), say:TEXT (the
 * microphone hears TEXT), scan:CODE (the camera, allowed, sees bar code CODE), qq:OPENID=NICKNAME
 * (the QQ app is signed in as that user, who allows the app), home (the user presses Home),
 * agent:TEXT (agent01 says TEXT to the member it serves), leave (agent01 leaves its room), tap:ID
 * (a touch at the view's centre), push:JSON (the user taps a push notification with custom
 * content JSON), a gallery, camera and crop. It draws the shown screen as it waits.
 * A singleTask activity (singleTop: on top) already running comes forward with the new intent.
 * A finished screen's result goes back to the screen that asked for it.
 * After each step it prints the current activity, its visible views, and any dialog or toast.
 * Beside the shop server it starts the XMPP stand-in with the agent agent01 at its desk (it
 * acknowledges what it hears), and the services the app starts.
 * mvn -q test-compile exec:exec -Dsteps="wait:3000;click:footer_home"
 */
public class RunApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        private int toasts;
        private final StringBuilder handed = new StringBuilder();
        private Agent agent;
        private boolean away;

        @Test
        public void run() throws Exception {
            ShopServer.startShared();
            XmppServer.startShared();
            agent = Agent.logIn("agent01", "kefu01", true);
            TestSupport.sdCard();
            for (int i = 1; i <= 3; i++) {
                Gallery.pictures.add(Gallery.picture(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera/IMG_" + i + ".png")));
            }
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0).get(0);
            main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            start(main);
            settle(2500);
            print("start");
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                if (step.trim().isEmpty()) {
                    continue;
                }
                perform(step.trim());
                settle(1000);
                print(step.trim());
            }
        }

        private void start(Intent intent) throws Exception {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            int mode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
            ActivityController<? extends Activity> running = stack.stream().filter(c -> c.get().getClass() == cls
                    && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP && c == stack.peek()))
                    .findFirst().orElse(null);
            if (running == null) {
                stack.push(Robolectric.buildActivity(cls, intent).setup());
            } else {
                // its launch mode brings the running one forward: those above it end, it hears the intent
                boolean shown = running == stack.peek() && !away;
                while (stack.peek() != running) {
                    stack.pop().pause().stop().destroy();
                }
                (shown ? running.pause() : running.restart().start()).newIntent(intent).resume();
            }
            away = false;
            stack.peek().windowFocusChanged(true);
        }

        /** Another app's answer to an intent the app hands over: the gallery, camera and crop answer a picture. */
        private void answer(Intent asked) throws Exception {
            handed.append("  [intent] ").append(asked.getAction()).append(' ')
                    .append(asked.getData() != null ? asked.getData() : asked.getType()).append('\n');
            Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent result = new Intent();
            if (Intent.ACTION_PICK.equals(asked.getAction())) {
                result.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()) && out != null) {
                Gallery.picture(new File(out.getPath()));
            } else if ("com.android.camera.action.CROP".equals(asked.getAction())) {
                Bitmap picture = BitmapFactory.decodeStream(current().getContentResolver().openInputStream(asked.getData()));
                result.putExtra("data", Bitmap.createScaledBitmap(picture, asked.getIntExtra("outputX", 0),
                        asked.getIntExtra("outputY", 0), true));
            } else {
                return;
            }
            stack.peek().pause().stop();
            shadowOf(current()).receiveResult(asked, Activity.RESULT_OK, result);
            stack.peek().restart().start().resume();
        }

        /** Starts (creating when needed) and stops the services the app asked for; lets it bind to them. */
        private void services() throws ClassNotFoundException {
            android.app.Application app = RuntimeEnvironment.getApplication();
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                String name = i.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
                    shadowOf(app).setComponentNameAndServiceForBindService(i.getComponent(), services.get(name).get().onBind(i));
                }
                services.get(name).withIntent(i).startCommand(0, 1);
            }
            for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
                ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
                if (s != null) {
                    s.destroy();
                }
            }
        }

        private Activity current() {
            return stack.peek().get();
        }

        /** Lets the main looper run for ms of app time while answers arrive; follows activities. */
        private void settle(long ms) throws Exception {
            for (long t = 0; t < ms; t += 50) {
                Thread.sleep(20);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // the phone draws the shown screen, so that what slides or scrolls (a drawer) moves on
                View shown = current().getWindow().getDecorView();
                if (shown.getWidth() > 0 && shown.getHeight() > 0) {
                    shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
                }
                for (ActivityController<? extends Activity> c : stack) {
                    Intent next = shadowOf(c.get()).getNextStartedActivity();
                    if (next != null && next.getComponent() != null) {
                        ShadowActivity.IntentForResult asked = shadowOf(c.get()).peekNextStartedActivityForResult();
                        start(next);
                        if (asked != null && asked.intent == next && asked.requestCode >= 0) {
                            // started for a result: it knows who asked, as on a phone
                            shadowOf(current()).setCallingActivity(c.get().getComponentName());
                        }
                        break;
                    }
                    if (next != null) {
                        answer(next);
                    }
                }
                List<ActivityController<? extends Activity>> all = new ArrayList<>(stack);
                for (ActivityController<? extends Activity> c : all) {
                    if (c != stack.peek() && c.get().isFinishing()) {
                        stack.remove(c);
                        c.pause().stop().destroy();
                        if (all.indexOf(c) + 1 < all.size()) {
                            handBack(c, all.get(all.indexOf(c) + 1).get());
                        }
                    }
                }
                services();
                while (stack.size() > 1 && current().isFinishing()) {
                    handBack(stack.pop().pause().stop().destroy(), stack.peek().get());
                    stack.peek().restart().start().resume();
                }
            }
        }

        /** A finished screen's result goes to the screen below it, if that one asked for it. */
        private void handBack(ActivityController<? extends Activity> done, Activity below) {
            try {
                shadowOf(below).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // nothing waits for its result
            }
        }

        private void perform(String step) throws Exception {
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.substring(verb.length()).replaceFirst("^:", "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View root = popup != null && popup.isShowing() ? popup.getContentView()
                    : dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : current().getWindow().getDecorView();
            switch (verb) {
                case "click":
                    find(root, arg).performClick();
                    break;
                case "type":
                    ((EditText) find(root, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                    break;
                case "item": {
                    AdapterView<?> list = (AdapterView<?>) find(root, arg.substring(0, arg.indexOf('=')));
                    int n = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
                    list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
                    break;
                }
                case "back":
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                        break;
                    }
                    if (!current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                        current().onBackPressed();
                    }
                    current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "sms": {
                    String phone = arg.substring(arg.indexOf('=') + 1);
                    ((EditText) find(root, arg.substring(0, arg.indexOf('=')))).setText(
                            Accounts.of(ShopServer.startShared()).codes.get(phone));
                    break;
                }
                case "wait":
                    settle(Long.parseLong(arg));
                    break;
                case "link": {
                    WebView web = (WebView) nth(shown(root, v -> v instanceof WebView, new ArrayList<>()), 1, "WebView");
                    String url = shadowOf(web).getLastLoadedUrl();
                    String page = new Scanner(url.startsWith("file:///android_asset/") ? current().getAssets().open(url.substring(22))
                            : new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
                    Matcher a = Pattern.compile("(?is)<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>").matcher(page);
                    String href = null;
                    while (href == null && a.find()) {
                        href = a.group(2).replaceAll("<[^>]*>", "").contains(arg) ? URI.create(url).resolve(a.group(1)).toString() : null;
                    }
                    if (href == null) {
                        throw new IllegalArgumentException("no link " + arg + " on " + url);
                    }
                    WebViewClient client = shadowOf(web).getWebViewClient();
                    if (client == null || !client.shouldOverrideUrlLoading(web, href)) {
                        web.loadUrl(href);
                    }
                    break;
                }
                case "rate": {
                    RatingBar bar = (RatingBar) find(root, arg.substring(0, arg.indexOf('=')));
                    float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                            * (Float.parseFloat(arg.substring(arg.indexOf('=') + 1)) - 0.25f) / bar.getNumStars();
                    long t = SystemClock.uptimeMillis();
                    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
                    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
                    break;
                }
                case "more": {
                    AbsListView list = (AbsListView) find(root, arg);
                    list.smoothScrollToPosition(list.getCount() - 1);
                    break;
                }
                case "notification": {
                    NotificationManager nm = (NotificationManager) current().getSystemService(Context.NOTIFICATION_SERVICE);
                    Collections.max(shadowOf(nm).getAllNotifications(), Comparator.comparingLong((Notification n) -> n.when))
                            .contentIntent.send();
                    break;
                }
                case "dialog": {
                    String id = arg.equals("ok") ? "confirm_button" : "cancel_button";
                    View button = root.findViewById(root.getResources().getIdentifier(id, "id", current().getPackageName()));
                    if (button == null && dialog instanceof android.app.AlertDialog) {
                        button = ((android.app.AlertDialog) dialog).getButton(arg.equals("ok")
                                ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE);
                    }
                    button.performClick();
                    break;
                }
                case "net":
                    // the phone loses or finds its network and says so as a phone does
                    shadowOf((ConnectivityManager) current().getSystemService(Context.CONNECTIVITY_SERVICE))
                            .setActiveNetworkInfo(arg.equals("off") ? null : ShadowNetworkInfo.newInstance(
                                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                                    NetworkInfo.State.CONNECTED));
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    break;
                case "elsewhere": {
                    // another phone logs in as LOGIN, its password (as the server holds it) encoded as the app does
                    ShopServer.Member member = Accounts.of(ShopServer.startShared()).byName(arg);
                    String token = new JSONObject(post(InterfaceURL.getToken, "", "")).getString("token");
                    String password = DESUtil.encrypt(member.password);
                    post(InterfaceURL.login, token, "username=" + URLEncoder.encode(arg, "UTF-8")
                            + "&password=" + URLEncoder.encode(password, "UTF-8"));
                    // its app signs in to the chat too, as the same IM user with the app's resource
                    ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1",
                            XmppServer.configuredPort(), XmppServer.DOMAIN);
                    config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                    XMPPTCPConnection other = new XMPPTCPConnection(config);
                    other.connect();
                    other.login(member.imUser, member.imPassword, SmackImpl.XMPP_IDENTITY_NAME);
                    break;
                }
                case "say":
                    // what the microphone hears in the iFlytek stand-in's next session
                    System.setProperty("meltaza.heard", arg);
                    break;
                case "qq":
                    // the phone's QQ app is signed in as OPENID=NICKNAME, who allows the app (QQ Connect stand-in)
                    System.setProperty("meltaza.qq", arg);
                    break;
                case "scan":
                    scan(arg);
                    break;
                case "home":
                    // the app goes to the background until an activity starts
                    stack.peek().pause().stop();
                    away = true;
                    break;
                case "agent":
                    agent.say(arg);
                    break;
                case "push":
                    // the user taps a push notification with custom content JSON: the push service tells the app's receiver
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                            .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("customContent", arg));
                    break;
                case "leave":
                    agent.leaveRoom();
                    break;
                case "tap": {
                    // a finger's down and up at the view's centre, through its window to the view under it
                    View v = find(root, arg);
                    int[] at = new int[2];
                    v.getLocationInWindow(at);
                    float x = at[0] + v.getWidth() / 2f;
                    float y = at[1] + v.getHeight() / 2f;
                    long t = SystemClock.uptimeMillis();
                    v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
        }

        /** A form POST to the shop server from another phone; the answer's text. */
        private String post(String url, String token, String form) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("token", token);
            c.setRequestProperty("imei", "another-phone");
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
            try (Scanner answer = new Scanner(c.getInputStream(), "UTF-8")) {
                return answer.useDelimiter("\\A").next();
            }
        }

        /**
         * The user allows the camera (answering the scan screen's request) and holds bar code CODE
         * before it: one NV21 preview frame, white with the code drawn by zxing's writer, reaches
         * the screen's preview callback. Robolectric's SurfaceHolder has no Surface, so
         * CameraPreview never hands the camera that callback; the frame goes to it directly.
         */
        private void scan(String code) throws Exception {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
            if (asked != null) {
                current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[] {PackageManager.PERMISSION_GRANTED});
            }
            Camera camera = (Camera) field("mCamera");
            Camera.Size size = camera.getParameters().getPreviewSize();
            BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, size.width * 3 / 4, size.height / 3);
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(frame, (byte) 255);
            int left = (size.width - bars.getWidth()) / 2;
            int top = (size.height - bars.getHeight()) / 2;
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    frame[(top + y) * size.width + left + x] = bars.get(x, y) ? 0 : (byte) 255;
                }
            }
            ((Camera.PreviewCallback) field("previewCb")).onPreviewFrame(frame, camera);
        }

        private Object field(String name) throws Exception {
            Field f = current().getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(current());
        }

        /** The shown view with this id (or tag); ID#N: the N-th of them. */
        private View find(View root, String name) {
            String idName = name.replaceFirst("#.*", "");
            int n = name.equals(idName) ? 1 : Integer.parseInt(name.substring(idName.length() + 1));
            int id = root.getResources().getIdentifier(idName, "id", current().getPackageName());
            return nth(shown(root, x -> id != 0 ? x.getId() == id : idName.equals(x.getTag()), new ArrayList<>()), n, name);
        }

        private View nth(List<View> views, int n, String name) {
            if (views.size() < n) {
                throw new IllegalArgumentException("no view " + name + " on screen");
            }
            return views.get(n - 1);
        }

        private List<View> shown(View v, Predicate<View> match, List<View> found) {
            if (match.test(v) && v.isShown()) {
                found.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), match, found);
            }
            return found;
        }

        private void print(String step) {
            System.out.println("=== after " + step + ": " + current().getClass().getName()
                    + (current().isFinishing() ? " (finished)" : ""));
            printViews(current().getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  [dialog]");
                printViews(dialog.getWindow().getDecorView(), "    ");
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
                toasts = ShadowToast.shownToastCount();
            }
            System.out.print(handed);
            handed.setLength(0);
        }

        private void printViews(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            if (v.getId() > 0) {
                try {
                    id = v.getResources().getResourceEntryName(v.getId());
                } catch (RuntimeException ignored) {
                    // a framework view without a name
                }
            }
            CharSequence text = v instanceof TextView ? ((TextView) v).getText()
                    : v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
            if (!id.isEmpty() || (text != null && text.length() > 0)) {
                System.out.println(indent + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName()
                        + (text != null && text.length() > 0 ? " \"" + text + "\"" : "")
                        + (v instanceof CompoundButton ? ((CompoundButton) v).isChecked() ? " [x]" : " [ ]" : ""));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    printViews(((ViewGroup) v).getChildAt(i), indent);
                }
            }
        }
    }
}
