/*
 * One promotional card with a title, message, icon and action button, shown in a given container
 * while its condition holds. updateVisibility tests the condition with the app's first launch time
 * and this promotion's action and dismiss counts. Those counts are kept in a preferences file
 * named by its tag. The view is inflated on the first satisfied check and reused afterwards.
 * Button clicks raise the matching count before calling the listener, and promotions order by
 * ascending priority.
 */
package net.obtatia.common.promotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.obtatia.common.AppPreferences;
import net.obtatia.common.R;
import net.obtatia.common.util.PromotionCondition;

public class Promotion implements Comparable {

    public interface PromotionListener {
        void onAction();

        void onDismiss();
    }

    private final AppPreferences appSettings;
    private final SharedPreferences prefs;
    private final Context context;

    private final int promotionId;

    private final int iconRes;
    private final String title;
    private final String message;
    private final String actionText;

    private final PromotionCondition condition;
    private final PromotionListener listener;

    private final ViewGroup container;

    public final int priority;
    public final String tag;

    private View contentView;

    public Promotion(Context context,
                     int priority,
                     AppPreferences appSettings,
                     int promotionId,
                     ViewGroup container,
                     int iconRes,
                     String title,
                     String message,
                     String actionText,
                     PromotionCondition condition,
                     PromotionListener listener) {
        this.priority = priority;
        // For id 7 the tag is "promotion-7"; it also names the preferences file, so counts persist
        // per id across instances and restarts.
        this.tag = "promotion-" + promotionId;
        this.context = context;
        this.appSettings = appSettings;
        this.prefs = appSettings.getNamedPreferences(this.tag);
        this.promotionId = promotionId;
        this.container = container;
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.actionText = actionText;
        this.condition = condition;
        this.listener = listener;
    }

    private void renderView() {
        container.removeAllViews();
        // With attachToRoot true, inflate returns the container itself, so contentView is the
        // container and hiding it hides the whole container; removeAllViews first keeps a second
        // render from stacking copies.
        contentView = LayoutInflater.from(context).inflate(R.layout.promotion_content, container, true);
        ((ImageView) contentView.findViewById(R.id.promotion_icon)).setImageResource(iconRes);
        ((TextView) contentView.findViewById(R.id.promotion_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.promotion_text)).setText(message);

        Button btn = (Button) contentView.findViewById(R.id.promotion_action);
        btn.setText(actionText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The count goes up before the listener runs, so the next condition check already
                // sees this action.
                prefs.edit().putInt("action", prefs.getInt("action", 0) + 1).apply();
                listener.onAction();
            }

        });

        contentView.findViewById(R.id.promotion_button_close)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        prefs.edit().putInt("dismiss", prefs.getInt("dismiss", 0) + 1).apply();
                        // Hides at once without waiting for the next updateVisibility; the raised
                        // dismiss count then decides whether it can reappear.
                        contentView.setVisibility(View.GONE);
                        listener.onDismiss();
                    }

                });
    }

    /**
     * Negative when this promotion's priority is lower, so with priorities 2 and 5 the 2 sorts
     * first.
     */
    public int comparePriority(Promotion promotion) {
        return priority - promotion.priority;
    }

    /**
     * @return whether this promotion is visible
     */
    public boolean updateVisibility() {
        // Update the visibility based on the promotion conditions
        if (condition != null
                && condition.isSatisfied(appSettings.getFirstLaunchTime(),
                prefs.getInt("action", 0),
                prefs.getInt("dismiss", 0))) {

            // Inflation happens only on the first satisfied check; a null condition never reaches
            // here, so such a promotion is never rendered.
            if (contentView == null) {
                renderView();
            }

            contentView.setVisibility(View.VISIBLE);

            return true;
        } else if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    public int compareTo(Object another) {
        // An argument that is not a Promotion throws ClassCastException.
        return comparePriority((Promotion) another);
    }
}
