/*
 * Maps named dimension identifiers for compat buttons and notifications to fixed integer
 * constants; as compile-time constants, they are compiled into any code that reads them, so that
 * code must be rebuilt when a value changes.
 */
package unnamed;

public final class DimenIds {
    /**
     * The seven compat_ entries hold consecutive values, each one more than the entry above it.
     */
    public static final int compat_button_inset_horizontal_material = 2131165287;
    public static final int compat_button_inset_vertical_material = 2131165288;
    public static final int compat_button_padding_horizontal_material = 2131165289;
    public static final int compat_button_padding_vertical_material = 2131165290;
    public static final int compat_control_corner_material = 2131165291;
    public static final int compat_notification_large_icon_max_height = 2131165292;
    public static final int compat_notification_large_icon_max_width = 2131165293;
    /**
     * The notification_ entries from here to the end are also consecutive, one apart, after a gap
     * from the compat_ block.
     */
    public static final int notification_action_icon_size = 2131165469;
    public static final int notification_action_text_size = 2131165470;
    public static final int notification_big_circle_margin = 2131165471;
    public static final int notification_content_margin_start = 2131165472;
    public static final int notification_large_icon_height = 2131165473;
    public static final int notification_large_icon_width = 2131165474;
    public static final int notification_main_column_padding_top = 2131165475;
    public static final int notification_media_narrow_margin = 2131165476;
    public static final int notification_right_icon_size = 2131165477;
    public static final int notification_right_side_padding_top = 2131165478;
    public static final int notification_small_icon_background_padding = 2131165479;
    public static final int notification_small_icon_size_as_large = 2131165480;
    public static final int notification_subtext_size = 2131165481;
    public static final int notification_top_pad = 2131165482;
    public static final int notification_top_pad_large_text = 2131165483;
}
