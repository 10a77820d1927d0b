/*
 * Builds the fixed list of seven FAQ entries from string resources. The app title from
 * ResourceConfig and the feedback email fill in each resource's placeholders. It returns null for
 * a null context; otherwise it returns a new ArrayList in question order, 1 to 7.
 */
package cloud.zentetro.common.more.faq;

import android.content.Context;
import android.content.res.Resources;

import cloud.zentetro.common.R;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.common.more.faq.model.FaqItem;

import java.util.ArrayList;
import java.util.List;

public class FaqLoader {

    public static List<FaqItem> loadItems(Context context) {
        if (context == null) {
            return null;
        }

        Resources resources = context.getResources();

        String title = resources.getString(ResourceConfig.getTitleRes());
        String feedbackEmail = ResourceConfig.getFeedbackEmail();

        List<FaqItem> faqs = new ArrayList<>();

        // Arguments must match each resource's placeholders. Answer 3 takes the title twice,
        // answers 4 and 6 take the email, and entries 5 and 7 take none. Java's formatter ignores
        // extra arguments but throws when one is missing.
        faqs.add(new FaqItem(resources.getString(R.string.question_id_1, title), resources.getString(R.string.answer_id_1, title)));
        faqs.add(new FaqItem(resources.getString(R.string.question_id_2, title), resources.getString(R.string.answer_id_2, title)));
        faqs.add(new FaqItem(resources.getString(R.string.question_id_3, title), resources.getString(R.string.answer_id_3, title, title)));
        faqs.add(new FaqItem(resources.getString(R.string.question_id_4), resources.getString(R.string.answer_id_4, feedbackEmail)));
        faqs.add(new FaqItem(resources.getString(R.string.question_id_5), resources.getString(R.string.answer_id_5)));
        faqs.add(new FaqItem(resources.getString(R.string.question_id_6, title), resources.getString(R.string.answer_id_6, feedbackEmail)));
        faqs.add(new FaqItem(resources.getString(R.string.question_id_7), resources.getString(R.string.answer_id_7)));

        return faqs;
    }
}
