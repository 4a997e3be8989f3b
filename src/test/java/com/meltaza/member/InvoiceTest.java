/*
 * Exercises the invoice picker opened at checkout. The member's invoices live in the shop server's
 * member-centre store and the screen lists them, while an inline editor adds or edits one; the
 * editor counts as open while its save button is in the view tree. Choosing a row, deleting the
 * chosen invoice or tapping the no-invoice option finishes the screen with result code 4, and the
 * header back button finishes it with code 2. The helpers poll the list because the screen fills
 * it asynchronously.
 */
package com.meltaza.member;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.p_center.invoice.Invoice;
import com.meltaza.jbean.order.SsoInvoice;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The B2C invoices chosen at checkout (Invoice, Invoice_List, Invoice_Edit). */
public class InvoiceTest extends MemberScreens {

    /**
     * Returns the server's own list; the second test adds to it to seed invoices the screen then
     * shows.
     */
    private static List<SsoInvoice> held(ShopServer.Member m) {
        return server().memberCentre.invoices(m.memberId);
    }

    /**
     * The current invoice, which may be null, goes in the "invoice" extra, and the wait lasts
     * until the list shows that many rows.
     */
    private static Invoice open(SsoInvoice current, int rows) {
        Invoice a = start(Invoice.class, new Intent().putExtra("invoice", current));
        waitFor(() -> count(a) == rows);
        return a;
    }

    /**
     * Reports -1 while no adapter is set, so waiting for 0 rows cannot pass before the list is
     * filled.
     */
    private static int count(Activity a) {
        ListView list = a.findViewById(R.id.invoiceList);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.invoiceList);
    }

    /**
     * Waits until the save button's presence matches open: true waits for the editor to appear,
     * false for it to close.
     */
    private static void editor(Activity a, boolean open) {
        waitFor(() -> (a.findViewById(R.id.invoice_edit_saveBtn) != null) == open);
    }

    @Test
    public void anInvoiceIsAddedEditedAndChosen() {
        ShopServer.Member m = member();
        Invoice a = open(null, 0);
        // With no invoices and no current one, the no-invoice box starts checked.
        assertTrue(((CheckBox) a.findViewById(R.id.invoice_list_needless_check)).isChecked());
        a.findViewById(R.id.invoice_list_new).performClick();
        editor(a, true);
        // Saving with an empty title is refused with a toast.
        a.findViewById(R.id.invoice_edit_saveBtn).performClick();
        assertEquals("发票抬头必填", toast());
        ((EditText) a.findViewById(R.id.invoice_edit_name)).setText("云图五金有限公司");
        ((CheckBox) a.findViewById(R.id.invoice_edit_rb2)).setChecked(true);
        // The two type boxes exclude each other: checking rb2 unchecks rb1.
        assertFalse(((CheckBox) a.findViewById(R.id.invoice_edit_rb1)).isChecked());
        a.findViewById(R.id.invoice_edit_saveBtn).performClick();
        editor(a, false);
        waitFor(() -> count(a) == 1);
        // rb2 is stored as title code "2" and drawn as the company label; rb1, used below, gives
        // code "1" and the personal label.
        assertEquals("2/云图五金有限公司", held(m).get(0).getInvoiceTitle() + "/" + held(m).get(0).getName());
        assertEquals("公司 :", text(row(list(a), 0), R.id.invoice_listitem_type));
        assertEquals("云图五金有限公司", text(row(list(a), 0), R.id.invoice_listitem_name));

        // The edit control reopens the editor filled with the row's name and type.
        row(list(a), 0).findViewById(R.id.invoice_listitem_edit).performClick();
        editor(a, true);
        assertEquals("云图五金有限公司", text(a, R.id.invoice_edit_name));
        assertTrue(((CheckBox) a.findViewById(R.id.invoice_edit_rb2)).isChecked());
        ((CheckBox) a.findViewById(R.id.invoice_edit_rb1)).setChecked(true);
        ((EditText) a.findViewById(R.id.invoice_edit_name)).setText("张三");
        a.findViewById(R.id.invoice_edit_saveBtn).performClick();
        editor(a, false);
        // The save reaches the server asynchronously, so this waits for the new name, and the
        // count stays 1 because editing replaces the entry.
        waitFor(() -> "张三".equals(held(m).get(0).getName()));
        assertEquals("1", held(m).get(0).getInvoiceTitle());
        assertEquals(1, held(m).size());

        // The row is redrawn only after the list reloads, so the wait precedes the tap that
        // chooses it.
        waitFor(() -> text(row(list(a), 0), R.id.invoice_listitem_type).equals("个人 :"));
        row(list(a), 0).findViewById(R.id.invoice_listitem_select_layout).performClick();
        waitFor(a::isFinishing);
        // The returned intent carries the chosen invoice; comparing ids shows it is the one the
        // server holds.
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals(held(m).get(0).getInvoiceId(),
                ((SsoInvoice) shadowOf(a).getResultIntent().getSerializableExtra("invoice")).getInvoiceId());
    }

    @Test
    public void deletingTheChosenInvoiceOrNeedingNoneReturnsNoInvoiceAndBackReturnsTwo() {
        ShopServer.Member m = member();
        for (String name : new String[]{"张三", "李四"}) {
            SsoInvoice i = new SsoInvoice();
            // Ids follow the list size at each pass: 0 + 7001 gives 7001 for the first and 1 +
            // 7001 gives 7002 for the second.
            i.setInvoiceId(BigDecimal.valueOf(held(m).size() + 7001));
            i.setInvoiceTitle("1");
            i.setName(name);
            held(m).add(i);
        }
        SsoInvoice chosen = held(m).get(0);
        // Passing the first invoice as current marks row 0 as selected and leaves the no-invoice
        // box unchecked.
        Invoice a = open(chosen, 2);
        assertTrue(((CompoundButton) row(list(a), 0).findViewById(R.id.invoice_listitem_selected)).isChecked());
        assertFalse(((CompoundButton) row(list(a), 1).findViewById(R.id.invoice_listitem_selected)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.invoice_list_needless_check)).isChecked());
        // Deleting the row that is not chosen keeps the screen open and leaves one invoice.
        row(list(a), 1).findViewById(R.id.invoice_listitem_delete).performClick();
        assertEquals("删除发票/确定删除这条发票么？", answer(true));
        waitFor(() -> count(a) == 1);
        assertEquals(1, held(m).size());
        assertFalse(a.isFinishing());
        // Deleting the chosen invoice finishes the screen with code 4 and no result intent at all.
        row(list(a), 0).findViewById(R.id.invoice_listitem_delete).performClick();
        answer(true);
        waitFor(a::isFinishing);
        assertEquals(4, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
        assertTrue(held(m).isEmpty());

        // The chosen invoice is gone from the server, so the list is empty; the no-invoice option
        // returns an intent with no invoice extra, unlike the deletion above, which returns none.
        Invoice none = open(chosen, 0);
        none.findViewById(R.id.invoice_list_needless).performClick();
        waitFor(none::isFinishing);
        assertEquals(4, shadowOf(none).getResultCode());
        assertNull(shadowOf(none).getResultIntent().getSerializableExtra("invoice"));

        // Leaving by the header back button gives result code 2.
        Invoice back = open(null, 0);
        back.findViewById(R.id.header_back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(2, shadowOf(back).getResultCode());
    }
}
