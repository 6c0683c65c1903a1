/*
 * Holds one fixed int id per name, as public static final fields that other code can compare
 * against or switch on. Each value is set by a constant initialiser, so each is a compile-time
 * constant: the compiler copies the number into every class that reads it, and a changed value
 * only reaches those classes once they are recompiled. The values rise strictly in declaration
 * order, so no two names share a value.
 */
package unnamed;

public final class ViewIds {
    /**
     * action_bar holds the lowest value, 2131296273, and each later constant is larger than the
     * one before it. Because all of them are distinct, any set of these names can serve as case
     * labels in one switch.
     */
    public static final int action_bar = 2131296273;
    public static final int action_bar_activity_content = 2131296274;
    public static final int action_bar_container = 2131296275;
    public static final int action_bar_root = 2131296276;
    public static final int action_bar_spinner = 2131296277;
    public static final int action_bar_subtitle = 2131296278;
    public static final int action_bar_title = 2131296279;
    /**
     * Values are not consecutive: action_bar_title is 2131296279 and action_container is
     * 2131296281, so no name here holds 2131296280. Code must not derive one id from another by
     * adding or subtracting.
     */
    public static final int action_container = 2131296281;
    public static final int action_context_bar = 2131296282;
    public static final int action_divider = 2131296284;
    public static final int action_image = 2131296285;
    public static final int action_menu_divider = 2131296286;
    public static final int action_menu_presenter = 2131296287;
    public static final int action_mode_bar = 2131296288;
    public static final int action_mode_bar_stub = 2131296289;
    public static final int action_mode_close_button = 2131296290;
    public static final int action_text = 2131296301;
    public static final int actions = 2131296303;
    public static final int activity_chooser_view_content = 2131296304;
    public static final int add = 2131296314;
    public static final int alertTitle = 2131296317;
    public static final int async = 2131296321;
    public static final int blocking = 2131296326;
    public static final int bottom = 2131296327;
    public static final int buttonPanel = 2131296356;
    public static final int checkbox = 2131296364;
    public static final int chronometer = 2131296365;
    public static final int content = 2131296372;
    public static final int contentPanel = 2131296373;
    public static final int custom = 2131296377;
    public static final int customPanel = 2131296378;
    public static final int decor_content_parent = 2131296380;
    public static final int default_activity_button = 2131296381;
    public static final int edit_query = 2131296395;
    public static final int end = 2131296396;
    public static final int expand_activities_button = 2131296401;
    public static final int expanded_menu = 2131296402;
    public static final int forever = 2131296410;
    public static final int group_divider = 2131296414;
    public static final int home = 2131296415;
    public static final int icon = 2131296418;
    public static final int icon_group = 2131296421;
    public static final int image = 2131296425;
    public static final int info = 2131296445;
    public static final int italic = 2131296447;
    public static final int left = 2131296473;
    /**
     * line1 (2131296475) and line3 (2131296476) are neighbouring values. The numbers follow
     * declaration order, not any pattern in the names.
     */
    public static final int line1 = 2131296475;
    public static final int line3 = 2131296476;
    public static final int listMode = 2131296477;
    public static final int list_item = 2131296482;
    public static final int message = 2131296502;
    public static final int multiply = 2131296509;
    public static final int none = 2131296513;
    public static final int normal = 2131296514;
    public static final int notification_background = 2131296515;
    public static final int notification_main_column = 2131296516;
    public static final int notification_main_column_container = 2131296517;
    public static final int parentPanel = 2131296521;
    public static final int progress_circular = 2131296529;
    public static final int progress_horizontal = 2131296530;
    public static final int radio = 2131296531;
    public static final int right = 2131296536;
    public static final int right_icon = 2131296537;
    public static final int right_side = 2131296538;
    public static final int screen = 2131296543;
    public static final int scrollIndicatorDown = 2131296545;
    public static final int scrollIndicatorUp = 2131296546;
    public static final int scrollView = 2131296547;
    public static final int search_badge = 2131296550;
    public static final int search_bar = 2131296551;
    public static final int search_button = 2131296552;
    public static final int search_close_btn = 2131296553;
    public static final int search_edit_frame = 2131296554;
    public static final int search_go_btn = 2131296555;
    public static final int search_mag_icon = 2131296556;
    public static final int search_plate = 2131296557;
    public static final int search_src_text = 2131296558;
    public static final int search_voice_btn = 2131296559;
    public static final int select_dialog_listview = 2131296562;
    /**
     * shortcut jumps from select_dialog_listview's 2131296562 to 2131296566. A constant added
     * inside such a gap must still differ from every other value here. A shared value would make
     * two names indistinguishable, and a switch listing both would fail to compile with a
     * duplicate case label.
     */
    public static final int shortcut = 2131296566;
    public static final int spacer = 2131296575;
    public static final int split_action_bar = 2131296576;
    public static final int src_atop = 2131296577;
    public static final int src_in = 2131296578;
    public static final int src_over = 2131296579;
    public static final int start = 2131296581;
    public static final int submenuarrow = 2131296584;
    public static final int submit_area = 2131296585;
    public static final int tabMode = 2131296587;
    public static final int tag_transition_group = 2131296590;
    public static final int tag_unhandled_key_event_manager = 2131296591;
    public static final int tag_unhandled_key_listeners = 2131296592;
    public static final int text = 2131296593;
    public static final int text2 = 2131296594;
    public static final int textSpacerNoButtons = 2131296595;
    public static final int textSpacerNoTitle = 2131296596;
    public static final int time = 2131296603;
    public static final int title = 2131296604;
    public static final int titleDividerNoCustom = 2131296605;
    public static final int title_template = 2131296607;
    public static final int top = 2131296608;
    public static final int topPanel = 2131296609;
    /**
     * uniform sits 40 above topPanel (2131296609 to 2131296649), the widest gap in the list. The
     * values are fixed numbers, not positions, so reordering the declarations changes no id.
     */
    public static final int uniform = 2131296649;
    public static final int up = 2131296651;
    /**
     * wrap_content holds the highest value, 2131296660. Together with action_bar's 2131296273, it
     * bounds every value the names here can take.
     */
    public static final int wrap_content = 2131296660;
}
