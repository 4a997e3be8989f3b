package shopserver;

/** Product details, SKU stock, reviews, questions, favourites and shop pages. */
public class Products {

    Products(ShopServer s) {
    }
}
