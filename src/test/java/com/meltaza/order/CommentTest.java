/*
 * Reviews a copied to-review order reached through the list's 评价 button on P_Center_Comment, first
 * through its validation toasts, then with pictures picked in Comment_Pic_Choose. The pictures are
 * real PNG files in a temporary folder whose paths are put in Gallery.pictures, served by Gallery
 * registered as a content provider. choosePhotos opens a good's camera button, picks the album
 * entry in the dialog, starts the picker with the launched intent, toggles grid cells and hands
 * the picker's result back to the comment screen. The review route is first swapped for a failing,
 * counting one and then restored, and stored reviews are read back from the server's catalogue.
 */
package com.meltaza.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.meltaza.Gallery;
import com.meltaza.R;
import com.meltaza._ui.p_center.b2c.Comment_Pic_Choose;
import com.meltaza._ui.p_center.b2c.P_Center_Comment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import shopserver.Catalogue;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a received order's goods with photos from the gallery. */
public class CommentTest extends OrderScreens {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reviewsWithPhotosReachTheProductsAndARetrySendsThePhotosNowChosen() throws Exception {
        // Gallery.pictures is static, so it is cleared to drop paths left by earlier tests.
        Gallery.pictures.clear();
        for (int i = 0; i < 3; i++) {
            File f = folder.newFile("IMG_" + i + ".png");
            // Each file holds a real 40 by 30 RGB image written by ImageIO, not empty bytes.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            Gallery.pictures.add(f.getPath());
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Storage must read as mounted here; the second test sets it unmounted to reach the
        // picker's other path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        String num = copyOf(TO_REVIEW);
        tap(row(list("4"), num), "评价");
        P_Center_Comment c = start(P_Center_Comment.class, nextStarted());
        ListView goods = c.findViewById(R.id.p_center_comment_listview);
        // The text check comes before the rating check: an empty form toasts about content, and
        // once both goods have text the missing ratings give the second toast.
        c.findViewById(R.id.p_center_comment_subBtn).performClick();
        assertEquals("请填写评价内容", toast());
        ((EditText) item(goods, 0).findViewById(R.id.p_center_comment_goods_comment)).setText("冲击力很足");
        ((EditText) item(goods, 1).findViewById(R.id.p_center_comment_goods_comment)).setText("扳手顺手");
        c.findViewById(R.id.p_center_comment_subBtn).performClick();
        assertEquals("请对所有评价项进行评分!", toast());
        // The rating of 4 set here is what the stored review's score is later compared with.
        for (int bar : new int[]{R.id.p_center_comment_goods_rating1, R.id.p_center_comment_goods_rating3, R.id.p_center_comment_goods_rating4}) {
            ((RatingBar) c.findViewById(bar)).setRating(4);
        }

        // Taps 0, 0, 1 toggle cell 0 on and off again and then cell 1 on, so good 0 carries one
        // picture into the failing attempt.
        choosePhotos(c, goods, 0, 0, 1);
        ShopServer.Route judge = server().routes.get("product/addproductjudgement");
        AtomicInteger failed = new AtomicInteger();
        // The replacement answers every request with ShopServer.fail and counts them, so the wait
        // below can see both goods' requests.
        server().routes.put("product/addproductjudgement", req -> {
            failed.incrementAndGet();
            return ShopServer.fail("系统繁忙");
        });
        try {
            c.findViewById(R.id.p_center_comment_subBtn).performClick();
            // Both items' requests go out at once: each must be refused before the real route returns.
            waitFor(() -> failed.get() == 2 && "系统繁忙".equals(toast()));
        } finally {
            server().routes.put("product/addproductjudgement", judge);
        }

        // The retry taps only cell 0, so good 0 again sends one picture, the one chosen now.
        choosePhotos(c, goods, 0, 0);
        c.findViewById(R.id.p_center_comment_subBtn).performClick();
        // juderstatus 2 on the stored order shows the review completed, before the screen is
        // expected to finish with 评价成功.
        waitFor(() -> order(num).getJuderstatus() == 2);
        waitFor(c::isFinishing);
        assertEquals("评价成功", toast());
        // Product 6 is good 0 and product 8 good 1; review demands exactly one match per product
        // and text, so the failed round must have stored nothing.
        Catalogue.Review drill = review("6", "冲击力很足");
        assertEquals(1, drill.pics.size());
        assertEquals(4, drill.score);
        assertEquals("张三", drill.memberName);
        assertEquals("0", drill.isAnony);
        assertEquals(0, review("8", "扳手顺手").pics.size());
    }

    @Test
    public void withoutAnSdCardThePickerGivesBackThePhotosChosenBefore() {
        // With storage unmounted, confirming hands back the selectedImage list passed in,
        // unchanged.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("/sdcard/DCIM/a.png");
        Comment_Pic_Choose chooser = start(Comment_Pic_Choose.class, new Intent().putExtra("selectedImage", chosen).putExtra("comment", "好"));
        chooser.findViewById(R.id.confirmBtn).performClick();
        assertEquals(chosen, shadowOf(chooser).getResultIntent().getSerializableExtra("selectedImage"));
    }

    /** Good i's camera, then 从相册, then taps the gallery's pictures at these places (a tap toggles). */
    private static void choosePhotos(P_Center_Comment c, ListView goods, int i, int... taps) {
        item(goods, i).findViewById(R.id.p_center_comment_goods_cemera).performClick();
        advance(0);
        Dialog source = ShadowDialog.getLatestDialog();
        source.findViewById(R.id.contact_list_details_fromphoto).performClick();
        advance(0);
        Intent pick = nextStarted();
        Comment_Pic_Choose chooser = start(Comment_Pic_Choose.class, pick);
        GridView grid = chooser.findViewById(R.id.id_gridView);
        waitFor(() -> grid.getAdapter() != null);
        for (int t : taps) {
            item(grid, t).findViewById(R.id.id_item_image).performClick();
        }
        chooser.findViewById(R.id.confirmBtn).performClick();
        // receiveResult delivers the picker's result intent to the comment screen as the answer to
        // the pick request.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    /**
     * Scans all catalogue reviews for this product id and text and fails unless exactly one
     * matches.
     */
    private static Catalogue.Review review(String prtId, String content) {
        List<Catalogue.Review> found = new ArrayList<>();
        for (Catalogue.Review r : server().catalogue.reviews) {
            if (r.prtId.equals(prtId) && r.content.equals(content)) {
                found.add(r);
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }
}
