/*
 * Walks the B2B invoice screen through one full cycle on member 1001's seeded list: add a VAT
 * invoice, switch it to an ordinary one, and delete the seeded invoice. Each step is checked both
 * on screen and in the server's list, which the test keeps a reference to and reads again after
 * every change.
 */
package com.meltaza.b2b;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.p_center.invoice.B2B_Invoice;
import com.meltaza.jbean.b2border.CmallInvoice;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B2B invoices, as the order confirmation opens them: add, edit and delete. */
public class InvoiceTest extends B2BTestBase {

    /**
     * Sets the text directly on the EditText.
     */
    private static void type(B2B_Invoice screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void invoicesAreAddedEditedAndDeleted() {
        B2B_Invoice screen = start(B2B_Invoice.class, intent(B2B_Invoice.class));
        ListView list = (ListView) screen.findViewById(R.id.invoiceList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, count(list));
        // With the seeded data, the no-invoice checkbox starts checked.
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.invoice_list_needless_check)).isChecked());
        // A reference to the server's list, so later assertions see each save and delete.
        List<CmallInvoice> held = server().b2b.of("1001").invoices;

        screen.findViewById(R.id.invoice_list_new).performClick();
        // Advances time so that the editor is showing before its fields are used.
        advance(10);
        screen.findViewById(R.id.invoice_edit_rb2).performClick();
        // Choosing the second type reveals the extra company fields.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.invoice_edit_layout).getVisibility());
        type(screen, R.id.invoice_edit_name, "云图五金");
        screen.findViewById(R.id.invoice_edit_saveBtn).performClick();
        // A name without a company is refused with a toast.
        assertEquals("公司名称必填", toast());
        type(screen, R.id.invoice_edit_company, "云图五金有限公司");
        type(screen, R.id.invoice_edit_taxcode, "91440100MA5ABCDE1X");
        type(screen, R.id.invoice_edit_regaddress, "广州市越秀区中山路1号");
        type(screen, R.id.invoice_edit_tel, "02030000001");
        type(screen, R.id.invoice_edit_bank, "工商银行广州分行");
        type(screen, R.id.invoice_edit_bankaccount, "3602000009000000001");
        screen.findViewById(R.id.invoice_edit_saveBtn).performClick();
        waitFor(() -> count(list) == 2);
        assertEquals("增值税发票 :", text(row(list, 0), R.id.invoice_listitem_type));
        assertEquals("云图五金", text(row(list, 0), R.id.invoice_listitem_name));
        // The new invoice appears first, both in the list and in the server's list.
        assertEquals("91440100MA5ABCDE1X", held.get(0).getTaxCode());
        assertEquals("3602000009000000001", held.get(0).getBankAccount());

        row(list, 0).findViewById(R.id.invoice_listitem_edit).performClick();
        advance(10);
        assertEquals("云图五金有限公司", ((EditText) screen.findViewById(R.id.invoice_edit_company)).getText().toString());
        screen.findViewById(R.id.invoice_edit_rb1).performClick();
        type(screen, R.id.invoice_edit_name, "云图五金（普票）");
        screen.findViewById(R.id.invoice_edit_saveBtn).performClick();
        waitFor(() -> text(row(list, 0), R.id.invoice_listitem_name).equals("云图五金（普票）"));
        assertEquals("普通发票 :", text(row(list, 0), R.id.invoice_listitem_type));
        // Switching to the first type stores type "1".
        assertEquals("1", held.get(0).getType());

        // Row 1 is the seeded invoice; deleting it waits on a dialog that must be confirmed.
        row(list, 1).findViewById(R.id.invoice_listitem_delete).performClick();
        advance(10);
        confirmDialog();
        waitFor(() -> count(list) == 1);
        // Only the edited new invoice remains.
        assertEquals(1, held.size());
        assertEquals("云图五金（普票）", held.get(0).getName());
    }
}
