/*
 * Follows product 1's review and question links into their list screens as a guest. Rows are read
 * through the shared rows helper, which builds each data row from the adapter and leaves out the
 * header and footer. Each list first holds five rows, and tapping the load-more footer appends the
 * next page, giving six reviews and seven questions in all. Anonymous names come masked with a
 * suffix. A review's first picture opens the image pager with its address and the picture count.
 */
package com.meltaza.product;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.home.b2c.ProductDetailsJudgements;
import com.meltaza._ui.home.b2c.ProductDetailsQA;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.utils.imageBrowse.PreviewImagePager;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Reviews and questions: five a page, anonymous names masked. */
public class ReviewsAndQuestionsTest extends ProductScreens {

    @Test
    public void reviewsComeFiveAPageWithAnonymousNamesMaskedAndTheirPicturesOpen() {
        guest();
        ProductDetails a = details("1", "101");
        tap(a, R.id.product_details_comments_layout);
        // The intent the details started is launched here, so the review screen gets the product
        // from it.
        ProductDetailsJudgements reviews = start(ProductDetailsJudgements.class, next(ProductDetailsJudgements.class));
        ListView list = (ListView) reviews.findViewById(R.id.prt_judgements_listView);
        // Rows arrive only after the server answers, so the test waits for the first page of five.
        waitFor(() -> rows(list).size() == 5);
        List<View> rows = rows(list);
        assertEquals("周九", text(rows.get(0), R.id.prt_judgements_name));
        // Anonymous names are masked with stars and carry the (匿名) suffix.
        assertEquals("钱*(匿名)", text(rows.get(2), R.id.prt_judgements_name));
        assertEquals("王**明(匿名)", text(rows.get(4), R.id.prt_judgements_name));
        assertEquals("红色", text(rows.get(4), R.id.prt_judgements_skuName));
        assertEquals("做工不错", text(rows.get(4), R.id.prt_judgements_content));
        // The footer is the adapter's last item, and the second page brings one more review.
        loadMore(list);
        waitFor(() -> rows(list).size() == 6);
        assertEquals("李四", text(rows(list).get(5), R.id.prt_judgements_name));

        // rows was built before the load, so its fifth view is still the review with a picture
        // grid.
        GridView pictures = (GridView) rows.get(4).findViewById(R.id.prt_judgements_gridview);
        // Clicking the grid's first cell at position 0 opens the pager on that picture, with count
        // 1 for this review's single picture.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Intent viewer = next(PreviewImagePager.class);
        assertEquals(ApplicationGlobal.imgUrl + "r1_1.png", viewer.getStringExtra("path"));
        assertEquals(1, viewer.getIntExtra("count", 0));
    }

    @Test
    public void questionsComePageAfterPageWithAnonymousAskersMasked() {
        guest();
        ProductDetails a = details("1", "101");
        tap(a, R.id.product_details_qa_layout);
        ProductDetailsQA qa = start(ProductDetailsQA.class, next(ProductDetailsQA.class));
        ListView list = (ListView) qa.findViewById(R.id.prt_judgements_listView);
        // The question screen sets its adapter only after the answer arrives, so the null check
        // comes first.
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 5);
        assertEquals("吴十", text(rows(list).get(0), R.id.qa_name));
        assertEquals("孙*(匿名)", text(rows(list).get(2), R.id.qa_name));
        assertEquals("Q:功率多大？", text(rows(list).get(2), R.id.qa_content));
        assertEquals("A:额定功率860W。", text(rows(list).get(2), R.id.qa_reply));
        loadMore(list);
        // After seven rows appear, settled lets any further request finish, and the list must
        // still hold exactly seven, so no third page was appended.
        waitFor(() -> rows(list).size() == 7);
        settled();
        assertEquals(7, rows(list).size());
        assertEquals("王**明(匿名)", text(rows(list).get(5), R.id.qa_name));
        assertEquals("李四", text(rows(list).get(6), R.id.qa_name));
    }
}
