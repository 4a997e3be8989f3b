/*
 * Binds the views of the product detail screen to the fields of ProductDetails, and clears them
 * again. ButterKnife.inject(activity) calls inject with a Finder that looks ids up in the
 * activity's content view, so setContentView has to run first. ButterKnife.reset calls reset,
 * which ProductDetails does from onDestroy. Each field goes through the same two steps: find the
 * view by id, then cast it to the field's declared type. The quoted "field '...'" strings are used
 * only in the error messages the Finder builds when a step fails.
 */
package com.meltaza._ui.home.b2c;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.MeasureGridView;
import com.meltaza._ui._widget.ObservableScrollView;

/**
 * The bound T extends ProductDetails, together with the shared package, lets inject and reset
 * write the package-private fields of ProductDetails directly. The same holds for any subclass of
 * it.
 */
public class ProductDetails$$ViewInjector<T extends com.meltaza._ui.home.b2c.ProductDetails>
        implements ButterKnife.Injector<T> {
    /**
     * Every lookup here is required. findRequiredView throws an IllegalStateException naming the
     * field when the id is not in the layout. castView throws one when the view found has another
     * type. A layout edit that drops or retypes any of these ids therefore fails here, while the
     * screen is being created, rather than later as a null field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each lookup. It holds only the view found by the pair
        // of lines being run and means nothing afterwards.
        View view;
        view = finder.findRequiredView(source, R.id.header_name, "field 'header_name'");
        target.header_name = finder.castView(view, R.id.header_name, "field 'header_name'");
        // Binding goes by id, not by field name. The view R.id.home_b2c_cartCount goes into
        // home_b2c_Count, and viewPager, group, tv_productName and tv_shopName below also have
        // names unlike their ids. Renaming a field means changing it in the assignment, in the
        // description string and in reset.
        view = finder.findRequiredView(source, R.id.home_b2c_cartCount, "field 'home_b2c_Count'");
        target.home_b2c_Count = finder.castView(view, R.id.home_b2c_cartCount, "field 'home_b2c_Count'");
        view = finder.findRequiredView(source, R.id.home_b2c_cartCount_txt, "field 'home_b2c_cartCount_txt'");
        target.home_b2c_cartCount_txt = finder.castView(view, R.id.home_b2c_cartCount_txt, "field 'home_b2c_cartCount_txt'");
        // These two views receive the picture pages and the page dots that ProductDetails builds
        // once the product data arrives.
        view = finder.findRequiredView(source, R.id.goods_details_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.goods_details_viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.goods_details_pointgroup, "field 'group'");
        target.group = finder.castView(view, R.id.goods_details_pointgroup, "field 'group'");
        view = finder.findRequiredView(source, R.id.goods_details_tv_imagename, "field 'tv_productName'");
        target.tv_productName = finder.castView(view, R.id.goods_details_tv_imagename, "field 'tv_productName'");
        view = finder.findRequiredView(source, R.id.goods_details_tv_subtitle, "field 'tv_productSubTitle'");
        target.tv_productSubTitle = finder.castView(view, R.id.goods_details_tv_subtitle, "field 'tv_productSubTitle'");
        view = finder.findRequiredView(source, R.id.goods_details_tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.goods_details_tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.goods_details_tv_activityPrice, "field 'goods_details_tv_activityPrice'");
        target.goods_details_tv_activityPrice = finder.castView(view, R.id.goods_details_tv_activityPrice, "field 'goods_details_tv_activityPrice'");
        view = finder.findRequiredView(source, R.id.goods_details_tv_old_price, "field 'tv_old_price'");
        target.tv_old_price = finder.castView(view, R.id.goods_details_tv_old_price, "field 'tv_old_price'");
        view = finder.findRequiredView(source, R.id.goods_details_salesVol, "field 'goods_details_salesVol'");
        target.goods_details_salesVol = finder.castView(view, R.id.goods_details_salesVol, "field 'goods_details_salesVol'");
        view = finder.findRequiredView(source, R.id.product_details_brand, "field 'tv_shopName'");
        target.tv_shopName = finder.castView(view, R.id.product_details_brand, "field 'tv_shopName'");
        view = finder.findRequiredView(source, R.id.product_details_brand_count, "field 'product_details_brand_count'");
        target.product_details_brand_count = finder.castView(view, R.id.product_details_brand_count, "field 'product_details_brand_count'");
        view = finder.findRequiredView(source, R.id.product_details_brand_entry, "field 'product_details_brand_entry'");
        target.product_details_brand_entry = finder.castView(view, R.id.product_details_brand_entry, "field 'product_details_brand_entry'");
        view = finder.findRequiredView(source, R.id.product_details_brand_category, "field 'product_details_brand_category'");
        target.product_details_brand_category = finder.castView(view, R.id.product_details_brand_category, "field 'product_details_brand_category'");
        // The field is declared as a plain View, so the view found is stored without a cast, and
        // any view type under this id is accepted.
        view = finder.findRequiredView(source, R.id.product_detail_pay_attention, "field 'product_detail_pay_attention'");
        target.product_detail_pay_attention = view;
        // These five views make up the shared network-error and no-product panels. ProductDetails
        // hides both panels after a successful load and shows one of them after a failure.
        view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
        target.common_net_exception_layout = finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
        view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
        target.common_net_exception_reLoad = finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
        view = finder.findRequiredView(source, R.id.common_no_product_layout, "field 'common_no_product_layout'");
        target.common_no_product_layout = finder.castView(view, R.id.common_no_product_layout, "field 'common_no_product_layout'");
        view = finder.findRequiredView(source, R.id.common_no_product_finish, "field 'common_no_product_finish'");
        target.common_no_product_finish = finder.castView(view, R.id.common_no_product_finish, "field 'common_no_product_finish'");
        view = finder.findRequiredView(source, R.id.common_no_product_msg, "field 'common_no_product_msg'");
        target.common_no_product_msg = finder.castView(view, R.id.common_no_product_msg, "field 'common_no_product_msg'");
        // The score text and the RatingBar below both show the same shop score string from the
        // loaded product.
        view = finder.findRequiredView(source, R.id.product_details_brand_score_text, "field 'product_details_brand_score_text'");
        target.product_details_brand_score_text = finder.castView(view, R.id.product_details_brand_score_text, "field 'product_details_brand_score_text'");
        view = finder.findRequiredView(source, R.id.product_details_brand_score, "field 'product_details_brand_score'");
        target.product_details_brand_score = finder.castView(view, R.id.product_details_brand_score, "field 'product_details_brand_score'");
        view = finder.findRequiredView(source, R.id.goods_details_carriage_content, "field 'tv_carriage_content'");
        target.tv_carriage_content = finder.castView(view, R.id.goods_details_carriage_content, "field 'tv_carriage_content'");
        view = finder.findRequiredView(source, R.id.product_details_rels_layout, "field 'product_details_rels_layout'");
        target.product_details_rels_layout = finder.castView(view, R.id.product_details_rels_layout, "field 'product_details_rels_layout'");
        view = finder.findRequiredView(source, R.id.product_details_rels_gridview, "field 'product_details_rels_gridview'");
        target.product_details_rels_gridview = finder.castView(view, R.id.product_details_rels_gridview, "field 'product_details_rels_gridview'");
        view = finder.findRequiredView(source, R.id.home_b2c_goods_details_title, "field 'home_b2c_goods_details_title'");
        target.home_b2c_goods_details_title = finder.castView(view, R.id.home_b2c_goods_details_title, "field 'home_b2c_goods_details_title'");
        // Declared as View like product_detail_pay_attention, so this lookup only checks that the
        // id exists.
        view = finder.findRequiredView(source, R.id.product_details_title_split, "field 'product_details_title_split'");
        target.product_details_title_split = view;
        // The scroll container must be the ObservableScrollView class, or a subclass of it, for
        // the cast to succeed. ProductDetails registers its scroll listener on it to drive the
        // title fade.
        view = finder.findRequiredView(source, R.id.goods_details_layout_main, "field 'goods_details_layout_main'");
        target.goods_details_layout_main = finder.castView(view, R.id.goods_details_layout_main, "field 'goods_details_layout_main'");
        // Two WebViews are bound here and on the next pair. ProductDetails loads the description
        // URL into the first when the extended content is not a list of pictures.
        view = finder.findRequiredView(source, R.id.product_details_phone_content, "field 'product_details_phone_content'");
        target.product_details_phone_content = finder.castView(view, R.id.product_details_phone_content, "field 'product_details_phone_content'");
        view = finder.findRequiredView(source, R.id.product_details_plate, "field 'product_details_plate'");
        target.product_details_plate = finder.castView(view, R.id.product_details_plate, "field 'product_details_plate'");
        view = finder.findRequiredView(source, R.id.product_details_engineer_listview, "field 'product_details_engineer_listview'");
        target.product_details_engineer_listview = finder.castView(view, R.id.product_details_engineer_listview, "field 'product_details_engineer_listview'");
        // The parameter grid must be a MeasureGridView. A plain GridView under this id makes
        // castView throw.
        view = finder.findRequiredView(source, R.id.goods_detail_args_gridview, "field 'goods_detail_args_gridview'");
        target.goods_detail_args_gridview = finder.castView(view, R.id.goods_detail_args_gridview, "field 'goods_detail_args_gridview'");
        view = finder.findRequiredView(source, R.id.product_details_comments_layout, "field 'product_details_comments_layout'");
        target.product_details_comments_layout = finder.castView(view, R.id.product_details_comments_layout, "field 'product_details_comments_layout'");
        view = finder.findRequiredView(source, R.id.product_details_qa_layout, "field 'product_details_qa_layout'");
        target.product_details_qa_layout = finder.castView(view, R.id.product_details_qa_layout, "field 'product_details_qa_layout'");
        view = finder.findRequiredView(source, R.id.goods_details_top_layout_image, "field 'goods_details_top_layout_image'");
        target.goods_details_top_layout_image = finder.castView(view, R.id.goods_details_top_layout_image, "field 'goods_details_top_layout_image'");
        view = finder.findRequiredView(source, R.id.product_details_more_img, "field 'product_details_more_img'");
        target.product_details_more_img = finder.castView(view, R.id.product_details_more_img, "field 'product_details_more_img'");
        view = finder.findRequiredView(source, R.id.goods_detail_btn_layout, "field 'goods_detail_btn_layout'");
        target.goods_detail_btn_layout = finder.castView(view, R.id.goods_detail_btn_layout, "field 'goods_detail_btn_layout'");
        // The follow icon, whose background ProductDetails swaps between two drawables to show the
        // follow state.
        view = finder.findRequiredView(source, R.id.is_attention_iv, "field 'is_attention_iv'");
        target.is_attention_iv = finder.castView(view, R.id.is_attention_iv, "field 'is_attention_iv'");
        view = finder.findRequiredView(source, R.id.goods_store_addr_id, "field 'goods_store_addr_id'");
        target.goods_store_addr_id = finder.castView(view, R.id.goods_store_addr_id, "field 'goods_store_addr_id'");
    }

    /**
     * Sets each field that inject filled back to null, in the same order, so the activity no
     * longer references the destroyed views. A field added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
        target.header_name = null;
        target.home_b2c_Count = null;
        target.home_b2c_cartCount_txt = null;
        target.viewPager = null;
        target.group = null;
        target.tv_productName = null;
        target.tv_productSubTitle = null;
        target.tv_price = null;
        target.goods_details_tv_activityPrice = null;
        target.tv_old_price = null;
        target.goods_details_salesVol = null;
        target.tv_shopName = null;
        target.product_details_brand_count = null;
        target.product_details_brand_entry = null;
        target.product_details_brand_category = null;
        target.product_detail_pay_attention = null;
        target.common_net_exception_layout = null;
        target.common_net_exception_reLoad = null;
        target.common_no_product_layout = null;
        target.common_no_product_finish = null;
        target.common_no_product_msg = null;
        target.product_details_brand_score_text = null;
        target.product_details_brand_score = null;
        target.tv_carriage_content = null;
        target.product_details_rels_layout = null;
        target.product_details_rels_gridview = null;
        target.home_b2c_goods_details_title = null;
        target.product_details_title_split = null;
        target.goods_details_layout_main = null;
        target.product_details_phone_content = null;
        target.product_details_plate = null;
        target.product_details_engineer_listview = null;
        target.goods_detail_args_gridview = null;
        target.product_details_comments_layout = null;
        target.product_details_qa_layout = null;
        target.goods_details_top_layout_image = null;
        target.product_details_more_img = null;
        target.goods_detail_btn_layout = null;
        target.is_attention_iv = null;
        target.goods_store_addr_id = null;
    }
}
