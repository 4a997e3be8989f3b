package shopserver;

/** The home web page built from the catalogue, with its hhnz:// links, and the sale reminders. */
public class Home {

    Home(ShopServer s) {
    }
}
