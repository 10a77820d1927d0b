/*
 * Opens the FAQ screen, waits for its questions to load, and checks four things: the loading view
 * is hidden, seven entries exist, the contact answer carries the configured feedback address, and
 * only one answer is expanded at a time.
 */
package cloud.zentetro.common.more.faq;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cloud.zentetro.common.CommonTestSupport;
import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.init.ResourceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class FAQActivityTest {

    @Test
    public void loadsSevenQuestionsAndOpensOneAnswerAtATime() throws Exception {
        ResourceConfig.configure(R.mipmap.ic_rating_star, R.string.app_name, -1, R.color.black, -1,
                "help@example.com", "");
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyler_fqa_list);
        // Loading is asynchronous; the wait ends once rows exist and the first answer is expanded,
        // which is the state right after loading.
        CommonTestSupport.waitUntil(() -> list.getChildCount() > 0 && answer(list, 0).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.wl_loading).getVisibility());
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Send us an email at help@example.com.", ((FaqAdapter) list.getAdapter()).getItem(3).getAnswer());

        // Tapping the second question expands it and collapses the first, so only one answer is
        // ever open.
        list.getChildAt(1).performClick();

        assertEquals(View.GONE, answer(list, 0).getVisibility());
        assertEquals(View.VISIBLE, answer(list, 1).getVisibility());
    }

    /**
     * Returns the answer text view inside the row at the given child index; that row must
     * currently be laid out.
     */
    private static TextView answer(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_faq_answer);
    }
}
