/*
 * Tests the rules behind the settings, extension and promotion screens. These are the dev-mode tap
 * counter, when the invite promotion appears, the order of extension action menus, the context
 * types a provider accepts, and how ExtensionManager attaches and refreshes a view. setUp clears
 * the SettingsStore singleton so each test builds it again against the current application.
 * tearDown closes the screens opened through SettingsJobsTest. provider() builds an extension
 * whose controller adds one TextView and counts its refreshes in the refreshes field.
 */
package net.obtatia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obtatia.caltrain.ExtensionPreviewActivity;
import net.obtatia.caltrain.SettingsActivity;
import net.obtatia.caltrain.SettingsJobsTest;
import net.obtatia.caltrain.SettingsStore;
import net.obtatia.common.appx.AppExtensionController;
import net.obtatia.common.appx.AppExtensionInfo;
import net.obtatia.common.appx.AppExtensionProvider;
import net.obtatia.common.appx.AppExtensionView;
import net.obtatia.common.appx.DefaultExtensionContext;
import net.obtatia.common.appx.ExtensionContext;
import net.obtatia.common.appx.ExtensionManager;
import net.obtatia.common.appx.ExtensionRegistry;
import net.obtatia.common.promotion.Promotion;
import net.obtatia.common.promotion.PromotionFactory;

import static net.obtatia.caltrain.SettingsJobsTest.start;
import static net.obtatia.caltrain.SettingsJobsTest.tap;

