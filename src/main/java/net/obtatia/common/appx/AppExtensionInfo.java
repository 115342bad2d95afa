/*
 * Describes one app extension and builds its overflow menu from that description. The description
 * holds display resources, enabled flags per context type, a primary link and extra menu actions.
 * ActionMenu.create gathers option items from two optional intents, the info's own actions and its
 * primary link. It keeps the link so the view can show a call-to-action built from it.
 */
package net.obtatia.common.appx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obtatia.common.IntentFactory;
import net.obtatia.common.OptionItem;
import net.obtatia.common.R;
import net.obtatia.common.invite.InviteIntents;

public final class AppExtensionInfo implements Serializable {

    public final int titleRes;
    public final String titleText;
    public final int attributionRes;
    public final String subtitle;
    public final int summaryRes;
    public final String summary;
    public final int order;
    public final String link;
    public final int iconRes;
    public final Uri uri;
    public final String tag;
    public final boolean enabledInMain;
    public final boolean enabledInPreview;
    public final Link primaryAction;
    public final OptionItem[] actions;
    /**
     * Starts at 0 and only getState reads it in the code shown; ExtensionManager.attachView
     * returns this value.
     */
    private int state = 0;

    public AppExtensionInfo(int titleRes, int attributionRes,
                            int summaryRes, int order, int iconRes, String tag,
                            boolean enabledInMain, boolean enabledInPreview,
                            Link primaryAction, OptionItem... actions) {
        this.titleRes = titleRes;
        // This constructor fills only the resource-id fields; the text, link and uri fields stay
        // null.
        this.titleText = null;
        this.attributionRes = attributionRes;
        this.subtitle = null;
        this.summaryRes = summaryRes;
        this.summary = null;
        this.order = order;
        this.link = null;
        this.iconRes = iconRes;
        this.uri = null;
        this.tag = tag;
        this.enabledInMain = enabledInMain;
        this.enabledInPreview = enabledInPreview;
        this.primaryAction = primaryAction;
        // The varargs array is kept as passed: with no actions given it is empty, while an
        // explicit null stays null, which ActionMenu.create checks for.
        this.actions = actions;
    }

    public int getState() {
        return state;
    }

    public static class Link implements Serializable {
        public int titleRes;
        public int subtitleRes;
        public int iconRes;
        public IntentFactory intentFactory;
    }

    public static class ActionMenu {

        public final OptionItem[] actions;
        private Link link;

        private ActionMenu(OptionItem[] actions) {
            this.actions = actions;
        }

        /**
         * Builds options in a fixed order: See All, then info.actions in array order, then
         * Settings, then the primary action. For example, a See All intent, two info actions, no
         * settings intent and a primary link give four items, with the link item last.
         */
        public static ActionMenu create(final Intent seeAllIntent, final Intent settingsIntent,
                                        final AppExtensionInfo info) {
            final List<OptionItem> options = new ArrayList<>();
            if (seeAllIntent != null) {
                options.add(new OptionItem(R.drawable.ic_see_all, R.string.see_all, 0) {
                    @Override
                    public void launch(Context context) {
                        InviteIntents.start(context, seeAllIntent, info);
                    }
                });
            }
            if (info.actions != null) {
                options.addAll(Arrays.asList(info.actions));
            }
            if (settingsIntent != null) {
                options.add(new OptionItem(R.drawable.ic_settings, R.string.settings, 0) {
                    @Override
                    public void launch(Context context) {
                        InviteIntents.start(context, settingsIntent, info);
                    }
                });
            }

            final Link link = info.primaryAction;
            if (link != null) {
                options.add(new OptionItem(link.iconRes, link.titleRes, 0) {
                    @Override
                    public void launch(Context context) {
                        // The intent is created anew on each launch from the link's factory, using
                        // the launching context.
                        context.startActivity(link.intentFactory.createIntent(context));
                    }
                });
            }
            // Returns null instead of an empty menu, so callers treat a null menu as no menu
            // button and no call-to-action.
            if (options.isEmpty()) {
                return null;
            }
            ActionMenu menu = new ActionMenu(options.toArray(new OptionItem[0]));
            menu.link = link;
            return menu;
        }

        public Link getLink() {
            return link;
        }
    }


}
