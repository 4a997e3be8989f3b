import android.app.Activity;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * is searched first. A finished screen's result goes back to the screen that asked for it.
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
        private String lastToast;

        @Test
        public void run() throws Exception {
            ShopServer.startShared();
            XmppServer.startShared();
            Agent.logIn("agent01", "kefu01", true);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

        private void start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(cls, intent).setup());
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
                }
                List<ActivityController<? extends Activity>> all = new ArrayList<>(stack);
                for (ActivityController<? extends Activity> c : all) {
                    if (c != stack.peek() && c.get().isFinishing()) {
                        stack.remove(c);
                        c.pause().stop().destroy();
                        try {
                            shadowOf(all.get(all.indexOf(c) + 1).get()).receiveResult(c.getIntent(),
                                    shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                        } catch (RuntimeException notStartedForResult) {
                            // nothing below it waits for its result
                        }
                    }
                }
                services();
                while (stack.size() > 1 && current().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.pop().pause().stop().destroy();
                    try {
                        shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                                shadowOf(done.get()).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                        // nothing waits for its result
                    }
                    stack.peek().restart().start().resume();
                }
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
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
        }

        /** The shown view with this id (or tag), else the first one. */
        private View find(View root, String idName) {
            int id = root.getResources().getIdentifier(idName, "id", current().getPackageName());
            View v = shown(root, id, idName);
            v = v != null ? v : id == 0 ? root.findViewWithTag(idName) : root.findViewById(id);
            if (v == null) {
                throw new IllegalArgumentException("no view " + idName + " on screen");
            }
            return v;
        }

        private View shown(View v, int id, String tag) {
            if ((id != 0 ? v.getId() == id : tag.equals(v.getTag())) && v.isShown()) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private void print(String step) {
            System.out.println("=== after " + step + ": " + current().getClass().getName());
            printViews(current().getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  [dialog]");
                printViews(dialog.getWindow().getDecorView(), "    ");
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("  [toast] " + toast);
                lastToast = toast;
            }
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
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
            if (!id.isEmpty() || (text != null && text.length() > 0)) {
                System.out.println(indent + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName()
                        + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    printViews(((ViewGroup) v).getChildAt(i), indent);
                }
            }
        }
    }
}
