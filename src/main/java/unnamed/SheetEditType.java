package unnamed;

/** The permission screen a permission model asks for (stored by ordinal in CfRuleData's bytes). */
public enum SheetEditType {
    REQUEST_RUNTIME_PERMISSION, SHOW_USAGE_PERMISSION_SCREEN, SHOW_EXACT_ALARM_PERMISSION_SCREEN, SHOW_LOCATION_SETTINGS_SERVICE
}
