package unnamed;

/**
 * A row of a popover list: its name and icon; a find option also has its menu id and a check
 * state (a POPOVER_TYPE_04 row can be checked). It works only while enabled.
 */
public class ActionItem {
    private final FindSettingAdapter.PopoverType type;
    private final String name;
    private final int iconId;
    private final int id;
    private boolean enabled;
    private FindSettingAdapter.CheckState state = FindSettingAdapter.CheckState.FALSE;

    public ActionItem(FindSettingAdapter.PopoverType type, String name, int iconId, boolean enabled) {
        this(type, iconId, name, 0, enabled);
    }

    public ActionItem(FindSettingAdapter.PopoverType type, int iconId, String name, int id, boolean enabled) {
        this.type = type;
        this.iconId = iconId;
        this.name = name;
        this.id = id;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCheckable() {
        return type == FindSettingAdapter.PopoverType.POPOVER_TYPE_04;
    }

    public FindSettingAdapter.CheckState getState() {
        return state;
    }

    public void setState(FindSettingAdapter.CheckState state) {
        this.state = state;
    }
}
