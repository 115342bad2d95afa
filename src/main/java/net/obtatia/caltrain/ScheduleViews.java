/*
 * Returns a one-element array holding the promotion that PromotionFactory builds from the given
 * context, settings and view group.
 */
package net.obtatia.caltrain;

import android.content.Context;
import android.view.ViewGroup;

import net.obtatia.common.promotion.Promotion;
import net.obtatia.common.promotion.PromotionFactory;

public class ScheduleViews {
	public static Promotion[] createPromotions(Context context, SettingsStore settings,
			ViewGroup group) {
		return new Promotion[] { PromotionFactory.createPromotion(context, 1,
				settings, group) };
	}
}
