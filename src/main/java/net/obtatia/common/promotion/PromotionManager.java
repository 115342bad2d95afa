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

    /**
     * Created on first call from the app settings' preferences and kept for the process.
     */
    public static PromotionManager getInstance() {
        if (instance == null) {
            instance = new PromotionManager(BaseApp.getComponents().getPreferences());
        }

        return instance;
    }

    public void removeGroup(String groupId) {
        promotionGroups.remove(groupId);
    }

    /**
     * Creates the group if needed and appends; duplicates are kept.
     */
    public void addPromotions(String groupId, Promotion... promotions) {
        List<Promotion> groupParty = promotionGroups.get(groupId);

        if (groupParty == null) {
            groupParty = new LinkedList<>();
            promotionGroups.put(groupId, groupParty);
        }

        groupParty.addAll(Arrays.asList(promotions));
    }

    public void showPromotions(String groupId) {
        List<Promotion> groupParty = promotionGroups.get(groupId);

        if (groupParty == null) {
            return;
        }

        // Sorts in place, lowest priority value first, so that one is tried first.
        Collections.sort(groupParty);

        for (Iterator<Promotion> iterator = groupParty.iterator(); iterator.hasNext(); ) {
            Promotion promotion = iterator.next();
            // Only the first promotion whose condition holds is shown; the rest are not checked,
            // and their views are not hidden.
            if (promotion.updateVisibility()) {
                return;
            }
        }
    }

}
