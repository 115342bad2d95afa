/*
 * Shows one extension as a card: a header with icon, title and collapse toggle, and a body holding
 * either the controller's content or a configuration call-to-action. It also has an attribution
 * line and an overflow menu button. setExtension builds the menu from the provider's intents and
 * info, bindExtension then swaps in the call-to-action from the menu's link, and showContent swaps
 * back. Clicks on the menu button go to the registered MenuListener, and clicks on the header
 * toggle the body and feedback views.
 */
package net.obtatia.common.appx;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.obtatia.common.OptionItem;
import net.obtatia.common.R;

/**
 * A view that represents an app extension item.
 * The view has two states:
 * <ul>
 * <li>
 * Unconfigured state: the view shows a call-to-action that launches the extension's
 * primary link.
 * </li>
 * <li>
 * Configured state: the view shows the content of the app extension item.
 * </li>
 * </ul>
 * It also has an optional menu with actions that can be performed on this item.
 */
public class AppExtensionView extends FrameLayout {

    public interface MenuListener {
        void onMenuClicked(AppExtensionView view);
    }

    private ViewGroup contentView;
    private ImageView iconView;
    private TextView titleView;
    private ImageView toggleIconView;
    private ImageView configIconView;
    private TextView configTextView;
    private Button configActionView;
    private TextView attributionView;
    private ImageView menuButton;

    private View configView;
    private View headerView;
    private View footerView;
    private View bodyView;
    private View feedbackView;

    /**
     * Menu built by setExtension; null until then, or when the info yields no options.
     */
    private AppExtensionInfo.ActionMenu extension;

    private boolean expanded;
    private MenuListener listener;

    public AppExtensionView(Context context) {
        super(context);
        initViews();
    }

    public AppExtensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AppExtensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void onMenuButtonClick(View view) {
        if (this.listener != null) {
            this.listener.onMenuClicked(this);
        }
    }

    private void launchAction(AppExtensionInfo.Link link, View view) {
        Context context = getContext();
        context.startActivity(link.intentFactory.createIntent(context));
    }

    private void initViews() {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.app_extension_view_content, this, true);

        headerView = findViewById(R.id.header);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });
        footerView = findViewById(R.id.footer);

        titleView = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
        toggleIconView = findViewById(R.id.toggle_collapse_icon);

        bodyView = findViewById(R.id.body);
        contentView = findViewById(R.id.content);
        configView = findViewById(R.id.config);
        configIconView = findViewById(R.id.config_icon);
        configTextView = findViewById(R.id.config_text);
        configActionView = findViewById(R.id.config_action);

        attributionView = findViewById(R.id.attribution);
        menuButton = findViewById(R.id.menu_more);
        // Hidden until setExtension or bindExtension finds a menu.
        menuButton.setVisibility(GONE);

        feedbackView = findViewById(R.id.feedback);

        // expanded starts false, so the body starts visible and the feedback view hidden.
        updateExpandedState();
    }

    private void toggleExpanded() {
        expanded = !expanded;
        updateExpandedState();
    }

    private void updateExpandedState() {
        if (expanded) {
            bodyView.setVisibility(View.GONE);
            toggleIconView.setImageResource(R.drawable.ic_expand_more);
            feedbackView.setVisibility(View.VISIBLE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            toggleIconView.setImageResource(R.drawable.ic_expand_less);
            feedbackView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until setExtension has produced a menu with a link. Otherwise it swaps the
     * content for the call-to-action built from the menu's link.
     */
    public void bindExtension() {
        if (extension == null || extension.getLink() == null) {
            return;
        }

        AppExtensionInfo.Link link = extension.getLink();

        configIconView.setImageResource(link.iconRes);
        configTextView.setText(link.subtitleRes);
        configActionView.setText(link.titleRes);

        // The lambda captures this link, so a later setExtension does not change what an already
        // bound button launches until bindExtension runs again.
        configActionView.setOnClickListener(view -> launchAction(link, view));
        configView.setVisibility(VISIBLE);
        // The menu button is shown here too, since a link implies a non-null menu.
        menuButton.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
    }

    /**
     * Must run before bindExtension, which reads the menu this builds; calling it again rebuilds
     * the menu and rebinds the menu click listener.
     */
    public void setExtension(Intent seeAllIntent, Intent settingsIntent, AppExtensionInfo info) {
        attributionView.setText(info.attributionRes);
        this.extension = AppExtensionInfo.ActionMenu.create(seeAllIntent, settingsIntent, info);
        if (this.extension != null) {
            menuButton.setVisibility(VISIBLE);
            this.menuButton.setOnClickListener(view -> onMenuButtonClick(view));
        } else {
            menuButton.setVisibility(GONE);
        }
    }

    public void showContent() {
        // Undoes the visibility swap of bindExtension but leaves the menu button as it was.
        configView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    public OptionItem[] getMenuActions() {
        // Null when there is no menu; ExtensionManager passes this array to the bottom sheet as
        // is.
        return extension == null ? null : extension.actions;
    }

    public String getTitle() {
        // Returns whatever text the title view holds, so setTitleTextId must run first for the
        // menu sheet to get the extension's title.
        return this.titleView.getText().toString();
    }

    public void setIconId(int iconId) {
        iconView.setImageResource(iconId);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void setNoDecor(boolean noDecor) {
        // ExtensionManager calls this with true for context type 1 or when controller flag bit 1
        // is set.
        this.headerView.setVisibility(noDecor ? GONE : VISIBLE);
        this.footerView.setVisibility(noDecor ? GONE : VISIBLE);
    }

    public void setTitleTextId(int titleTextId) {
        this.titleView.setText(titleTextId);
    }
}
