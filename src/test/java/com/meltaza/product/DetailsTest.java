/*
 * Drives the product details screen as a guest and reads its views by id once the title or the
 * no-product layout has appeared. One test checks the chosen SKU's fields, counts, score and
 * engineer list, and the gone-product layout. Another follows a carousel picture into the zoomed
 * viewer. The last opens details from a scan: the bar code goes in the prtId slot, and the screen
 * either shows the product or closes with a toast.
 */
package com.meltaza.product;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bm.library.PhotoView;
import com.meltaza.R;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.home.b2c.ProductDetailsJudgements;
import com.meltaza._ui.home.b2c.ProductDetails_bigPicture;
import com.meltaza._ui.product.ScanProductListActivity;
import com.meltaza.global.ApplicationGlobal;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Product details, the big picture, and details opened from a scanned bar code. */
public class DetailsTest extends ProductScreens {

    @Test
    public void detailsShowTheChosenSkuAndAGoneProductShowsTheServersMessage() {
        // A fresh guest token for each test, so the server answers as it would to a visitor who is
        // not logged in.
        guest();
        // Product 15 with SKU 1503: the title ends with the SKU's attributes, and the colour view
        // shows those attributes on their own.
        ProductDetails a = details("15", "1503");
        assertEquals("正泰软电线 BVR 蓝色;50米", text(a, R.id.goods_details_tv_imagename));
        assertEquals("￥159.00", text(a, R.id.goods_details_tv_price));
        assertEquals("￥199.00", text(a, R.id.goods_details_tv_old_price));
        assertEquals("起售量: ≥2", text(a, R.id.goods_details_salesVol));
        assertEquals("快递：运费12元,EMS12元,物流12元", text(a, R.id.goods_details_carriage_content));
        assertEquals("条码:6900000000229", text(a, R.id.goods_store_addr_id));
        assertEquals("电工之家", text(a, R.id.product_details_brand));
        assertEquals("本店共有5件商品", text(a, R.id.product_details_brand_count));
        assertEquals("蓝色;50米", text(a, R.id.goods_details_tv_color));
        assertEquals(View.VISIBLE, a.findViewById(R.id.b2c_goods_detail_btn_buy).getVisibility());

        // The bracketed counts are totals: six reviews and seven questions, though each of those
        // lists loads five rows a page.
        ProductDetails one = details("1", "101");
        assertEquals("商品评价(6)", text(one, R.id.product_details_comments_count));
        assertEquals("购买咨询(7)", text(one, R.id.product_details_qa_count));
        assertEquals("4.7分", text(one, R.id.product_details_brand_score_text));
        ListView engineers = (ListView) one.findViewById(R.id.product_details_engineer_listview);
        // The engineer row is built from the adapter, not read from the list's children.
        assertEquals("陈工", text(engineers.getAdapter().getView(0, null, engineers), R.id.engineer_name));

        // An unknown product id shows the server's message in the no-product layout, and that
        // layout's finish button closes the screen.
        ProductDetails gone = details("999", "1");
        assertEquals(View.VISIBLE, gone.findViewById(R.id.common_no_product_layout).getVisibility());
        assertEquals("该商品不存在或已下架", text(gone, R.id.common_no_product_msg));
        gone.findViewById(R.id.common_no_product_finish).performClick();
        assertTrue(gone.isFinishing());
    }

    @Test
    public void aCarouselPictureOpensZoomed() {
        guest();
        ProductDetails a = details("4", "401");
        // One dot per carousel picture, and product 4 has two pictures.
        ViewGroup dots = (ViewGroup) a.findViewById(R.id.goods_details_pointgroup);
        assertEquals(2, dots.getChildCount());
        ((ViewGroup) a.findViewById(R.id.goods_details_viewpager)).getChildAt(0).performClick();
        Intent big = next(ProductDetails_bigPicture.class);
        assertEquals(ApplicationGlobal.imgUrl + "p4_1.png", big.getStringExtra("img_url"));
        ProductDetails_bigPicture picture = start(ProductDetails_bigPicture.class, big);
        // The picture is set after the screen starts, so the test waits for the PhotoView to have
        // a drawable before it presses back.
        waitFor(() -> ((PhotoView) picture.findViewById(R.id.productdetails_big_photoview)).getDrawable() != null);
        picture.findViewById(R.id.header_back).performClick();
        assertTrue(picture.isFinishing());
    }

    @Test
    public void aScannedBarCodeOpensItsSkuAndAnUnknownOneCloses() {
        guest();
        // From a scan, the bar code sits in prtId with an empty skuId, and param_from_scan makes
        // the screen look the product up by bar code.
        Intent scan = detailsIntent("6900000000021", "").putExtra("param_from_scan", true);
        ProductDetails a = loaded(open(ProductDetails.class, scan));
        assertEquals("美的电饭煲 4L 红色", text(a, R.id.goods_details_tv_imagename));
        // the screen goes on with the product's id, not the bar code
        a.findViewById(R.id.product_details_comments_layout).performClick();
        assertEquals("1", next(ProductDetailsJudgements.class).getStringExtra("prtId"));
        // A bar code the server does not know makes the screen finish by itself and toast.
        ProductDetails unknown = start(ProductDetails.class, detailsIntent("6900000009999", "").putExtra("param_from_scan", true));
        waitFor(unknown::isFinishing);
        assertTrue(toasted("未查询到该商品"));
        // the same answer read as the scan list's rows
        ScanProductListActivity list = start(ScanProductListActivity.class, detailsIntent("6900000000021", ""));
        ListView rows = (ListView) list.findViewById(R.id.scan_product_list);
        // The adapter appears only after the answer arrives, so it is checked for null before rows
        // are counted.
        waitFor(() -> rows.getAdapter() != null && rows(rows).size() == 1);
        assertEquals("美的电饭煲 4L 红色", text(rows(rows).get(0), R.id.productlist_productName));
    }
}
