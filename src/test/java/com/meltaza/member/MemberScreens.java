package com.meltaza.member;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltaza.TestSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

/** What the member-centre tests share: a member of their own, list rows, dialogs and toasts. */
public abstract class MemberScreens extends TestSupport {

    private static final AtomicInteger NEXT = new AtomicInteger(8100);

    /** A new member (no addresses, invoices, orders or favourites yet), logged in on this device. */
    static ShopServer.Member member() {
        ShopServer.Member m = new ShopServer.Member();
        m.memberId = String.valueOf(NEXT.incrementAndGet());
        m.loginName = "m" + m.memberId;
        m.password = "abc123";
        m.phone = "1370000" + m.memberId;
        m.email = m.loginName + "@example.com";
        m.type = "1";
        m.userPic = "";
        server().members.put(m.memberId, m);
        return logIn(m.memberId);
    }

    /** Row i of a list as its adapter draws it now. */
    static View row(AdapterView<?> list, int i) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        return a.getView(i, null, list);
    }

    /** Taps row i of a list (a header row counts). */
    static void pick(AdapterView<?> list, int i) {
        list.performItemClick(row(list, i), i, list.getItemIdAtPosition(i));
    }

    /** The dialog showing now. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The SweetAlert dialog showing now: "title/text", then confirms or cancels it. */
    static String answer(boolean confirm) {
        waitFor(() -> dialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        Dialog d = dialog();
        String shown = ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText() + "/"
                + ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText();
        d.findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        return shown;
    }

    /** What the shop server answers at this address, read without the app's headers. */
    static byte[] fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for this toast text to be the latest. */
    static void toastSays(String text) {
        waitFor(() -> text.equals(toast()));
    }
}
