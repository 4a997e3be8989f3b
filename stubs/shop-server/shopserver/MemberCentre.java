package shopserver;

/** Each member's addresses, invoices, feedback, towns and customers, and the member-centre answers. */
public class MemberCentre {

    MemberCentre(ShopServer s) {
    }
}
