/*
 * Holds integer ids for strings as public static final int fields and declares no methods. Some
 * fields carry literal values and are compile-time constants. The others are blank finals set once
 * by the static initializer when the class is initialized.
 */
package app.resources;

/**
 * String resource ids.
 */
public final class StringIds
    {
    /**
     * The first six fields are declared "public static final" and the later ones "public final
     * static". Modifier order has no effect in Java, so both groups behave the same.
     */
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_space_shortcut_label;

    public final static int abc_action_bar_home_description = 2131755009;
    /**
     * Blank final: its value, 2131755010, is assigned in the static block, one above the inline
     * home description at 2131755009.
     */
    public final static int abc_action_bar_up_description;
    public final static int abc_action_menu_overflow_description = 2131755011;
    public final static int abc_action_mode_done = 2131755012;
    public final static int abc_activity_chooser_view_see_all = 2131755013;
    public final static int abc_activitychooserview_choose_application = 2131755014;
    public final static int abc_capital_off = 2131755015;
    public final static int abc_capital_on = 2131755016;
    public final static int abc_menu_alt_shortcut_label;
    public final static int abc_menu_function_shortcut_label;
    public final static int abc_menu_meta_shortcut_label;
    public final static int abc_prepend_shortcut_label;
    public final static int abc_search_hint = 2131755027;
    public final static int abc_searchview_description_clear = 2131755028;
    /**
     * Set in the static block to 2131755030, which falls between the inline query id 2131755029
     * and the inline submit id 2131755031.
     */
    public final static int abc_searchview_description_search;
    public final static int abc_searchview_description_query = 2131755029;
    public final static int abc_searchview_description_submit = 2131755031;
    public final static int abc_searchview_description_voice = 2131755032;
    public final static int abc_shareactionprovider_share_with = 2131755033;
    public final static int abc_shareactionprovider_share_with_application = 2131755034;
    public final static int abc_toolbar_collapse_description = 2131755035;
    public final static int search_menu_title = 2131755170;
    public final static int status_bar_notification_info_overflow = 2131755177;

    /**
     * Runs once at class initialization, assigning each blank final above exactly once. Leaving
     * one unassigned or assigning it twice fails compilation.
     */
    static
        {
        abc_menu_ctrl_shortcut_label = 2131755018;
        abc_menu_shift_shortcut_label = 2131755023;
        abc_menu_sym_shortcut_label = 2131755025;
        abc_menu_enter_shortcut_label = 2131755020;
        abc_menu_delete_shortcut_label = 2131755019;
        abc_menu_space_shortcut_label = 2131755024;
        abc_action_bar_up_description = 2131755010;
        abc_menu_alt_shortcut_label = 2131755017;
        abc_menu_function_shortcut_label = 2131755021;
        abc_menu_meta_shortcut_label = 2131755022;
        abc_prepend_shortcut_label = 2131755026;
        // Final assignment. After the block finishes, every field in the class holds its value.
        abc_searchview_description_search = 2131755030;
        }
    }
