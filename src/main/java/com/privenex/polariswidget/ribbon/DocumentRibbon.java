package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ribbon of a document screen, built from its document type's list (a string array). Each item names one
 * control: "kind STYLE command label [key ...] [name=value ...]", where kind is button, toggle, switch, spin,
 * palette, grid or dropdown, STYLE a RibbonControlStyle, command the command id (for a dropdown: its class in
 * com.privenex.ribbon.control.dropdown, which knows its command) and label a string resource name. A spin sends
 * its value under key ("key min max"), a palette the colour tapped under key, a grid the item tapped (an int
 * from "key first last") under key; name=value pairs go into every bundle the control sends. A drop-down that is
 * a page of another ("group STYLE label dropdown ...") is shown in a drop-down of its own, labelled label.
 */
public class DocumentRibbon implements PanelStateChangeListener {
    private static final String DROP_DOWN_PACKAGE = "com.privenex.ribbon.control.dropdown.";

    private final ArrayList<RibbonControl> mControls = new ArrayList<>();
    private final View mPanel;

    private DocumentRibbon(View panel) {
        mPanel = panel;
    }

    /** The ribbon of a screen (its fragment's class name), from the list ribbon_screens names for it; none: hidden. */
    public static DocumentRibbon create(Context context, View panel, CommandListener listener, String screen) {
        for (String item : context.getResources().getStringArray(R.array.ribbon_screens)) {
            String[] f = item.split(" ");
            if (f[0].equals(screen))
                return create(context, panel, listener, context.getResources().getIdentifier(f[1], "array", context.getPackageName()));
        }
        DocumentRibbon ribbon = new DocumentRibbon(panel);
        ribbon.hideRibbonPanel();
        return ribbon;
    }

    /** Fills the panel's ribbonPanelControls with the controls of the list listResId. */
    public static DocumentRibbon create(Context context, View panel, CommandListener listener, int listResId) {
        DocumentRibbon ribbon = new DocumentRibbon(panel);
        ViewGroup container = panel.findViewById(R.id.ribbonPanelControls);
        for (String item : context.getResources().getStringArray(listResId)) {
            String[] f = item.trim().split("\\s+");
            RibbonControlStyle style = RibbonControlStyle.valueOf(f[1]);
            RibbonControl control = ribbon.newControl(context, container, listener, f, style);
            control.setIsRibbonBar(style == RibbonControlStyle.BAR);
            control.setPanelStateChangeListener(ribbon);
            int label = f.length > 3 ? context.getResources().getIdentifier(f[f[0].equals("group") ? 2 : 3], "string",
                    context.getPackageName()) : 0;
            if (label != 0 && !f[0].equals("dropdown"))
                control.setTextResource(label);
            // a spin, palette or grid shows no label of its own: a title row goes above it
            if (label != 0 && "spin palette grid".contains(f[0])) {
                View title = LayoutInflater.from(context).inflate(R.layout.ribbon_sub_title, container, false);
                ((TextView) title.findViewById(R.id.ribbonSubTitleFirst)).setText(label);
                container.addView(title);
            }
            control.createRibbonControl(context, container, listener);
            container.addView(control.getView());
            ribbon.mControls.add(control);
        }
        ribbon.updateState();
        return ribbon;
    }