/**
 * The rules the settings, extension and promotion jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Incremented by the provider's controller in onRefresh. It is an instance field so the
     * anonymous classes can update it and the test can read it.
     */
    private int refreshes;

    @Before
    public void setUp() {
        // Clears the static SettingsStore instance by reflection, so no store built for an earlier
        // test's application carries over.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
    }

    @After
    public void tearDown() {
        SettingsJobsTest.closeAll();
    }

    private static OptionItem option(int titleRes) {
        return new OptionItem(0, titleRes, 0) {
            @Override
            public void launch(Context context) {
            }
        };
    }

    /** A provider "n" enabled in the main app only, whose controller counts its refreshes. */
    private AppExtensionProvider provider() {
        // Group "g" and extension "n", matched by the registry "r" and the attachView calls below.
        return new AppExtensionProvider("g", "n") {
            @Override
            public AppExtensionController createController(Context context, ExtensionContext extensionContext) {
                return new AppExtensionController(context, extensionContext, "g", "n") {
                    @Override
                    public void populate(ViewGroup contentView) {
                        contentView.addView(new TextView(context));
                    }

                    @Override
                    protected void onRefresh(boolean priorityRefresh, boolean userRefresh) {
                        refreshes++;
                    }
                };
            }

            @Override
            public AppExtensionInfo getInfo() {
                return new AppExtensionInfo(R.string.help, R.string.about, 0, 0, 0, "t", true, false, null);
            }

            @Override
            public Intent getSeeAllIntent() {
                // A non-null see-all intent lets the view's action menu offer a see-all action.
                return new Intent("all");
            }
        };
    }

    @Test
    public void devModeTogglesOnEveryThirdTap() {
        SettingsActivity settings = start(SettingsActivity.class, new Intent(context, SettingsActivity.class));
        AppPreferences prefs = BaseApp.getComponents().getPreferences();
        List<Boolean> modes = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            tap(settings, "Build");
            modes.add(prefs.isDevMode());
            if (i == 3) {
                assertEquals("Dev mode ON", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(Arrays.asList(false, false, true, true, true, false), modes);
        assertEquals("Dev mode OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void invitePromotionShowsFromTwoDaysUntilActedOnOrClosedThrice() {
        AppPreferences prefs = BaseApp.getComponents().getPreferences();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        context.getSharedPreferences(AppPreferences.getPrefsName(), 0).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - 47 * 3600000L).commit();
        Promotion closed = PromotionFactory.createPromotion(host, 7, prefs, box);
        assertFalse(closed.updateVisibility());

        context.getSharedPreferences(AppPreferences.getPrefsName(), 0).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - 49 * 3600000L).commit();
        for (int i = 0; i < 3; i++) {
            assertTrue(closed.updateVisibility());
            assertEquals(View.VISIBLE, box.getVisibility());
            box.findViewById(R.id.promotion_button_close).performClick();
            assertEquals(View.GONE, box.getVisibility());
        }
        assertFalse(closed.updateVisibility());

        FrameLayout other = new FrameLayout(host);
        Promotion acted = PromotionFactory.createPromotion(host, 8, prefs, other);
        assertTrue(acted.updateVisibility());
        other.findViewById(R.id.promotion_action).performClick();
        assertFalse(acted.updateVisibility());
    }

    @Test
    public void actionMenuOrdersSeeAllActionsSettingsThenLink() {
        AppExtensionInfo.Link link = new AppExtensionInfo.Link();
        link.titleRes = R.string.build;
        AppExtensionInfo info = new AppExtensionInfo(0, 0, 0, 0, 0, "t", true, true, link,
                option(R.string.help), option(R.string.about));
        // The expected order is the see-all intent, then the info's own options in the order
        // given, then settings, and the link's title last. With only a settings intent there is a
        // single action; with neither intent, create returns null.
        AppExtensionInfo.ActionMenu menu = AppExtensionInfo.ActionMenu.create(new Intent("a"), new Intent("b"), info);
        List<Integer> titles = new ArrayList<>();
        for (OptionItem item : menu.actions) {
            titles.add(item.titleRes);
        }
        assertEquals(Arrays.asList(R.string.see_all, R.string.help, R.string.about, R.string.settings, R.string.build),
                titles);
        assertSame(link, menu.getLink());

        AppExtensionInfo bare = new AppExtensionInfo(0, 0, 0, 0, 0, "t", true, true, null);
        menu = AppExtensionInfo.ActionMenu.create(null, new Intent("b"), bare);
        assertEquals(1, menu.actions.length);
        assertEquals(R.string.settings, menu.actions[0].titleRes);
        assertNull(AppExtensionInfo.ActionMenu.create(null, null, bare));
    }

    @Test
    public void createCheckedFollowsTheContextType() {
        AppExtensionProvider provider = provider();
        assertNotNull(provider.createChecked(context, new DefaultExtensionContext()));
        try {
            provider.createChecked(context, new ExtensionContext(1) {});
            fail("disabled in preview");
        } catch (IllegalStateException expected) {
        }
        try {
            provider.createChecked(context, new ExtensionContext(2) {});
            fail("unknown type");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void extensionManagerAttachesAndRefreshesViews() {
        ExtensionPreviewActivity host = start(ExtensionPreviewActivity.class, new Intent(context, ExtensionPreviewActivity.class));
        final AppExtensionProvider provider = provider();
        ExtensionManager manager = new ExtensionManager(host, new DefaultExtensionContext());
        manager.addExtension(new ExtensionRegistry() {
            {
                extensions.add(provider);
            }

            @Override
            public String getId() {
                return "r";
            }
        });
        AppExtensionView view = (AppExtensionView) LayoutInflater.from(host).inflate(R.layout.app_extension_view, null);
        assertEquals(0, manager.attachView("r", "n", view));
        assertEquals("Help", view.getTitle());
        assertEquals(1, view.getContentView().getChildCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.header).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.menu_more).getVisibility());
        assertEquals(1, view.getMenuActions().length);

        // One refresh must reach onRefresh exactly once, leave the content visible and keep the
        // config area hidden.
        manager.refreshAll(false, true);
        assertEquals(1, refreshes);
        assertEquals(View.VISIBLE, view.getContentView().getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.config).getVisibility());

        // An unknown registry id, or an unknown extension id inside a known registry, must throw
        // IllegalArgumentException.
        for (String[] ids : new String[][]{{"x", "n"}, {"r", "x"}}) {
            try {
                manager.attachView(ids[0], ids[1], view);
                fail(ids[0] + ids[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
