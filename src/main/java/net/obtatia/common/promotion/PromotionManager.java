/*
 * Process-wide registry of promotion groups, created on the first getInstance call. Callers add
 * promotions under a group id. showPromotions then sorts that group by priority and makes the
 * first one whose condition holds visible.
 */
package net.obtatia.common.promotion;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obtatia.common.AppPreferences;
import net.obtatia.common.BaseApp;

public class PromotionManager {

    private static PromotionManager instance;

    private final Map<String, List<Promotion>> promotionGroups = new HashMap<>();
    private final AppPreferences config;

    private PromotionManager(AppPreferences config) {
        this.config = config;
    }

    public static PromotionManager getInstance() {
        if (instance == null) {
            instance = new PromotionManager(BaseApp.getComponents().getPreferences());
        }

        return instance;
    }

    public void removeGroup(String groupId) {
        promotionGroups.remove(groupId);
    }

    public void addPromotions(String groupId, Promotion... promotions) {
        List<Promotion> group = promotionGroups.get(groupId);

        if (group == null) {
            group = new LinkedList<>();
            promotionGroups.put(groupId, group);
        }

        // Appends without checking for duplicates; the same promotion added twice is kept twice.
        group.addAll(Arrays.asList(promotions));
    }

    public void showPromotions(String groupId) {
        List<Promotion> group = promotionGroups.get(groupId);

        if (group == null) {
            return;
        }

        Collections.sort(group);

        for (Iterator<Promotion> iterator = group.iterator(); iterator.hasNext(); ) {
            Promotion promotion = iterator.next();
            // Stops at the first visible promotion; later ones are not updated, so one left
            // visible by an earlier call stays visible. With priorities 1 and 2 where 1 fails, 1
            // is hidden and 2 shown.
            if (promotion.updateVisibility()) {
                return;
            }
        }
    }

}