    private RibbonControl newControl(Context context, ViewGroup container, CommandListener listener, String[] f,
                                     RibbonControlStyle style) {
        String command = f[2];
        Bundle extras = extras(context, f);
        RibbonControl control;
        switch (f[0]) {
            case "button":
                RibbonButton button = RibbonButton.createInstance(style);
                button.setUiCommand(command.contains(".Ui"));
                if (!extras.isEmpty())
                    button.setOnClickListener(v -> {
                        listener.onCommand(command, new Bundle(extras));
                        // a screen command's button closes the panel, as the button's own click does
                        if (command.contains(".Ui"))
                            hideRibbonPanel();
                    });
                control = button;
                break;
            case "toggle":
                control = RibbonToggleButton.createInstance(style);
                break;
            case "switch":
                control = RibbonSwitch.createInstance(style);
                break;
            case "spin":
                RibbonSpin spin = RibbonSpin.createInstance(style);
                spin.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, Integer.parseInt(f[5]), Integer.parseInt(f[6]), 1);
                spin.setValueChangedListener((v, value) -> send(spin, listener, extras, f[4], Integer.parseInt(value)));
                control = spin;
                break;
            case "palette":
                RibbonColorPalette palette = RibbonColorPalette.createInstance(style);
                palette.setColorSet(context.getResources().getIntArray(R.array.ribbon_palette_colors));
                palette.setOnItemClickListener((parent, v, position, id) -> {
                    int color = (int) parent.getAdapter().getItem(position);
                    palette.setSelectedColor(color);
                    send(palette, listener, extras, f[4], color);
                });
                control = palette;
                break;
            case "grid":
                RibbonGridRecyclerView grid = RibbonGridRecyclerView.createInstance(style);
                ArrayList<String> items = new ArrayList<>();
                ArrayList<Drawable> images = new ArrayList<>();
                for (int i = Integer.parseInt(f[5]); i <= Integer.parseInt(f[6]); i++) {
                    items.add(Integer.toString(i));
                    images.add(AppCompatResources.getDrawable(context, R.drawable.ribbon_icon_placeholder));
                }
                grid.setRibbonGridRecyclerViewSpanCount(context.getResources().getInteger(R.integer.ribbon_color_palette_columns));
                grid.setGridPropertyList(items);
                grid.setGridResourceList(images);
                grid.setItemClickListener(id -> send(grid, listener, extras, f[4], Integer.parseInt(id)));
                control = grid;
                break;
            case "dropdown":
                return newDropDown(command, style, f);
            case "group":
                return new DropDownGroup(Arrays.copyOfRange(f, 3, f.length), this);
            default:
                throw new IllegalArgumentException(f[0]);
        }
        control.setCommand(command);
        return control;
    }

    /** A drop-down whose page lists drop-downs that open as further pages of it. */
    static class DropDownGroup extends RibbonDropDown {
        private final String[] mDropDowns;
        private final PanelStateChangeListener mPanel;

        DropDownGroup(String[] dropDowns, PanelStateChangeListener panel) {
            super(RibbonControlStyle.PANEL);
            mDropDowns = dropDowns;
            mPanel = panel;
        }

        @Override
        public void onPanelControlClick(View view) { createDropDown(view); }

        @Override
        public void onRibbonControlClick(View view) { createDropDown(view); }

        @Override
        public void doLayoutDropDown(RibbonPanelBox box) {
            for (String name : mDropDowns) {
                RibbonDropDown page = (RibbonDropDown) newDropDown(name, RibbonControlStyle.PANEL, new String[0]);
                page.setContainerDialogFragment(initDropDownTag());
                page.setIsRibbonBar(mIsRibbonBar);
                page.setPanelStateChangeListener(mPanel);
                page.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
                box.addRibbonControl(page);
            }
        }
    }

    private static RibbonControl newDropDown(String name, RibbonControlStyle style, String[] f) {
        try {
            Class<?> c = Class.forName(DROP_DOWN_PACKAGE + name);
            // a drop-down with an extra word (a PDF shape's kind) takes it as its second argument
            return f.length > 3
                    ? (RibbonControl) c.getMethod("createInstance", RibbonControlStyle.class, String.class).invoke(null, style, f[3])
                    : (RibbonControl) c.getMethod("createInstance", RibbonControlStyle.class).invoke(null, style);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /**
     * The name=value words of an item as a bundle: whole numbers as ints, true/false as booleans, @type/name as that
     * resource's id, a value in single quotes as the text within them.
     */
    private static Bundle extras(Context context, String[] f) {
        Bundle extras = new Bundle();
        for (String word : f) {
            int eq = word.indexOf('=');
            if (eq <= 0)
                continue;
            String name = word.substring(0, eq), value = word.substring(eq + 1);
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
                extras.putString(name, value.substring(1, value.length() - 1));
            else if (value.matches("-?\\d+"))
                extras.putInt(name, Integer.parseInt(value));
            else if (value.startsWith("@"))
                extras.putInt(name, context.getResources().getIdentifier(value.substring(1), null, context.getPackageName()));
            else if (value.equals("true") || value.equals("false"))
                extras.putBoolean(name, Boolean.parseBoolean(value));
            else
                extras.putString(name, value);
        }
        return extras;
    }

    /** A spin, palette or grid sends its value, while its command can run. */
    private static void send(RibbonControl control, CommandListener listener, Bundle extras, String key, int value) {
        if (!control.getView().isEnabled())
            return;
        Bundle args = new Bundle(extras);
        args.putInt(key, value);
        listener.onCommand(control.getCommand(), args);
    }

    /** Asks each control's command whether it can run and what its values are. */
    public final void updateState() {
        for (RibbonControl control : mControls)
            control.updateState();
    }

    public boolean isPanelShown() {
        return mPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showRibbonPanel() {
        mPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The panel of a ribbon closes only where the title's ribbon button shows to bring it back (a tablet's or a
     * landscape screen's toolbar carries the title, and its title bar with that button is hidden).
     */
    @Override
    public void hideRibbonPanel() {
        View back = mPanel.getRootView().findViewById(R.id.main_title_Icon);
        if (!mControls.isEmpty() && (back == null || !back.isShown()))
            return;
        mPanel.setVisibility(View.GONE);
    }
}
