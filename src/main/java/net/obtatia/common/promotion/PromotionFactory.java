/*
 * Builds the invite-friends promotion at priority 2, shown in the caller's container with a title
 * formatted from BaseApp.getLogTag().
 */
package net.obtatia.common.promotion;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import net.obtatia.common.AppPreferences;
import net.obtatia.common.BaseApp;
import net.obtatia.common.R;
import net.obtatia.common.invite.InviteIntents;
import net.obtatia.common.util.PromotionCondition;

public class PromotionFactory {

    public static Promotion createPromotion(final Context context, final int promotionId, AppPreferences appSettings, ViewGroup viewGroup) {
        Resources r = context.getResources();
        String name = BaseApp.getLogTag();
        return new Promotion(context, 2, appSettings, promotionId, viewGroup, R.drawable.ic_invite_friends,
                r.getString(R.string.promotion_invite_friend_title, name),
                r.getString(R.string.promotion_invite_friend_text),
                r.getString(R.string.promotion_invite_friend_action),
                new PromotionCondition() {
                    @Override
                    public boolean isSatisfied(long installTime, int actionCount, int dismissCount) {
                        // True only from two days after first launch, while the action has never
                        // been taken and the card has been dismissed fewer than three times. With
                        // first launch at time T it is false at T+47h and true at T+48h. Because
                        // the counts persist per id, one action or a third dismissal turns it off
                        // for good.
                        return System.currentTimeMillis() >= installTime + DateUtils.DAY_IN_MILLIS * 2
                                && actionCount < 1
                                && dismissCount < 3;
                    }
                },
                new Promotion.PromotionListener() {
                    @Override
                    public void onAction() {
                        // The action opens the invite flow; dismissal needs nothing beyond the
                        // count Promotion already records.
                        context.startActivity(InviteIntents.create(context));
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

}
