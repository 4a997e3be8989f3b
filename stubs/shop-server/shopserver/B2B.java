package shopserver;

/** B2B enquiries, fast enquiries (OEM) with their attachments, B2B orders and B2B invoices. */
public class B2B {

    B2B(ShopServer s) {
    }
}
