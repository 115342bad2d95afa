/*
 * Shows a link with an optional title. Tapping it either copies the link text to the clipboard or
 * opens a LinkActionSheet in view or edit mode, depending on the LinkBehavior set; copying is the
 * default. The sheet is shown through the hosting BaseActivity's support fragment manager, so the
 * view's context must be that activity.
 */
package net.obtatia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.obtatia.common.BaseActivity;
import net.obtatia.common.R;
import net.obtatia.common.util.Formatter;

public class LinkView extends FrameLayout {
    public enum LinkBehavior {
        COPY_TO_CLIPBOARD,
        SHOW_OPTIONS_VIEW,
        SHOW_OPTIONS_EDIT,
    }

    private LinkBehavior behavior = LinkBehavior.COPY_TO_CLIPBOARD;

    private TextView titleView;
    private TextView textView;
    private View linkContainer;

    public LinkView(Context context) {
        super(context);
        initViews();
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.link_view_content, this);
        linkContainer = findViewById(R.id.link_container);
        linkContainer.setOnClickListener(
                (view) -> onLinkClicked(view));

        titleView = (TextView) findViewById(R.id.link_title);
        textView = (TextView) findViewById(R.id.link_text);
    }

    /**
     * Each behaviour maps to one outcome: copying returns at once, and the two options behaviours
     * differ only in the editMode flag passed to the sheet.
     */
    private void onLinkClicked(View view) {
        boolean editMode;
        switch (behavior) {
            case COPY_TO_CLIPBOARD:
                Formatter.copyToClipboard(getContext(), textView.getText().toString());
                return;
            case SHOW_OPTIONS_VIEW:
                editMode = false;
                break;
            case SHOW_OPTIONS_EDIT:
                editMode = true;
                break;
            default:
                return;
        }

        showLinkDialog(editMode);
    }

    private static void onLinkSelected(String linkUrl) {
    }

    /**
     * The sheet receives the text currently shown in the view rather than a stored URL, so setText
     * must run before a tap opens it. The sheet's listener is wired to onLinkSelected, and the
     * fragment is added under the tag "link".
     */
    private void showLinkDialog(boolean editMode) {
        LinkActionSheet sheet =
                LinkActionSheet.newInstance(textView.getText().toString(), editMode);
        sheet.setSheetListener(
                (url) -> onLinkSelected(url));
        sheet.show(((BaseActivity) getContext()).getSupportFragmentManager(), "link");
    }

    public void setBehavior(LinkBehavior behavior) {
        this.behavior = behavior;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * The title view is made visible only here, so a link without setTitle keeps the title
     * visibility set in the layout.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }
}
